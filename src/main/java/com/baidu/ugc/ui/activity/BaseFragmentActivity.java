/*
 * Base for the SDK's fragment-hosting screens, with the same lifecycle duties as BaseActivity.
 * Each instance is kept in ActivityListManager from onCreate to onDestroy, and resume and pause
 * send report codes 8 and 9 with the page fields. After the content view is set, applyTint makes
 * the status bar translucent and tinted according to the overridable hooks. Unlike BaseActivity it
 * does not implement IPageInfo and does not change the content view's layer type, and its
 * toRealActivity returns null for non-Activity contexts.
 */
package com.baidu.ugc.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.ui.manager.ActivityListManager;
import com.baidu.ugc.ui.widget.LoadingDialog;
import com.baidu.ugc.utils.SystemBarTintManager;

public class BaseFragmentActivity extends SuperFragmentActivity {

    protected Context mContext;
    private LoadingDialog mLoadingDialog;

    protected String mPagePreTab = "";//上一个页面的tab
    protected String mPagePreTag = "";//上一个页面的位置
    protected String mPagePreLoc = "";//上一个页面的位置

    protected String mPageTab = "";//当前页面的tab
    protected String mPageTag = "";//当前页面的位置

    /**
     * True from the end of onCreate until the first finish call clears it.
     */
    private boolean mCreated=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityListManager.getInstance().addActivity(getActivity());
        mContext = this;
        mCreated=true;
    }

    protected boolean isFitSystemWindow(){
        return true;
    }

    protected boolean isStatusBarDarkMode(){
        return true;
    }

    protected boolean setTintEnabled(){
        return true;
    }

    /**
     * 0 selects the default white color; any other value is treated as a color resource id.
     */
    protected int setTintColorId(){
        return 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The dialog is created lazily once and reused. Showing is skipped on a finishing activity,
     * and show errors are swallowed.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        if (getActivity().isFinishing()) {
            return;
        }
        try {
            mLoadingDialog.show();
        }catch(Exception e){
        }
    }

    /**
     * Acts only when the context is a BaseActivity; for any other context nothing happens.
     */
    public static void showLoading(Context context) {
        if(context instanceof BaseActivity) {
            BaseActivity a = (BaseActivity)context;
            a.showLoading();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog == null) {
            return;
        }
        if (this.isFinishing()) {
            return;
        }
        try {
            mLoadingDialog.dismiss();
        }catch (Exception e){

        }
    }

    public static void hideLoading(Context context) {
        if(context instanceof BaseActivity) {
            BaseActivity a = (BaseActivity)context;
            a.hideLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UgcSdk.getInstance().getUgcSdkReportCallback()!=null) {
            // The last argument is the start data's mPreLoc, or null without start data. Nothing
            // is reported when no callback is registered.
            UgcSdk.getInstance().getUgcSdkReportCallback().doReport(8, getActivity(), mPageTab, mPageTag, mPagePreTab, mPagePreTag, UgcSdk.getInstance().getStartData() != null ? UgcSdk.getInstance().getStartData().mPreLoc : null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (UgcSdk.getInstance().getUgcSdkReportCallback()!=null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doReport(9, getActivity(), mPageTab, mPageTag, mPagePreTab, mPagePreTag, UgcSdk.getInstance().getStartData()!=null?UgcSdk.getInstance().getStartData().mPreLoc:null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityListManager.getInstance().removeActivity(getActivity());
    }


    //设置状态栏颜色
    private SystemBarTintManager mTintManager;
    /**
     * Call only after setContentView, because getContentView reads the first child of
     * android.R.id.content and returns null when there is none. The steps run in order: fit system
     * windows, set the translucent-status flag, then create the tint manager, enable it, set the
     * color and set dark mode.
     */
    protected void applyTint() {
        if(setTintEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//只支持KITKAT及以上
            if(isFitSystemWindow()){
                View v = getContentView();
                if(v!=null) {
                    v.setFitsSystemWindows(isFitSystemWindow());
                }
            }
            setTranslucentStatus(true);
            mTintManager = new SystemBarTintManager(getActivity());
            mTintManager.setStatusBarTintEnabled(true);
            applyTintColor();
            mTintManager.setStatusBarDarkMode(isStatusBarDarkMode(), getActivity());
        }
    }

    private View getContentView() {
        ViewGroup content = (ViewGroup) getWindow().getDecorView();
        FrameLayout layout = (FrameLayout) content.findViewById(android.R.id.content);
        View v = layout.getChildAt(0);
        return v;
    }

    /**
     * 设置透明色
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            // Clears only the translucent-status bit and leaves other flags set.
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    //设置状态栏颜色
    private void applyTintColor() {
        if (mTintManager != null) {
            mTintManager.setTintColor(getTintColor());
        }
    }

    private int getTintColor(){
        int tintColor;
        // If the custom id is not found, the catch logs it and falls back to white, so a color is
        // always returned.
        try {
            tintColor = setTintColorId()!=0 ? getResources().getColor(setTintColorId()): getResources().getColor(R.color.ugc_capture_white);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            tintColor = getResources().getColor(R.color.ugc_capture_white);
        }
        return tintColor;
    }

    public String getPageTab() {
        return mPageTab;
    }

    public String getPageTag() {
        return mPageTag;
    }

    public String getPreTab() {
        return mPagePreTab;
    }

    public String getPreTag() {
        return mPagePreTag;
    }

    public String getPreLoc() {
        return mPagePreLoc;
    }

    public static Activity toRealActivity(Context cont) {
        // Returns null instead of throwing when the context is not an Activity.
        if(cont instanceof Activity) {
            return (Activity) cont;
        }
        return null;
    }

    @Override
    public void finish() {
        // Reads and clears mCreated, so repeated calls go to super.finish. Another activity is
        // finished only when toRealActivity returns a non-null activity other than this and
        // onCreate had run.
        boolean created = mCreated;
        mCreated = false;
        Activity a = toRealActivity(this);
        if (a!=null && a!=this && created) {
            a.finish();
        } else {
            super.finish();
        }
    }

    public static void finisAll(){
        ActivityListManager.getInstance().finisAll();
    }

    public static void addActivity(Activity activity){
        ActivityListManager.getInstance().addActivity(activity);
    }

    public static void removeActivity(Activity activity){
        ActivityListManager.getInstance().removeActivity(activity);
    }
}
