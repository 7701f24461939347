/*
 * Switches a container among four overlaid children (content, an optional blank view, an optional
 * error view and a required loading view) and records the current state in mStatus. Construction
 * inflates the children and runs the setup hooks in a fixed order, which leaves the status at
 * INITIALIZED. onResume starts loading through onApplyLoadingData, and the subclass later ends it
 * with gotoSuccessful, gotoError or gotoBlank. The loading view can be shown after a delay through
 * mHandler, and each of those three methods cancels that pending message, so a load that finishes
 * within the delay never shows it. Children added after setup are routed into the content view.
 */
package com.baidu.hao123.framework.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.baidu.hao123.framework.manager.ITheme;
import com.baidu.hao123.framework.manager.ThemeManager;
import com.baidu.hao123.framework.widget.base.MRelativeLayout;

public abstract class MLoadingLayout extends MRelativeLayout implements ITheme,
        IViewCycle {

    /**
     * Status codes kept in mStatus; gotoBlank also stores SUCCESSFUL, so a blank screen reads as a
     * finished load.
     */
    public static final int NOTSET = 0;
    public static final int INITIALIZED = 1;
    public static final int LOADING = 2;
    public static final int SUCCESSFUL = 4;
    public static final int ERROR = 5;
    protected static final int WHAT_SHOWLOADING = 0;
    /**
     * Milliseconds before gotoLoading(true) shows the loading view; subclasses change it through
     * getLoadingDelay.
     */
    protected static final int DELAY_SHOWLOADING = 500;
    protected int mStatus = NOTSET;

    protected View ContentView;
    protected View ErrorView;
    protected View LoadingView;
    protected View BlankView;

    protected boolean mApplyTheme;

    protected Context mContext;

    public MLoadingLayout(Context context) {
        super(context);
        initializeLayout(context);
    }

    public MLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeLayout(context);
    }

    public MLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeLayout(context);
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, normally the UI
     * thread; its only message shows the loading view without a further delay.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SHOWLOADING:
                    gotoLoading();
                    break;
            }
        }
    };

    public int getStatus() {
        return mStatus;
    }

    /**
     * Called from every constructor, so these hooks run before any subclass field initializers and
     * see those fields at their default values. The order lets onFindView and onBindListener work
     * on children that already exist, and applies the theme last over the bound views.
     */
    protected void initializeLayout(Context context) {
        mContext = context;
        setContentView();
        onFindView();
        onBindListener();
        onApplyData();
        onChangeTheme();
        mStatus = INITIALIZED;
    }

    protected boolean useAnimation() {
        return true;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected View getLayoutView() {
        return null;
    }

    protected int getBlankResId() {
        return 0;
    }

    protected View getBlankView() {
        return null;
    }

    protected int getLoadingResId() {
        return 0;
    }

    protected View getLoadingView() {
        return null;
    }

    protected int getErrorResId() {
        return 0;
    }

    protected View getErrorView() {
        return null;
    }

    private boolean initializing;

    protected boolean getRetryOnError() {
        return true;
    }

    protected boolean getAutoLoading() {
        return true;
    }

    /**
     * Builds the children in the order content, blank, error, loading; in a relative layout later
     * children draw on top, so the loading view covers the rest. For each child a non-zero
     * resource id wins over the view hook. Content falls back to an empty MRelativeLayout, blank
     * and error may stay null, and a missing loading view throws. initializing stays true
     * throughout so these adds reach this container itself.
     */
    protected void setContentView() {
        initializing = true;
        int resid = getLayoutResId();
        if (resid != 0) {
            ContentView = LayoutInflater.from(mContext).inflate(resid, null, false);
        }
        if (ContentView == null) {
            ContentView = getLayoutView();
        }
        if (ContentView == null) {
            ContentView = new MRelativeLayout(mContext);
        }
        // This width-and-height addView ends in the overridden index-and-params addView, which
        // adds to this layout only while initializing is true.
        addView(ContentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        resid = getBlankResId();
        if (resid != 0) {
            BlankView = LayoutInflater.from(mContext).inflate(resid, null, false);
        }
        if (BlankView == null) {
            BlankView = getBlankView();
        }
        if (BlankView != null) {
            addView(BlankView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            BlankView.setVisibility(GONE);
        }
        resid = getErrorResId();
        if (resid != 0) {
            ErrorView = LayoutInflater.from(mContext).inflate(resid, null, false);
        }
        if (ErrorView == null) {
            ErrorView = getErrorView();
        }
        if (ErrorView != null) {
            addView(ErrorView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            ErrorView.setVisibility(GONE);
        }
        resid = getLoadingResId();
        if (resid != 0) {
            LoadingView = LayoutInflater.from(mContext).inflate(resid, null, false);
        }
        if (LoadingView == null) {
            LoadingView = getLoadingView();
        }
        if (LoadingView == null) {
            throw new IllegalStateException("you should override getLoadingResId or getLoadingView method");
        }
        addView(LoadingView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        LoadingView.setVisibility(GONE);
        initializing = false;
    }

    protected void onFindView() {
    }

    /**
     * A tap on the error view restarts loading through onApplyLoadingData, which subclasses may
     * override to start their fetch.
     */
    protected void onBindListener() {
        if (ErrorView != null) {
            ErrorView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onApplyLoadingData();
                }
            });
        }
    }

    protected void onApplyData() {
    }

    // Once initialized, children are added to the content view instead of this layout
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // After setup a child goes into ContentView only when it is a ViewGroup; otherwise the
        // child is not added anywhere.
        if (initializing)
            super.addView(child, index, params);
        else if (ContentView instanceof ViewGroup) {
            ((ViewGroup) ContentView).addView(child, index, params);
        }
    }

    /**
     * In-layout adds are refused with false after setup, so nothing gets around the routing in
     * addView.
     */
    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        if (initializing) {
            return super.addViewInLayout(child, index, params, preventRequestLayout);
        } else {
            return false;
        }
    }

    private AlphaAnimation hideAnim;

    /**
     * One AlphaAnimation from opaque to transparent over 1000 ms is created lazily and shared by
     * all calls. Each call replaces its listener, so only the latest caller is notified. The view
     * is set GONE at the end because the fade alone does not keep it hidden once the animation is
     * over.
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

    /**
     * Shows only the blank view and stores SUCCESSFUL; with no blank view, every child ends up
     * hidden.
     */
    public void gotoBlank() {
        mHandler.removeMessages(WHAT_SHOWLOADING);
        if (LoadingView != null) {
            LoadingView.setVisibility(View.GONE);
        }
        if (ContentView != null) {
            ContentView.setVisibility(View.GONE);
        }
        if (ErrorView != null) {
            ErrorView.setVisibility(View.GONE);
        }
        if (BlankView != null) {
            BlankView.setVisibility(View.VISIBLE);
        }
        mStatus = SUCCESSFUL;
    }

    protected boolean hideContentOnAction() {
        return true;
    }

    protected int getLoadingDelay() {
        return DELAY_SHOWLOADING;
    }

    public void gotoLoading() {
        gotoLoading(false);
    }

    /**
     * With autoDelay, each call queues one more message and changes nothing yet; the view appears
     * after getLoadingDelay ms unless an end-state call removes the messages first. Without it, a
     * call while already LOADING does nothing. If hideContentOnAction returns false, the content
     * stays visible behind the loading view.
     */
    public void gotoLoading(boolean autoDelay) {
        if (autoDelay) {
            mHandler.sendEmptyMessageDelayed(WHAT_SHOWLOADING, getLoadingDelay());
        } else if (mStatus != LOADING) {
            if (ContentView != null) {
                ContentView.setVisibility(hideContentOnAction() ? View.GONE : View.VISIBLE);
            }
            if (BlankView != null) {
                BlankView.setVisibility(View.GONE);
            }
            if (ErrorView != null) {
                ErrorView.setVisibility(View.GONE);
            }
            if (LoadingView != null) {
                LoadingView.setVisibility(View.VISIBLE);
            }
            mStatus = LOADING;
        }
    }

    public void gotoError() {
        gotoError(null);
    }

    /**
     * The listener reaches only the fade. When useAnimation is false or the status is not LOADING,
     * it is never called. The error view appears at once while the loading view is still fading.
     * A repeat call in ERROR does nothing.
     */
    public void gotoError(final Animation.AnimationListener listener) {
        // Removing the pending message stops a delayed loading view from covering the error view
        // later.
        mHandler.removeMessages(WHAT_SHOWLOADING);
        if (mStatus != ERROR) {
            if (useAnimation() && mStatus == LOADING) {
                hideViewInAnim(LoadingView, listener);
            } else if (LoadingView != null) {
                LoadingView.setVisibility(View.GONE);
            }
            if (ContentView != null) {
                ContentView.setVisibility(View.GONE);
            }
            if (BlankView != null) {
                BlankView.setVisibility(View.GONE);
            }
            if (ErrorView != null) {
                ErrorView.setVisibility(View.VISIBLE);
            }
            mStatus = ERROR;
        }
    }

    public void gotoSuccessful() {
        gotoSuccessful(null);
    }

    public void gotoSuccessful(final Animation.AnimationListener listener) {
        mHandler.removeMessages(WHAT_SHOWLOADING);
        // When the status is not LOADING, the loading view is hidden at once and the
        // listener is not called.
        if (!useAnimation() || mStatus != LOADING) {
            if (LoadingView != null) {
                LoadingView.setVisibility(View.GONE);
            }
        } else {
            // The content is made visible at once below, so content and the fading loading view
            // show together for the 1000 ms fade.
            hideViewInAnim(LoadingView, listener);
        }
        if (BlankView != null) {
            BlankView.setVisibility(View.GONE);
        }
        if (ErrorView != null) {
            ErrorView.setVisibility(View.GONE);
        }
        if (ContentView != null) {
            ContentView.setVisibility(View.VISIBLE);
        }
        mStatus = SUCCESSFUL;
    }

    /**
     * Called once at the end of setup with the theme that ThemeManager reports as current.
     */
    protected final void onChangeTheme() {
        onChangeTheme(ThemeManager.get().getTheme());
    }

    public void onApplyTheme(String theme) {
    }

    /**
     * By default this only shows the loading view; subclasses override it to start their load, and
     * both onResume and a tap on the error view call it.
     */
    public void onApplyLoadingData() {
        gotoLoading();
    }

    /**
     * Example: the first resume finds INITIALIZED and loads, and the default onApplyLoadingData
     * moves the status to LOADING, so later resumes do nothing. After gotoError the status is
     * ERROR, and a resume reloads only if getRetryOnError is true. getAutoLoading returning false
     * turns off both cases.
     */
    public void onResume() {
        if (getAutoLoading()) {
            if (mStatus == INITIALIZED || (mStatus == ERROR && getRetryOnError())) {
                onApplyLoadingData();
            }
        }
    }

    /**
     * Empty lifecycle hooks that subclasses override as needed.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    /**
     * Being final, this method always forwards theme changes to mProxy.
     */
    @Override
    public final void onChangeTheme(String theme) {
        mProxy.onChangeTheme(theme);
    }

}
