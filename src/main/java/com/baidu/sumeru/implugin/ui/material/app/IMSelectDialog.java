/*
 * A cancelable, untitled dialog with a title and a single ensure button, whose exit plays a
 * modal-out animation before the dialog is cancelled. The animation is loaded in the constructor,
 * and when it ends the content view is hidden and Dialog.cancel is posted. onCreate stretches the
 * content view to the visible display width and sets the title and button text only when non-empty
 * strings were given.
 */
package com.baidu.sumeru.implugin.ui.material.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.material.util.AnimationUtil;

public class IMSelectDialog extends Dialog implements DialogInterface {

	private TextView mBtnEnsure;
	private TextView mTitle;

	private AnimationSet mModalOutAnim;

	private View mDialogView;

	private String mTitleString;
	private String mEnsureString;

	protected IMSelectDialog(Context context) {
		super(context, R.style.NoTitleDialog);
		initAnimation();
		setCancelable(true);
		// The back key cancels the dialog, but touching outside it does not.
		setCanceledOnTouchOutside(false);
	}

	public IMSelectDialog(Context context, String title, String ensure, String deny) {
		this(context);
		this.mTitleString = title;
		this.mEnsureString = ensure;
	}

	private void initAnimation() {

		Animation.AnimationListener modalOutListener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mDialogView.setVisibility(View.GONE);
				// Posting runs cancel on a later pass of the message loop, not inside the
				// animation's end callback.
				mDialogView.post(new Runnable() {
					@Override
					public void run() {
						IMSelectDialog.super.cancel();
					}
				});
			}
		};

		// The cast needs bd_im_modal_out to define an animation set.
		mModalOutAnim = (AnimationSet) AnimationUtil.loadAnimation(getContext(), R.anim.bd_im_modal_out);
		mModalOutAnim.setAnimationListener(modalOutListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bd_im_multi_select_dialog);

		// The width comes from the window's visible display frame, so the dialog spans the usable
		// screen width.
		mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
		Rect rect = new Rect();
		mDialogView.getWindowVisibleDisplayFrame(rect);
		int screenWidth = rect.width();
		ViewGroup.LayoutParams params = mDialogView.getLayoutParams();
		params.width = screenWidth;
		mDialogView.setLayoutParams(params);

		mBtnEnsure = (TextView) findViewById(R.id.bd_im_dialog_ensure);
		mBtnEnsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dilogCancel();
			}
		});
		mTitle = (TextView) findViewById(R.id.bd_im_dialog_title);
		if (!TextUtils.isEmpty(mTitleString)) {
			mTitle.setText(mTitleString);
		}
		if (!TextUtils.isEmpty(mEnsureString)) {
			mBtnEnsure.setText(mEnsureString);
		}

	}

	/**
	 * Cancels the dialog at once and then starts the exit animation, whose end handler calls
	 * cancel again.
	 */
	public void dilogCancel() {
		super.cancel();
		dismissWithAnimation(true);
	}

	public void dismissWithAnimation() {
		dismissWithAnimation(false);
	}

	/**
	 * Needs onCreate to have run first, because it animates mDialogView.
	 */
	private void dismissWithAnimation(boolean fromCancel) {
		mDialogView.startAnimation(mModalOutAnim);
	}
}
