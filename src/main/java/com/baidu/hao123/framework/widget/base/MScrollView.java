/*
 * A ScrollView that lets its first child be dragged past the top or bottom edge and springs it
 * back on release. onLayout records the child's resting bounds. dispatchTouchEvent moves the child
 * by 30 percent of the finger travel while the content sits at an edge. On release or cancel it
 * animates the child back and tells the optional listener. It also forwards data-binding calls to
 * a ViewProxy and offers helpers for toasts, launching activities and posting scrolls to the ends.
 */
package com.baidu.hao123.framework.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;
import android.widget.Toast;

import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.utils.OSUtils;
import com.baidu.hao123.framework.widget.MToast;

/**
 * ScrollView的回弹实现
 */
public class MScrollView extends ScrollView implements IDataContext,IView {

	private static final String TAG = "MScrollView";

	/**
	 * 滚动事件监听器
	 */
	public interface MyScrollListener {
		public void onMyScrollEvent(int action, float dy);
	}

	// 滑动系数
	private final static float MOVE_DELAY = 0.3f;

	// 回弹动画时间ms ，调高时间刷新过程明显
	private final static int ANIM_TIME = 300;

	// 记录原有内容位置
	private Rect originalRect = new Rect();

	// 记录开始Y坐标
	private float startY;

	// 记录Y坐标的变化
	private int changeY;

	// 是否允许滚动到顶部
	private boolean canPullDown;

	// 是否允许滚动到底部
	private boolean canPullUp;

	// 第一个子视图
	private View childView;

	/**
	 * Set once the child has been shifted during a drag; only then does the release run the
	 * bounce-back.
	 */
	private boolean havaMoved;

	private MyScrollListener listener;
	protected ViewProxy mProxy;
	protected Handler mHandler;
	public MScrollView(Context context) {
		
		super(context);
		initializeView(context);
	}

	public MScrollView(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
		initializeView(context);
	}

	public MScrollView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		initializeView(context);
		
	}

	protected void initializeView(Context context) {
		mProxy = new ViewProxy(context,this);
		mProxy.registerView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering again on attach pairs with the unregister in onDetachedFromWindow, so a view
        // that is removed and re-added is registered again.
        mProxy.registerView();
    }

    @Override
    protected void onDetachedFromWindow() {
    	mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (getChildCount() > 0) {
			// When there are no children, childView keeps its current value and stays null until a
			// child is first laid out, and touches are then passed straight through.
			childView = getChildAt(0);
		}
		if (childView == null)
			return;
		// 将初始位置记录
		originalRect.set(childView.getLeft(), childView.getTop(),
				childView.getRight(), childView.getBottom());
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		if (listener != null)
			listener.onMyScrollEvent(-1, scrollY);
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}
	
	/**
	 * 惯性滚动
	 */
	@Override
    public void fling(int velocityY) { // velocityY 惯性移动速度
        // Halving the velocity makes a fling travel less far than in a plain ScrollView.
        super.fling(velocityY / 2);
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (childView == null) {
			return super.dispatchTouchEvent(ev);
		}
		int deltaY = 0;
		int action = ev.getAction();
		// The codes are the MotionEvent actions: 0 down, 1 up, 3 cancel, 2 move. On down, the edge
		// state and start point are captured for the gesture.
		if(action == 0){
			canPullDown = isCanPullDown();
			canPullUp = isCanPullUp();
			startY = ev.getY();
		}else if((action == 1) || (action == 3)){
			if (havaMoved) {
				// 开启动画
				TranslateAnimation mTranslateAnimation = new TranslateAnimation(
						0, 0, childView.getTop(), originalRect.top);
				mTranslateAnimation.setDuration(ANIM_TIME);
				childView.startAnimation(mTranslateAnimation);
				// 将标志位设回false
				canPullDown = false;
				canPullUp = false;
				havaMoved = false;
				resetViewLayout();
				if (listener != null) {
					// 回弹结束之后回调
					listener.onMyScrollEvent(action, changeY);
				}
			}
		}else if(action == 2){
			// If the drag began away from both edges, the start point and edge state are taken
			// again on each move, so the offset counts only from where an edge was reached.
			if ((canPullDown || canPullUp)) {
				deltaY = (int) (ev.getY() - startY);
				changeY = deltaY;
				boolean shouldMove = (canPullDown && deltaY > 0)
						|| (canPullUp && deltaY < 0) || (canPullUp && canPullDown);
				if (shouldMove) {
					int offset = (int) (deltaY * MOVE_DELAY); // 计算偏移量
					childView.layout(originalRect.left, originalRect.top + offset,
							originalRect.right, originalRect.bottom + offset);
					havaMoved = true;
				}
			} else {
				startY = ev.getY();
				canPullDown = isCanPullDown();
				canPullUp = isCanPullUp();
			}
		}

		return super.dispatchTouchEvent(ev);
	}
	
	public void resetViewLayout() {
		childView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
	}
	

	public void setListener(MyScrollListener listener) {
		this.listener = listener;
	}

	/**
	 * 是否允许滚动到顶部
	 */
	private boolean isCanPullDown() {
		// True at the top, or when the content ends above the viewport's bottom edge.
		return getScrollY() == 0
				|| childView.getHeight() < getHeight() + getScrollY();
	}

	/**
	 * 是否允许滚动到底部
	 */
	private boolean isCanPullUp() {
		// Example: child 1000 px high, view 400 px, scrollY 600 gives 1000 <= 1000, so the view is
		// at the bottom.
		return childView.getHeight() <= getHeight() + getScrollY();
	}

	public void scrollToTop() {
		if (mHandler == null) {
			// Created on first use; it posts to the looper of the thread that makes it, so the
			// scroll runs after any pending layout.
			mHandler = new Handler();
		}
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				fullScroll(View.FOCUS_UP);
			}
		});
	}

	public void scrollToBottom() {
		if (mHandler == null) {
			mHandler = new Handler();
		}
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				fullScroll(View.FOCUS_DOWN);
			}
		});
	}

    @Override
    public void setBindingValue(int id, String path) {
    	mProxy.setBindingValue(id,path);
    	
    }

	@Override
	public void setDataContext(Object object) {
		mProxy.setDataContext(object);
        
	}

	@Override
	public Object getDataContext() {
		return mProxy.getDataContext();
	}
	
	public void hideFadingEdge(){
		setFadingEdgeLength(0);
		// setOverScrollMode is only called when OSUtils.hasGingerbread() is true; the fading edge
		// is removed either way.
		if (OSUtils.hasGingerbread()) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
	}

	@Override
	public void setFragment(IFragment fragment) {
		mProxy.setFragment(fragment);
	}

	@Override
	public IFragment getFragment() {
		return mProxy.getFragment();
	}
	
	
	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 *            提示信息
	 */
	protected void showToastMessage(String msg) {
		showToastMessage(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 *            提示信息
	 */
	protected void showToastMessage(String msg, int duration) {
		MToast.showToastMessage(msg, duration);
	}

	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 *            提示信息
	 */
	protected void showToastMessage(int msg) {
		showToastMessage(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 *            提示信息
	 */
	protected void showToastMessage(int msg, int duration) {
		MToast.showToastMessage(msg, duration);
	}

    protected void startActivity(Class<?> cls){
    	// Each launcher does nothing unless the context is an Activity, and those taking an Intent
    	// also do nothing when it is null.
    	if(getContext() instanceof Activity)
    		((Activity)getContext()).startActivity(new Intent(getContext(),cls));
    }
    
    protected void startActivity(String cls){
    	if(getContext() instanceof Activity)
    		((Activity)getContext()).startActivity(new Intent(cls));
    }
    
    protected void startActivity(Class<?> cls,Intent intent){
    	if(getContext() instanceof Activity){
    		if(intent == null)
    			return;
    		// setClass replaces any component already set on the given intent.
    		intent.setClass(getContext(), cls);
    		((Activity)getContext()).startActivity(intent);
    	}
    }
    
    protected void startActivity(String cls,Intent intent){
    	if(getContext() instanceof Activity){
    		if(intent == null)
    			return;
    		// The string is used as the intent action, not as a class name.
    		intent.setAction(cls);
    		((Activity)getContext()).startActivity(intent);
    	}
    }
    
    protected void startActivityForResult(Class<?> cls,int requestCode){
    	if(getContext() instanceof Activity)
    		((Activity)getContext()).startActivityForResult(new Intent(getContext(),cls),requestCode);
    }
    
    protected void startActivityForResult(String cls,int requestCode){
    	if(getContext() instanceof Activity)
    		((Activity)getContext()).startActivityForResult(new Intent(cls),requestCode);
    }
    
    protected void startActivityForResult(Class<?> cls,Intent intent,int requestCode){
    	if(getContext() instanceof Activity){
    		if(intent == null)
    			return;
    		intent.setClass(getContext(), cls);
    		((Activity)getContext()).startActivityForResult(intent,requestCode);
    	}
    }
    
    protected void startActivityForResult(String cls,Intent intent,int requestCode){
    	if(getContext() instanceof Activity){
    		if(intent == null)
    			return;
    		intent.setAction(cls);
    		((Activity)getContext()).startActivityForResult(intent,requestCode);
    	}
    }
}
