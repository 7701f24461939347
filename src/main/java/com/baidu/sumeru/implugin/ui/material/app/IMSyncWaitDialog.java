/*
 * A centered, undimmed waiting dialog whose loading icon spins, with message text that can be
 * replaced.
 */
package com.baidu.sumeru.implugin.ui.material.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.sumeru.implugin.R;

public class IMSyncWaitDialog extends Dialog {

	private Animation mRotateRefresh;

	public IMSyncWaitDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.bd_im_syncwaitdialog);

		WindowManager.LayoutParams lp = getWindow().getAttributes();

		// lp is the window's own attributes object, changed in place; a dim amount of 0 leaves the
		// content behind the dialog undimmed.
		lp.gravity = Gravity.CENTER;
		getWindow().setDimAmount(0);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Each focus change, gained or lost, starts a new spin: one turn from 0 to 359 degrees
		// about the image's center, relative to the view itself, every 1500 ms, repeated without
		// end.
		ImageView loadingImageView = (ImageView) findViewById(R.id.loadingImageView);
		mRotateRefresh = new RotateAnimation(0, 359, 1, 0.5f, 1, 0.5f);
		mRotateRefresh.setRepeatMode(RotateAnimation.INFINITE);
		mRotateRefresh.setRepeatCount(-1);
		mRotateRefresh.setDuration(1500);
		loadingImageView.startAnimation(mRotateRefresh);
	}

	public void setMessage(String message) {

		// If the layout has no message view, the call does nothing.
		TextView tv = (TextView) findViewById(R.id.id_tv_loadingmsg);
		if (tv != null) {
			tv.setText(message);
		}

	}
}
