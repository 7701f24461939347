/*
 * Wraps a subclass's page in a layered container that holds the content plus optional blank and
 * error views and a required loading view, and switches among them by status. The setContentView
 * overloads build the layers and set the status to INITIALIZED. onResume, or a click on the error
 * view, calls onApplyLoadingData, which shows the loading view. The subclass's loading work must
 * then end in gotoSuccessful, gotoError or gotoBlank. A Handler message lets the loading view
 * appear only after a delay, and each of those three end states cancels that message.
 */
package com.baidu.hao123.framework.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.baidu.hao123.framework.widget.base.MRelativeLayout;

/**
 * 加载主Activity
 */
public abstract class LoadingActivity extends BaseActivity {

    /**
     * Status values are compared only with == in this class and are never combined as bit flags.
     * LOADING evaluates to 2 and SUCCESSFUL to 4.
     */
    public static final int NOTSET = 0;

    public static final int INITIALIZED = 1;

    public static final int LOADING = INITIALIZED << 1;

    public static final int SUCCESSFUL = LOADING << 1;

    public static final int ERROR = 5;

    protected static final int WHAT_SHOWLOADING = 0;

    /**
     * Default delay in milliseconds before the loading view appears when gotoLoading(true) is
     * used; see getLoadingDelay.
     */
    protected static final int DELAY_SHOWLOADING = 500;

    /**
     * Created lazily and shared by every hideViewInAnim call; each call replaces its listener.
     */
    private AlphaAnimation hideAnim;

    protected View mLoadingView;

    protected View mContentView;

    protected View mErrorView;

    protected View mBlankView;

    protected int mStatus = NOTSET;

    /**
     * Runs the delayed display of the loading view. The message is posted only by
     * gotoLoading(true) and is removed again by gotoBlank, gotoError and gotoSuccessful.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_SHOWLOADING) {
                gotoLoading();
            }
        }
    };

    /**
     * 获取状态
     *
     * @return 状态
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * Makes the error view retry on tap. It attaches only if mErrorView already exists, which
     * happens once a setContentView overload has run.
     */
    @Override
    protected void onBindListener() {
        super.onBindListener();
        if (mErrorView != null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onApplyLoadingData();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume until a load succeeds. INITIALIZED always reloads, and ERROR
        // reloads only if getRetryOnError allows it. SUCCESSFUL (set also by gotoBlank), LOADING
        // and NOTSET do not reload.
        if (getAutoLoading()) {
            if (mStatus == INITIALIZED || (mStatus == ERROR && getRetryOnError())) {
                onApplyLoadingData();
            }
        }
    }

    /**
     * 淡出的动画
     *
     * @param view     直接隐藏的
     * @param listener 监听器
     */
    protected void hideViewInAnim(final View view, final Animation.AnimationListener listener) {
        // A null view is ignored, and the given listener then receives no callback at all.
        if (view != null) {
            if (hideAnim == null) {
                hideAnim = new AlphaAnimation(1.0f, 0.0f);
                // Fades from fully opaque to fully transparent over 1000 ms.
                hideAnim.setDuration(1000);
            }
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationRepeat(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding the view when the fade ends keeps it from becoming visible again,
                    // since an alpha animation alone does not change visibility.
                    view.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
            view.startAnimation(hideAnim);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, so its root layout parameters are dropped. The
        // container then sizes it to MATCH_PARENT.
        super.setContentView(getContentView(LayoutInflater.from(this).inflate(layoutResID,
                null, false)));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(getContentView(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(getContentView(view), params);
    }

    /**
     * Child order sets the stacking: content, then blank, then error, then loading on top. Because
     * the loading view sits on top, fading it out reveals whichever layer was made visible beneath
     * it.
     */
    private View getContentView(View view) {
        MRelativeLayout parent = new MRelativeLayout(getBaseContext());
        // 添加主体
        mContentView = view;
        parent.addView(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 添加空白UI
        final int blankLayoutResId = getBlankResId();
        // A non-zero resource ID takes precedence over the getBlankView hook. A value of 0 means
        // no resource. If neither source gives a view, the blank layer is omitted.
        if (blankLayoutResId != 0) {
            mBlankView = LayoutInflater.from(this).inflate(blankLayoutResId, null, false);
        }
        if (mBlankView == null) {
            mBlankView = getBlankView();
        }
        if (mBlankView != null) {
            parent.addView(mBlankView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mBlankView.setVisibility(View.GONE);
        }
        // 添加错误UI
        final int errorLayoutResId = getErrorResId();
        if (errorLayoutResId != 0) {
            mErrorView = LayoutInflater.from(this).inflate(errorLayoutResId, null, false);
        }
        if (mErrorView == null) {
            mErrorView = this.getErrorView();
        }
        if (mErrorView != null) {
            parent.addView(mErrorView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mErrorView.setVisibility(View.GONE);
        }
        // 添加加载UI
        final int loadingLayoutResId = getLoadingResId();
        if (loadingLayoutResId != 0) {
            mLoadingView = LayoutInflater.from(this).inflate(loadingLayoutResId, null,
                    false);
        }
        if (mLoadingView == null) {
            mLoadingView = this.getLoadingView();
        }
        // The loading view is the only required layer. Without a resource or a view for it,
        // building the content fails here.
        if (mLoadingView == null) {
            throw new IllegalStateException("you should override getLoadingResId"
                    + " or getLoadingView method");
        }
        parent.addView(mLoadingView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLoadingView.setVisibility(View.GONE);
        //初始化状态
        mStatus = INITIALIZED;
        return parent;
    }

    /**
     * @return 加载状态UI的资源ID
     */
    protected int getLoadingResId() {
        return 0;
    }

    /**
     * @return 加载状态UI
     */
    protected View getLoadingView() {
        return null;
    }

    /**
     * @return 错误状态UI的资源ID
     */
    protected int getErrorResId() {
        return 0;
    }

    /**
     * @return 错误状态UI
     */
    protected View getErrorView() {
        return null;
    }

    /**
     * @return 空白UI的资源ID
     */
    protected int getBlankResId() {
        return 0;
    }

    /**
     * @return 空白UI
     */
    protected View getBlankView() {
        return null;
    }

    /**
     * @return 页面自加载
     */
    protected boolean getAutoLoading() {
        return true;
    }

    /**
     * @return 是否在发生错误时重新加载
     */
    protected boolean getRetryOnError() {
        return true;
    }

    /**
     * @return 进入LOADING状态时，隐藏页面内容
     */
    protected boolean hideContentOnAction() {
        return true;
    }

    /**
     * @return 是否使用动画
     */
    protected boolean useAnimation() {
        return true;
    }

    /**
     * Note: 显示BlankView并隐藏主体内容
     */
    public void gotoBlank() {
        mHandler.removeMessages(WHAT_SHOWLOADING);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mBlankView != null) {
            mBlankView.setVisibility(View.VISIBLE);
        }
        mStatus = SUCCESSFUL;
    }

    /**
     * @return 正式加载实现之前的延迟时间
     */
    protected int getLoadingDelay() {
        return DELAY_SHOWLOADING;
    }

    /**
     * 切换到Loading状态
     */
    public void gotoLoading() {
        gotoLoading(false);
    }

    /**
     * Note: 显示LoadingView并隐藏主体内容
     *
     * @param saveTraffic 是否延迟展示LoadingView:适合用于以延迟加载为目的的LoadingView展示，
     */
    public void gotoLoading(boolean saveTraffic) {
        // The delayed path changes neither visibility nor status. After getLoadingDelay ms, with
        // the default 500, the handler calls gotoLoading(false), unless an end state removes the
        // message first. A response within 500 ms therefore never flashes the loading view.
        if (saveTraffic) {
            mHandler.sendEmptyMessageDelayed(WHAT_SHOWLOADING, getLoadingDelay());
            return;
        }
        // A repeated call, including a delayed message that arrives while already loading, does
        // nothing.
        if (mStatus == LOADING) {
            return;
        }
        if (mContentView != null) {
            // If hideContentOnAction returns false, the content stays visible underneath the
            // loading view.
            mContentView.setVisibility(hideContentOnAction() ? View.GONE : View.VISIBLE);
        }
        if (mBlankView != null) {
            mBlankView.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        mStatus = LOADING;
    }

    public void gotoError() {
        gotoError(null);
    }

    /**
     * Note: 显示ErrorView并隐藏主体内容
     *
     * @param listener hideLoadingView回调
     */
    public void gotoError(Animation.AnimationListener listener) {
        // The pending delayed loading display is cancelled before the early return. A late message
        // therefore cannot pull an errored page back into loading.
        mHandler.removeMessages(WHAT_SHOWLOADING);
        if (mStatus == ERROR) { // 状态 没有变化
            return;
        }
        // The fade runs only when leaving LOADING. From any other status the loading view is
        // hidden at once, and the listener is never called. The error view is shown right away,
        // under the fading loading view.
        if (useAnimation() && mStatus == LOADING) { // 默认动画
            hideViewInAnim(mLoadingView, listener);
        } else if (mLoadingView != null) { // hideLoadingView
            mLoadingView.setVisibility(View.GONE);
        }
        if (mContentView != null) { // hideMainView
            mContentView.setVisibility(View.GONE);
        }
        if (mBlankView != null) { // hideIgnoreView
            mBlankView.setVisibility(View.GONE);
        }
        if (mErrorView != null) { // showErrorView
            mErrorView.setVisibility(View.VISIBLE);
        }
        mStatus = ERROR;
    }

    public void gotoSuccessful() {
        gotoSuccessful(null);
    }

    /**
     * Note: 显示Content(开发者决定如何展示)
     *
     * @param listener hideLoadingView回调
     */
    public void gotoSuccessful(Animation.AnimationListener listener) {
        // Unlike gotoError, this has no early return, so calling it again re-applies the
        // visibilities even when the status is already SUCCESSFUL.
        mHandler.removeMessages(WHAT_SHOWLOADING);
        // Unless LOADING, the loading view is hidden at once without animation, and the listener
        // is not called.
        if (useAnimation() && mStatus == LOADING) { // 默认动画
            hideViewInAnim(mLoadingView, listener);
        } else if (mLoadingView != null) { // hideLoadingView
            mLoadingView.setVisibility(View.GONE);
        }
        if (mBlankView != null) { // hideIgnoreView
            mBlankView.setVisibility(View.GONE);
        }
        if (mErrorView != null) { // hideErrorView
            mErrorView.setVisibility(View.GONE);
        }
        if (mContentView != null) { // showMainView
            mContentView.setVisibility(View.VISIBLE);
        }
        mStatus = SUCCESSFUL;
    }

    /**
     * Note: 当LoadingActivity处于INITIALIZED状态或错误状态，切换会加载状态（重试） gotoLoading
     * <UL>
     * <li> <Strong>必须</Strong> 调用gotoSuccessful/gotoError/gotoBlank这三个方法
     * <li> 默认为获取数据，可以替换自己的实现
     */
    public void onApplyLoadingData() {
        // Subclasses that fetch data override this. If no end state follows, the status stays
        // LOADING, neither onResume nor the error view retries, and the loading view stays
        // visible.
        gotoLoading();
    }
}
