/*
 * Shows a popup menu of ActionItem rows in its own window, placed next to an anchor view. show and
 * showSpinner both build the rows through addActionItem, which inflates a horizontal or vertical
 * layout via setRootViewId and measures it. They then compute an x/y position from that measured
 * size and the anchor's screen rectangle, and add a FrameLayout wrapper through WindowManager.
 * mShowAction tracks whether the wrapper is attached, and mDismissing blocks overlapping animated
 * dismissals; dismiss plays an exit animation and removes the window 100 ms later. Outside touches
 * close the menu, and while opened through show it registers with SendMsgManager so a gesture also
 * closes it.
 */
package com.baidu.sumeru.implugin.ui.material.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.fragment.observer.IOnGestureListener;
import com.baidu.sumeru.implugin.ui.fragment.observer.SendMsgManager;
import com.baidu.sumeru.implugin.ui.material.widget.quickaction.ActionItem;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.Utils;

import java.util.ArrayList;
import java.util.List;

/***
 * PopupDiglog的窗口显示类
 */
public class IMMenuDialog implements View.OnTouchListener, IOnGestureListener {
	/**
	 * 子选项目的方向:纵向
	 * */
	public static final int VERTICAL = 0;
	/**
	 * 子选项目的方向:横向
	 * */
	public static final int HORIZONTAL = 1;
	/**
	 * 上下文环境
	 * */
	private Context mContext;
	/**
	 * 当前的layoutInflater
	 * */
	private LayoutInflater mInflater;
	/**
	 * 当前popupdialog 的view
	 * */
	private View mRootView;
	/**
	 * 窗口控制类
	 * */
	private WindowManager mWM;

	/** The parent view **/
	private ViewGroup mParentView;

	/** The parent window manager layout params **/
	private WindowManager.LayoutParams mParams;

	/** The container for the items **/
	private ViewGroup mTrack;
	/**
	 * 向下箭头图片
	 * */
	private ImageView mArrowDown;
	/**
	 * 向上箭头图片
	 * */
	private ImageView mArrowUp;
	/**
	 * 动作列表
	 * */
	private List<ActionItem> mActionItems = new ArrayList<ActionItem>();

	/** Flags if the popup is showing **/
	private boolean mShowAction;
	/**
	 * Set while an animated dismiss is pending, so repeated dismiss calls return early; cleared
	 * once the delayed removal runs.
	 */
	private boolean mDismissing;

	/** Listener to check for click action on window **/
	private OnActionItemClickListener mItemClickListener;

	/**
	 * The anchor passed to show; it is held in the pressed state while the menu is up and released
	 * at the start of dismiss.
	 */
	private View mEventView;
	
	/**每加一个子view，计数增加1**/
	private int mChildPos = 0;

	/**
	 * which is the row's index in the list given to show, the same index getActionItem accepts.
	 */
	public interface OnActionItemClickListener {
		/**
		 * @param which
		 *            the selected position.
		 * @param selectedActionId
		 *            The Action id of the selected item.
		 */
		void onItemClick(IMMenuDialog dialog, int which, int selectedActionId);
	}

	/**
	 * Runs on every addActionItem call that has items, so each showing gets new mRootView,
	 * mParentView and mTrack instances rather than reusing old ones. The window is neither
	 * focusable nor touch-modal, so touches outside reach the activity below, while
	 * FLAG_WATCH_OUTSIDE_TOUCH still delivers ACTION_OUTSIDE to onTouch. TOP|LEFT gravity makes
	 * the x and y later set in show offsets from the top-left corner.
	 */
	@SuppressLint("RtlHardcoded")
	private void setRootViewId(int res) {

		// Both services come from mContext, so show or showSpinner must have set it first.
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mWM = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mRootView = (ViewGroup) mInflater.inflate(res, null);
		mParentView = new FrameLayout(mContext);
		mTrack = (ViewGroup) mRootView.findViewById(R.id.tracks);
		mArrowDown = (ImageView) mRootView.findViewById(R.id.arrow_down);
		mArrowUp = (ImageView) mRootView.findViewById(R.id.arrow_up);
		mParams = new WindowManager.LayoutParams();
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		mParams.gravity = Gravity.TOP | Gravity.LEFT;
		mRootView.setLayoutParams(mParams);
	}

	/**
	 * 实现OnTouch的方法，点击窗口外部时关闭
	 * */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_OUTSIDE dismisses; returning false leaves every touch unconsumed.
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
			dismiss();
		}
		return false;
	}

	/**
	 * 创建下拉menu的viewgroup 添加点击事件
	 * 
	 * @param actions
	 *            动作列表
	 * @param orientation
	 *            子选项目的方向
	 * */
	@SuppressLint("InflateParams")
	private void addActionItem(List<ActionItem> actions, int orientation) {

		if (null == mContext) {
			Log.i("MenuDialog", "context is null");
			return;
		}
		// Indices restart at 0 for the new list, and mActionItems is replaced even when the list
		// is empty, so getActionItem always reads the latest list.
		mChildPos = 0;
		mActionItems = actions;
		if ((actions == null) || actions.isEmpty()) {
			return;
		}

		if (orientation == HORIZONTAL) {
			setRootViewId(R.layout.popup_horizontal);

		} else if (orientation == VERTICAL) {
			setRootViewId(R.layout.popup_vertical);
		}

		for (int i = 0; i < actions.size(); i++) {
			ActionItem action = actions.get(i);
			String title = action.getTitle();
			Drawable icon = action.getIcon();
			View container = null;

			if (orientation == HORIZONTAL) {
				container = mInflater.inflate(R.layout.popup_item_horizontal, null);
			}

			if (orientation == VERTICAL) {
				container = mInflater.inflate(R.layout.popup_item_vertical, null);
			}

			// Each row layout must contain iv_icon, tv_title and iv_separator; a missing icon or
			// title collapses that view with GONE.
			ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
			TextView text = (TextView) container.findViewById(R.id.tv_title);
			if (icon != null) {
				img.setImageDrawable(icon);
			} else {
				img.setVisibility(View.GONE);
			}

			if (title != null) {
				text.setText(title);
			} else {
				text.setVisibility(View.GONE);
			}
			try {
				// A title color of -1 selects the theme's white; any other value is used as a
				// color resource id. If resolving it throws, the trace is printed and the row
				// keeps its layout's default text color.
				if (action.getTitleColor() == -1) {
					text.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.bd_im_white)));
				} else {
					text.setTextColor(ContextCompat.getColor(mContext, action.getTitleColor()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			final int actionId = action.getActionId();
			// pos is captured per row, so the third row reports 2 even after mChildPos has moved
			// on.
			final int pos = mChildPos;
			container.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(IMMenuDialog.this, pos, actionId);
					}
					// Sticky items keep the menu open after a click; other items dismiss it after
					// the listener has run.
					ActionItem item = getActionItem(pos);
					if (!item.isSticky()) {
						dismiss();
					}
				}
			});

			container.setFocusable(true);
			container.setClickable(true);
			// The first row hides its separator, so dividers appear only between rows.
			if (0 == mChildPos) {
				View sep = container.findViewById(R.id.iv_separator);
				sep.setVisibility(View.GONE);
			}
			mTrack.addView(container, mChildPos);
			mChildPos++;
		}

		// Measuring before the window is attached gives show and showSpinner the width and height
		// they use to place it.
		mRootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 关闭自己
	 * */
	private void dismissPopup() {

		// The view is removed only when marked showing, and removal errors are logged rather than
		// thrown; both flags are reset either way.
		if (mShowAction) {
			try {
				if ((null != mWM) && (null != mParentView)) {
					mWM.removeView(mParentView);
				}
			} catch (Exception e) {
				Log.e("MenuDialog", e.getMessage());
			}
		}
		mShowAction = false;
		mDismissing = false;
	}

	/**
	 * 关闭自己，按动画关闭
	 * */
	public boolean dismiss() {
		if (mEventView != null) {
			mEventView.setPressed(false);

		}
		// While an earlier dismiss is still waiting, no new animation starts and the current
		// showing flag is returned.
		if (mDismissing) {
			return mShowAction;
		}

		mDismissing = true;

		// The return value is whether the menu was showing when dismiss was called.
		boolean showActionStore = mShowAction;

		final Handler handler = new Handler();
		final long duration = 100;
		final Animation anim = AnimationUtils.loadAnimation(this.mContext, R.anim.dimiss_from_top);
		mRootView.startAnimation(anim);
		// wm and parent are captured now because a new show can replace mWM and mParentView during
		// the 100 ms delay. If that has happened, only the old wrapper is removed and the new
		// menu's mShowAction is left untouched.
		final WindowManager wm = mWM;
		final ViewGroup parent = mParentView;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (parent == mParentView) {
					dismissPopup();
				} else {
					try {
						wm.removeView(parent);
					} catch (Exception e) {
						Log.e("MenuDialog", String.valueOf(e.getMessage()));
					}
					mDismissing = false;
				}
			}
		}, duration);
		// Undoes the scroll-listener registration made by show.
		SendMsgManager.getInstance().setScrollListener(null);
		return showActionStore;
	}

	/**
	 * 调用启动方法
	 * 
	 * @param mContext
	 *            上下文环境对象
	 * @param v
	 *            菜单所依附的View
	 * */
	public void show(Context mContext, View v, List<ActionItem> actions, int orientation) {
		this.mContext = mContext;

		if (null == this.mContext) {
			Log.i("MenuDialog", "context is null");
			return;
		}

		// A menu that is already visible is removed at once, without animation, before the new one
		// is built.
		if (mShowAction) {
			dismissPopup();
		}
		addActionItem(actions, orientation);
		// With no items nothing is attached, and mShowAction stays false.
		if ((actions == null) || actions.isEmpty()) {
			return;
		}

		mShowAction = true;

		Rect rect = new Rect();
		this.mEventView = v;
		v.getGlobalVisibleRect(rect);
		v.setPressed(true);
		int wh = mRootView.getMeasuredHeight();
		int ww = mRootView.getMeasuredWidth();
		// The menu is centered on the anchor, then kept a 10 dp margin from each screen edge. If
		// 10 dp is 30 px and the menu is 300 px wide, an anchor center of 50 gives 50 - 150 =
		// -100, which is raised to 30. On a 1080 px screen, a center of 1000 gives 1080 - 1000 -
		// 30 = 50 < 150, so xPos becomes 1080 - 300 - 30 = 750.
		int xPos = rect.centerX() - ww / 2;
		if (xPos < Utils.dip2px(mContext, 10)) {
			xPos = Utils.dip2px(mContext, 10);
		}
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		if ((dm.widthPixels - rect.centerX() - Utils.dip2px(mContext, 10)) < ww / 2) {
			xPos = dm.widthPixels - ww - Utils.dip2px(mContext, 10);
		}

		// The anchor's center relative to the menu's left edge: with xPos 30 and a center of 50 it
		// is 20.
		int displayPos = rect.centerX() - xPos;

		int yPos;
		// If the menu would rise above the status bar, it is pinned just below it. Otherwise it is
		// placed above the anchor: with top 400, height 200 and a 60 px bar, 400 - 200 - 60 = 140
		// ≥ 60, so yPos is 140 plus the up arrow's measured height.
		if (rect.top - wh - Utils.getStatusBarHeight(mContext) < Utils.getStatusBarHeight(mContext)) {
			yPos = Utils.getStatusBarHeight(mContext);
			showArrow(R.id.arrow_down, displayPos);
		} else {
			yPos = rect.top - wh - Utils.getStatusBarHeight(mContext);
			yPos += mArrowUp.getMeasuredHeight();
			showArrow(R.id.arrow_down, displayPos);
		}

		// Vertical menus never show the down arrow.
		if (orientation == VERTICAL) {
			mArrowDown.setVisibility(View.GONE);
		}

		// These are the params built in setRootViewId, now given the computed position.
		WindowManager.LayoutParams param = (WindowManager.LayoutParams) mRootView.getLayoutParams();
		param.x = xPos;
		param.y = yPos;
		// The wrapper is added to the window first and then receives mRootView; the wrapper also
		// carries the outside-touch listener.
		mWM.addView(mParentView, param);
		mParentView.addView(mRootView);
		mParentView.setOnTouchListener(this);

		Animation anim = AnimationUtils.loadAnimation(this.mContext, R.anim.grow_from_bottom);
		mRootView.startAnimation(anim);
		SendMsgManager.getInstance().setScrollListener(this);

	}

	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param view
	 * @param actions
	 */
	public void showSpinner(Context context, View view, List<ActionItem> actions) {
		// Places a vertical list without arrows from the anchor's on-screen location, clamping to
		// the screen edges with no margin and never registering the gesture listener.
		this.mContext = context;
		if (null == this.mContext) {
			Log.i("MenuDialog", "context is null");
			return;
		}

		int[] location = new int[2];
		addActionItem(actions, VERTICAL);

		mShowAction = true;

		view.getLocationOnScreen(location);

		Rect anchor = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());

		int h = mRootView.getMeasuredHeight();
		int w = mRootView.getMeasuredWidth();

		int xPos = anchor.centerX() - w / 2;

		if (xPos < 0) {
			xPos = 0;
		}

		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		if ((dm.widthPixels - anchor.centerX()) < w / 2) {
			xPos = dm.widthPixels - w;
		}

		int yPos;
		Animation anim;
		// If there is more room above the anchor than the menu is tall, the menu opens upward and
		// grows from the bottom. Otherwise it starts at the anchor's bottom, less the status bar
		// height, and grows from the top: with top 300 and height 400 it goes below.
		if (anchor.top > h) {
			yPos = anchor.top - h;
			anim = AnimationUtils.loadAnimation(this.mContext, R.anim.grow_from_bottom);
		} else {
			yPos = anchor.bottom - Utils.getStatusBarHeight(mContext);
			anim = AnimationUtils.loadAnimation(this.mContext, R.anim.grow_from_top);
		}
		LogcatUtil.i("menuDialog", "yPos:" + yPos);
		mArrowDown.setVisibility(View.GONE);
		mArrowUp.setVisibility(View.GONE);
		WindowManager.LayoutParams p = (WindowManager.LayoutParams) mRootView.getLayoutParams();
		p.x = xPos;
		p.y = yPos;

		mWM.addView(mParentView, p);
		mParentView.addView(mRootView);
		mParentView.setOnTouchListener(this);

		mRootView.startAnimation(anim);
	}

	/**
	 * 显示
	 * 
	 * @param id
	 *            资源ID
	 * @param offX
	 *            偏移量
	 * */
	private void showArrow(int id, int offX) {
		// Shows the chosen arrow and hides the other. It then sets mArrowDown's left margin to
		// offX minus half the chosen arrow's width, e.g. 20 - 24 / 2 = 8.
		View showArrow = (id == R.id.arrow_down) ? mArrowDown : mArrowUp;
		View hideArrow = (id == R.id.arrow_down) ? mArrowUp : mArrowDown;

		final int arrowWidth = (id == R.id.arrow_down) ? mArrowDown.getMeasuredWidth() : mArrowUp.getMeasuredWidth();

		showArrow.setVisibility(View.VISIBLE);
		hideArrow.setVisibility(View.GONE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mArrowDown.getLayoutParams();

		param.leftMargin = offX - arrowWidth / 2;
	}

	/**
	 * Takes the same index passed to onItemClick; an index out of range throws from List.get.
	 */
	public ActionItem getActionItem(int index) {
		return mActionItems.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public boolean isDialogShow() {
		return mShowAction;
	}

	/**
	 * Called through the SendMsgManager registration made in show; it closes the menu only while
	 * it is showing.
	 */
	@Override
	public void onGestureListener() {
		if (isDialogShow()) {
			dismiss();
		}
	}

}
