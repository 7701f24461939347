/*
 * Toolbar whose title, close button and login button are optional child views, bound by
 * ButterKnife once inflation finishes. setupToolbar picks one of three styles. Each style shows at
 * most one control wired to the given listener, and hides the other views and clears their
 * listeners. When the hosting activity is full screen, it first pads the parent by the status bar
 * height. The title setters write only to the custom title view and never to the built-in Toolbar
 * title, so they do nothing when the layout lacks it.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.util.Utils;

public class CommonToolbar extends Toolbar {

    /**
     * Style codes for setupToolbar; any value other than 1 or 2 falls to the back-navigation
     * default.
     */
    public static final int STYLE_LEFT_BACK = 0;
    public static final int STYLE_LEFT_LOGIN = 1;
    public static final int STYLE_RIGHT_CLOSE = 2;

    @Nullable
    @BindView(R.id.toolbar_title)
    TextView titleView;
    @Nullable
    @BindView(R.id.close_btn)
    View closeView;
    @Nullable
    @BindView(R.id.toolbar_login)
    View loginView;

    public CommonToolbar(Context context) {
        super(context);
    }

    public CommonToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until the children exist; a toolbar built in code without inflation keeps
        // all three fields null.
        ButterKnife.bind(this);
    }

    public void setupToolbar(int style, View.OnClickListener listener) {
        // The padding goes on the parent, not the toolbar, and only when the parent is a
        // ViewGroup.
        if (Utils.isFullScreen(Utils.getActivity(getContext())) && getParent() instanceof ViewGroup) {
            Utils.setPaddingStatusBarHeight((ViewGroup) getParent());
        }

        switch (style) {
            case STYLE_LEFT_LOGIN:
                if (loginView != null) {
                    // The login entry is visible only while the user is logged out, checked at
                    // setup time, not kept in sync later.
                    loginView.setVisibility(LoginHelper.isLogin() ? View.GONE : View.VISIBLE);
                    loginView.setOnClickListener(listener);
                }
                if (closeView != null) {
                    closeView.setVisibility(View.GONE);
                    closeView.setOnClickListener(null);
                }
                // Clearing the navigation icon leaves the login entry as the only control.
                setNavigationIcon(null);
                break;
            case STYLE_RIGHT_CLOSE:
                if (loginView != null) {
                    loginView.setVisibility(View.GONE);
                    loginView.setOnClickListener(null);
                }
                if (closeView != null) {
                    closeView.setVisibility(View.VISIBLE);
                    closeView.setOnClickListener(listener);
                }
                setNavigationIcon(null);
                break;
            default:
                if (loginView != null) {
                    loginView.setVisibility(View.GONE);
                    loginView.setOnClickListener(null);
                }
                if (closeView != null) {
                    closeView.setVisibility(View.GONE);
                    closeView.setOnClickListener(null);
                }
                // The default style keeps whatever navigation icon the layout or theme set and
                // routes its clicks to the listener.
                setNavigationOnClickListener(listener);
                break;
        }
    }

    public void setupToolbar(View.OnClickListener listener){
        setupToolbar(STYLE_LEFT_BACK, listener);
    }

    @Override
    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The style value (e.g. Typeface.BOLD) is applied on top of the current font family rather
     * than replacing it.
     */
    public void setTypeface(int style) {
        if (titleView != null) {
            titleView.setTypeface(titleView.getTypeface(), style);
        }
    }
}
