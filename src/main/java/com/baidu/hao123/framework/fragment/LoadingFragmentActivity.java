/*
 * Wraps whatever view a subclass passes to setContentView in a layout that also holds optional
 * blank and error views and a required loading view. It then switches their visibility as the
 * screen moves between loading, error, blank and loaded states. mStatus records the current state.
 * onResume starts a load through onApplyLoadingData when the screen is freshly initialized or, by
 * default, after an error, and a click on the error view starts it again. A delayed loading
 * request goes through mHandler and is cancelled by every gotoBlank, gotoError and gotoSuccessful
 * call.
 */
package com.baidu.hao123.framework.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.baidu.hao123.framework.widget.base.MRelativeLayout;

/**
 * 顶层Activity，封装主数据部分加载中、错误、数据加载成功等通用状态
 * <p/>
 * {@link #onResume()} 中调用 {@link #onApplyLoadingData()}，默认进入Loading状态 {@link #gotoLoading()}；
 * 数据加载成功，调用{@link #gotoSuccessful()}，加载失败调用 {@link #gotoError()}，错误界面点击后重新调用
 * {@link #onApplyLoadingData()}。可以覆盖{@link #getmBlankView}并调用{@link #gotoBlank()}显示空白界面
 */
public abstract class LoadingFragmentActivity extends BaseFragmentActivity {

    /**
     * Message code posted by gotoLoading(true); handleMessage turns it into an immediate
     * gotoLoading().
     */
    protected static final int WHAT_SHOWLOADING = 0;

    /**
     * 延迟显示loading
     */
    protected static final int DELAY_SHOWLOADING = 500;
    /**
     * State values kept in mStatus; NOTSET holds until getContentView has finished building the
     * wrapper layout.
     */
    public static final int NOTSET = 0;
    //内容初始化完成
    public static final int INITIALIZED = 1;
    // 获取数据中
    public static final int LOADING = 2;
    // 数据加载完成
    public static final int SUCCESSFUL = 4;

    // 数据加载错误
    public static final int ERROR = 5;

    /**
     * Read by onResume and by the goto methods to skip repeated transitions; gotoBlank also stores
     * SUCCESSFUL here, so a blank screen is not reloaded on resume.
     */
    protected int mStatus = NOTSET;

    /**
     * The subclass's own view as passed to setContentView; the goto methods hide or show it
     * alongside the state views.
     */
    protected View mContentView;

    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Arrives after the delay requested by gotoLoading(true) unless a later gotoBlank,
            // gotoError or gotoSuccessful removed it first. For example, with the default 500 ms
            // delay, a success reported after 300 ms means the loading view never appears.
            if (msg.what == WHAT_SHOWLOADING) {
                gotoLoading();
            }
        }
    };

    public int getStatus() {

        return mStatus;
    }

    @Override
    public void setContentView(int layoutResID) {

        // Inflated without a parent so getContentView can attach it to the wrapper; all three
        // overloads route through getContentView.
        super.setContentView(getContentView(LayoutInflater.from(this).inflate(layoutResID, null, false)));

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
     * Builds the wrapper by adding the content view first, then the blank, error and loading
     * views, each filling the parent and starting GONE, so the content is what shows until a goto
     * method runs. For each state view a nonzero resource id wins, and the matching getter is
     * asked only if the field is still null.
     */
    private View getContentView(View view) {
        MRelativeLayout layout = new MRelativeLayout(getBaseContext());
        this.mContentView = view;

        layout.addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        // addBlackView
        int blanViewResId = getBlankResId();
        if (blanViewResId != 0) {
            this.mBlankView = LayoutInflater.from(this).inflate(blanViewResId, null, false);
        }

        if (mBlankView == null) {
            mBlankView = getmBlankView();
        }
        if (mBlankView != null) {
            layout.addView(mBlankView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            mBlankView.setVisibility(View.GONE);
        }

        // addErrorView
        int errorViewResId = getErrorResId();
        if (errorViewResId != 0) {
            this.mErrorView = LayoutInflater.from(this).inflate(errorViewResId, null, false);
        }
        if (mErrorView == null) {
            mErrorView = getErrorView();
        }
        if (mErrorView != null) {
            layout.addView(mErrorView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            mErrorView.setVisibility(View.GONE);
        }

        // addLoadingView
        int loadingViewResId = getLoadingResId();
        if (loadingViewResId != 0) {
            this.mLoadingView = LayoutInflater.from(this).inflate(loadingViewResId, null, false);
        }
        if (mLoadingView == null) {
            mLoadingView = getLoadingView();
        }

        if (mLoadingView != null) {
            layout.addView(mLoadingView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            mLoadingView.setVisibility(View.GONE);

        } else {
            // The loading view is the one required state view; a subclass that supplies neither
            // getLoadingResId nor getLoadingView fails here while setting its content view.
            throw new IllegalStateException("you should override getLoadingResId or getLoadingView method");
        }
        // Marks the layout ready so the next onResume triggers the first load.
        mStatus = INITIALIZED;

        return layout;
    }

    @Override
    protected void onBindListener() {
        super.onBindListener();
        // Attaches only if the error view already exists, so this relies on setContentView having
        // run before listeners are bound; a click restarts loading through onApplyLoadingData.
        if (mErrorView != null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onApplyLoadingData();
                }
            });

        }
    }

    protected View mLoadingView;
    protected View mBlankView;
    protected View mErrorView;

    @Override
    protected void onResume() {
        super.onResume();
        if (getAutoLoading()) {
            // Loads on the first resume after setup and, while getRetryOnError is true, on
            // returning from an error. LOADING and SUCCESSFUL screens are left as they are, and
            // NOTSET means no content view has been set yet.
            if (mStatus == INITIALIZED || (mStatus == ERROR && getRetryOnError())) {
                onApplyLoadingData();
            }
        }

    }

    /**
     * Created once and reused for every fade, so each hideViewInAnim call replaces the listener
     * attached by the previous one.
     */
    private AlphaAnimation hideAnim;

    /**
     * Fades the view from fully opaque to transparent over 1000 ms and sets it GONE in
     * onAnimationEnd, forwarding each animation event to the optional listener.
     */
    protected void hideViewInAnim(final View view, final Animation.AnimationListener listener) {
        if (view != null) {
            if (hideAnim == null) {
                hideAnim = new AlphaAnimation(1.0f, 0.0f);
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
                    view.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            });
            view.startAnimation(hideAnim);
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // workflow 被动调用

    /**
     * 显示空数据界面
     */
    public void gotoBlank() {
        // Cancels a pending delayed loading so it cannot cover the blank view later.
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
        // Blank counts as a finished load, so onResume does not reload it.
        mStatus = SUCCESSFUL;

    }

    /**
     * 显示loading界面
     */
    public void gotoLoading() {
        gotoLoading(false);
    }

    /**
     * @param delay true时延迟{@link #getLoadingDelay()}毫秒后再显示loading
     */
    public void gotoLoading(boolean delay) {
        if (delay) {
            // Returns without touching views or mStatus; the message later calls gotoLoading(),
            // which applies the changes.
            mHandler.sendEmptyMessageDelayed(WHAT_SHOWLOADING, getLoadingDelay());
            return;
        }

        // Avoids redoing the switch when already loading, for example when a delayed message fires
        // after an immediate call.
        if (mStatus == LOADING) {
            return;
        }
        if (mContentView != null) {
            // With hideContentOnAction returning false, the old content stays visible alongside
            // the loading view during a reload.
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

    /**
     * 数据加载失败时调用
     */
    public void gotoError() {
        gotoError(null);
    }

    public void gotoError(final Animation.AnimationListener listener) {
        mHandler.removeMessages(WHAT_SHOWLOADING);
        // A second error report leaves the views and any running fade as they are, and the
        // listener is not called in that case.
        if (mStatus == ERROR) {
            return;
        }

        // Fades the loading view only when leaving LOADING; otherwise it hides at once and the
        // listener is never called.
        if (useAnimation() && mStatus == LOADING) {
            hideViewInAnim(mLoadingView, listener);
        } else {
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
        }

        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mBlankView != null) {
            mBlankView.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
        mStatus = ERROR;
    }

    /**
     * 数据加载成功时调用
     */
    public void gotoSuccessful() {
        gotoSuccessful(null);
    }

    public void gotoSuccessful(final Animation.AnimationListener listener) {
        mHandler.removeMessages(WHAT_SHOWLOADING);
        // Fades only on the transition from LOADING. Otherwise loading hides at once, and the
        // listener is not called on that path.
        if (useAnimation() && mStatus == LOADING) {
            hideViewInAnim(mLoadingView, listener);
        } else {
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
        }

        if (mBlankView != null) {
            mBlankView.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }

        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
        // Stored even when the previous state was not LOADING, so later onResume calls skip auto
        // loading.
        mStatus = SUCCESSFUL;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 属性 可override

    /**
     * 是否在onResume时自动调用{@link #onApplyLoadingData}获取数据
     */
    protected boolean getAutoLoading() {
        return true;
    }

    /**
     * 是否使用动画， 默认true
     */
    protected boolean useAnimation() {
        return true;
    }

    /**
     * 获取空数据界面
     */
    protected View getmBlankView() {
        return null;
    }

    /**
     * loading界面，主要包含一个加载中的动画
     */
    protected View getLoadingView() {
        return null;
    }

    /**
     * loading界面资源id
     */
    protected int getLoadingResId() {
        return 0;
    }

    /**
     * 错误界面
     */
    protected View getErrorView() {
        return null;
    }

    protected int getErrorResId() {
        return 0;
    }

    protected int getBlankResId() {
        return 0;
    }

    /**
     * 获取loading显示延迟
     */
    protected int getLoadingDelay() {
        // Default of 500 ms, read by gotoLoading(true) when it schedules the delayed message.
        return DELAY_SHOWLOADING;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 交互触发

    /**
     * 应用数据部分对loading做出反应，如加载数据
     */
    public void onApplyLoadingData() {

        // The base version only switches to the loading state. Nothing else in this class moves
        // the state out of LOADING, so an override that fetches data has to end in gotoSuccessful,
        // gotoError or gotoBlank.
        gotoLoading();
    }

    protected boolean getRetryOnError() {
        return true;
    }

    /**
     * gotoloading时是否hideContent
     */
    protected boolean hideContentOnAction() {
        return true;
    }
}
