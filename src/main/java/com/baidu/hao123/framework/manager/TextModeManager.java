/*
 * Keeps one process-wide text-only-mode flag, read from preferences under the key apptextmode when
 * the singleton is first created and written back on each setPicMode call.
 */
package com.baidu.hao123.framework.manager;

import com.baidu.hao123.framework.utils.PreferenceUtils;

/**
 * 说明 : 纯文本模式管理器
 */
public class TextModeManager {
	
	private static TextModeManager mInstance;
	private static final byte[] mLock = new byte[0];
	private boolean mTextMode;
	private final String mKey = "apptextmode";

	/**
	 * Creates the instance lazily under mLock so concurrent first calls share one object.
	 */
	public static final TextModeManager get() {
		synchronized (mLock) {
			if (mInstance == null) {
				mInstance = new TextModeManager();
			}
			return mInstance;
		}
	}

	private TextModeManager() {
		mTextMode = false;
		loadPicMode();
	}

	private void loadPicMode() {
		mTextMode = PreferenceUtils.getBoolean(mKey, false);
	}

	private void savePicMode() {
		PreferenceUtils.putBoolean(mKey, mTextMode);
	}

	/**
	 * 获取当前是否为纯文字模式
	 * 
	 * @return true:纯文字模式 false:非纯文字模式
	 */
	public boolean getTextMode() {
		// Returns the cached value, so preference changes made without setPicMode are not seen.
		return mTextMode;
	}

	/**
	 * 设置图片模式
	 * 
	 * @param textMode
	 *            true:纯文字模式
	 */
	public void setPicMode(boolean textMode) {
		mTextMode = textMode;
		savePicMode();
	}
}
