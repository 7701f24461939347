/*
 * Shows an inline subscribe tip banner, added to a container view supplied by the caller rather
 * than to its own window, in one of two variants chosen by showType. The constructor inflates the
 * banner and wraps it in a FrameLayout. show attaches the wrapper once, only while the host
 * activity is alive with a visible decor view, and wires up the follow button. dismiss animates
 * the wrapper out and detaches it after mDismissTime ms. Tapping the close icon stores the current
 * time in preferences under a key for this chat or user, and records a statistics event.
 */
package com.baidu.sumeru.implugin.ui.material.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.statistic.StatisticsManager;
import com.baidu.sumeru.implugin.util.xml.PrefConstants;
import com.baidu.sumeru.implugin.util.xml.PrefUtils;
import com.baidu.xifan.im.runtime.XifanBaseRuntime;
import com.baidu.xifan.model.UserBean;

public class IMSubscribeDialog {

	public static final int SHOW_USER_TIP = 0;
	public static final int SHOW_PA_TIP = 1;

	private static final String TAG = "IMSubscribeDialog";
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewGroup mContainerView;

	/**
	 * 当前popupdialog 的view
	 * */
	private View mShowView;

	/** The parent view **/
	private ViewGroup mParentView;

	/** The layout params used when adding to the container **/
	private ViewGroup.MarginLayoutParams mParams;

	private ImageView mSubscribeImg;
	private TextView mSubscribeButton;
	private TextView mSubscribeText;
	private View mSpaceLine;
	private LinearLayout mContentBg;

	private boolean mShowAction = false;
	/**
	 * Delay in ms between starting the exit animation and detaching the wrapper.
	 */
	private int mDismissTime = 300;

	private int mCurShowTip = SHOW_PA_TIP;

	/**
	 * Used only to build the preference key for SHOW_USER_TIP.
	 */
	private long mUserId = -1;

	public IMSubscribeDialog(Context context, ViewGroup containerView, int showType, long userId) {

		mContext = context;
		mCurShowTip = showType;
		mUserId = userId;
		mContainerView = containerView;

		setRootView(mContext);
	}

	@SuppressLint("InflateParams")
	private void setRootView(final Context context) {

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mShowView = mInflater.inflate(R.layout.bd_im_subscribe_dialog, null);
		mParentView = new FrameLayout(context);

		mSubscribeButton = (TextView) mShowView.findViewById(R.id.subscribe_button);
		mContentBg = (LinearLayout) mShowView.findViewById(R.id.subscribe_text_root);
		mSubscribeText = (TextView) mShowView.findViewById(R.id.subscribe_text);
		mSubscribeImg = (ImageView) mShowView.findViewById(R.id.subscribe_close);
		mSubscribeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mCurShowTip == SHOW_PA_TIP) {
					// Public-account tips use a key made of the account and own-user ids; user
					// tips use a key made of mUserId. The stored value is the close time in
					// milliseconds.
					PrefUtils.setPrefLong(mContext, PrefConstants.KEY_PA_CLICK_PREFIX + ChatInfo.mPaid + ChatInfo.mMyUK, System.currentTimeMillis());
				} else if (mCurShowTip == SHOW_USER_TIP) {
					PrefUtils.setPrefLong(mContext, PrefConstants.KEY_USER_CLICK_PREFIX + mUserId, System.currentTimeMillis());
				}
				StatisticsManager.getInstance(context.getApplicationContext()).add("416", "subscribe_close");
			}
		});

		// Any other showType leaves the text from the layout.
		if (mCurShowTip == SHOW_PA_TIP) {
			mSubscribeText.setText(context.getString(R.string.bd_im_subscribe_tip_text));
		} else if (mCurShowTip == SHOW_USER_TIP) {
			mSubscribeText.setText(context.getString(R.string.bd_im_chat_user_sub_tip));
		}

		// The banner is attached at full width and wrap-content height.
		mParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mParentView.addView(mShowView);
	}

	public void show(final UserBean bean, OnSubscribedListener listener) {

		// Contexts that are not Activities never show the banner.
		if (mContext instanceof Activity) {
			onThemeChanged();

			Activity imActivity = (Activity) mContext;

			// The banner is not shown if the activity is finishing, has no decor view yet, or its
			// decor view is not visible.
			if (imActivity == null || imActivity.isFinishing()) {
				return;
			}

			if (imActivity.getWindow().peekDecorView() == null) {
				return;
			}

			if (imActivity.getWindow().peekDecorView().getVisibility() != View.VISIBLE) {
				return;
			}

			// Without both a listener and a user bean, the follow button is left unclickable.
			if (listener == null || bean == null) {
				mSubscribeButton.setClickable(false);
			} else {
				// A tap sends a follow request for bean with argument 1; the callback stores the
				// returned follow state on bean and then notifies the listener.
				mSubscribeButton.setOnClickListener(v -> {
					XifanBaseRuntime.getXifanContext().doFollowUser(bean, 1, state -> {
						bean.followState = state;
						listener.onResult();
					});
				});
			}

			// mShowAction prevents the wrapper from being added a second time when show is called
			// again.
			if (!mShowAction) {
				mContainerView.addView(mParentView, mParams);
			}

			mShowAction = true;
		}
	}

	/**
	 * The exit animation plays even when the banner is hidden; dismissPopup then skips the removal
	 * because mShowAction is false.
	 */
	public void dismiss() {

		final Handler handler = new Handler();
		final long duration = mDismissTime;
		final Animation anim = AnimationUtils.loadAnimation(this.mContext, R.anim.bd_im_dimiss_tip);
		mParentView.startAnimation(anim);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				dismissPopup();
			}
		}, duration);
	}

	/**
	 * Detaches at once, with no animation or delay.
	 */
	public void dismissImmediate() {
		dismissPopup();
	}

	private void dismissPopup() {

		if (mShowAction) {
			try {
				if ((null != mParentView)) {
					mContainerView.removeView(mParentView);
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
		mShowAction = false;
	}

	public boolean isDialogShowing() {
		return mShowAction;
	}

	public static interface OnSubscribedListener {
		void onResult();
	}

	private void onThemeChanged() {
	}

	public int getCurShowTip() {
		return mCurShowTip;
	}
}
