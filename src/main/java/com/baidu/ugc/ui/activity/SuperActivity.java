/*
 * Abstract base activity that turns every setContentView call into a fixed setup sequence. Each of
 * the three overloads first sets the content, then calls onQueryArguments with the launch intent,
 * onFindView, onBindListener and onApplyData in that order. Subclasses override these empty hooks,
 * so they can look up views knowing the layout already exists.
 */
package com.baidu.ugc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public abstract class SuperActivity extends Activity {
    public boolean isDestoyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /* 使得setContentView之后能够进行一些初始化操作 */

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initContentView();
    }

    /**
     * Runs on each setContentView call, so setting content twice runs all four hooks twice.
     */
    private void initContentView() {
        onQueryArguments(getIntent());
        onFindView();
        onBindListener();
        onApplyData();
    }

    /**
     * 从intent从取得启动参数。
     *
     * @param intent 启动 intent
     */
    protected void onQueryArguments(Intent intent) {
    }

    /**
     * 初始化View，通常是通过findViewById。
     *
     */
    protected void onFindView() {
    }

    /**
     * 事件监听。
     *
     */
    protected void onBindListener() {
    }

    /**
     * 使用View的数据特征，更新View内容。
     *
     */
    protected void onApplyData() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        // The flag is raised before super.onDestroy, so it already reads true while the framework
        // tears the activity down.
        isDestoyed = true;
        super.onDestroy();
    }

    /**
     * 返回当前 Activity。
     *
     * @return 当前Activity.
     */
    public Activity getActivity() {
        return this;
    }
}
