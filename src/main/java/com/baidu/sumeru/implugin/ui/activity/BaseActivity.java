/*
 * Base for the plugin's activities. It gives them toast helpers that can be called from any
 * thread, and a status-bar styling step that a subclass calls from onCreate.
 */
package com.baidu.sumeru.implugin.ui.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.megapp.ma.MAFragmentActivity;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;

import java.lang.reflect.Method;

/**
 * activity基类
 * 
 */
public abstract class BaseActivity extends MAFragmentActivity {
	/**
	 * Holds the runtime subclass's simple name, so each subclass tags its logs with its own name.
	 */
	public String TAG = this.getClass().getSimpleName();

	/**
	 * toast底部弹出
	 * 
	 * @param text
	 */
	public void showToast(final String text) {
		// Null or empty text returns without posting anything; other text goes through
		// runOnUiThread, so worker-thread callers can still show a toast.
		if (!TextUtils.isEmpty(text)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastDialog.getInstance().showToast(
							BaseActivity.this.getApplicationContext(), text);
				}
			});
		}
	}
	
	/**
	 * toast中间弹出
	 * 
	 * @param text
	 */
	public void showCenterToast(final String text) {
		if (!TextUtils.isEmpty(text)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastDialog.getInstance().showCenterToast(
							BaseActivity.this.getApplicationContext(), text);
				}
			});
		}
	}
	/**
	 * In night theme mode this returns at once and leaves the status bar alone. Otherwise, on API
	 * 21 and later, it clears translucent status and enables drawing of system bar backgrounds so
	 * setStatusBarColor takes effect. It then paints the bar white with the light-bar flag set.
	 */
	protected void applyImmersion() {
		if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT)
			return;
		// 小于5.0无法使用沉浸式状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			final Window window = getWindow();
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE
							| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(
					R.color.bd_im_white));
			//兼容miui系统
			if (TextUtils.equals(Build.MANUFACTURER, "Xiaomi")) {
				setMIUISetStatusBarLightMode(window, true);
			}
		}
	}
	
	/**
	 * Reads the vendor dark-mode flag and the setExtraFlags method by reflection. It passes the
	 * flag as both value and mask to set it, or zero as the value to clear it. A null window or
	 * any thrown exception yields false.
	 */
	private boolean setMIUISetStatusBarLightMode(Window window,boolean isLightStatusBar) {
	    boolean result = false;
	    if (window != null) {
	        Class clazz = window.getClass();
	        try {
	            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
	            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
	            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
	            if (isLightStatusBar) {
	                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
	            } else {
	                extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
	            }
	            result = true;
	        } catch (Exception e) {
	            // 非MIUI系统或接口不可用时忽略
	        }
	    }
	    return result;
	}

}
