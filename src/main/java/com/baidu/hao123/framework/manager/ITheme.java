package com.baidu.hao123.framework.manager;

/**
 * Define a interface to handle theme change action.
 */
public interface ITheme {
	/**
	 * Convert theme.
	 * 
	 * @param themeName
	 *            Theme name.
	 */
	public void onChangeTheme(String themeName);
	
	/**
	 * Apply theme resource in theme package.
	 * 
	 * @param themeName
	 *            Theme name.
	 */
	public void onApplyTheme(String themeName);
}
