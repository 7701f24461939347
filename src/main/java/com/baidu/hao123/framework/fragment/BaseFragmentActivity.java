/*
 * A base fragment page that joins the theme listeners for as long as it lives and runs a fixed
 * setup after every setContentView: find views, bind listeners, then apply the current theme.
 * Registering only brings later theme switches, so the theme already in force is applied directly
 * once the content is set. Subclasses override onFindView, onBindListener and onApplyTheme rather
 * than the lifecycle methods.
 */
package com.baidu.hao123.framework.fragment;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.hao123.framework.manager.IContext;
import com.baidu.hao123.framework.manager.ThemeManager;

/**
 * The framework's page with fragments: once its content is set, onFindView and onBindListener run, then the
 * current theme is applied; it follows theme changes while it lives.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements IContext {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so a finished page stops
        // receiving theme switches even before it is garbage-collected.
        ThemeManager.get().register(this);
    }

    @Override
    protected void onDestroy() {
        ThemeManager.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentSet();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentSet();
    }

    /**
     * Views must be found before listeners are bound to them and before the theme is applied to
     * them; calling setContentView again repeats all three steps on the new content.
     */
    private void onContentSet() {
        onFindView();
        onBindListener();
        onChangeTheme(ThemeManager.get().getTheme());
    }

    protected void onFindView() {
    }

    protected void onBindListener() {
    }

    @Override
    public void onChangeTheme(String themeName) {
        onApplyTheme(themeName);
    }

    @Override
    public void onApplyTheme(String themeName) {
    }
}
