package com.baidu.hao123.framework.manager;

/**
 * Define a interface to handle activity context.
 */
public interface IContext extends ITheme {
	/**
	 * Same signature as Activity.finish(), so activities can implement this directly.
	 */
	public void finish();
}
