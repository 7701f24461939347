/*
 * Base activity for the SDK's screens. Each instance is listed in ActivityListManager from
 * onCreate until onDestroy. Resume and pause send page-visibility reports with the page fields
 * through the SDK report callback. It keeps a shared non-cancelable loading dialog. Subclasses
 * call applyTint after setting their content view to make the status bar translucent and tinted,
 * and the overridable hooks decide whether that happens and with which color and dark mode.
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
import com.baidu.ugc.app.AppConfigure;
import com.baidu.ugc.log.IPageInfo;
import com.baidu.ugc.ui.manager.ActivityListManager;
import com.baidu.ugc.ui.widget.LoadingDialog;
import com.baidu.ugc.utils.SystemBarTintManager;

public class BaseActivity extends SuperActivity implements IPageInfo {

    protected Context mContext;
    private LoadingDialog mLoadingDialog;

    protected String mPagePreTab = "";//上一个页面的tab
    protected String mPagePreTag = "";//上一个页面的位置
    protected String mPagePreLoc = "";//上一个页面的位置

    protected String mPageTab = "";//当前页面的tab
    protected String mPageTag = "";//当前页面的位置
    /**
     * Set true at the end of onCreate and cleared by the first finish call, so only that first
     * call can take the branch that finishes a different activity.
     */
    private boolean mCreated=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same activity is removed again in onDestroy, so the manager holds it only between
        // these two callbacks.
        ActivityListManager.getInstance().addActivity(getActivity());
        mContext = this;
        mCreated=true;
    }

    /**
     * This hook and the three below are read only by applyTint. The defaults turn tinting on, make
     * the content view fit system windows, use a dark status bar and use the default white color.
     */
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
     * 0 means no custom color, and getTintColor then uses R.color.ugc_capture_white. Any other
     * value is read as a color resource id.
     */
    protected int setTintColorId(){
        return 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The dialog is built once and reused. It is not shown while the activity is finishing, and
     * exceptions from show are swallowed.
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
     * Does nothing unless the context is a BaseActivity.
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
            // Code 8 here and 9 in onPause carry the current and previous tab and tag. The last
            // argument is the start data's mPreLoc, or null when no start data is set. Nothing is
            // sent without a registered callback.
            UgcSdk.getInstance().getUgcSdkReportCallback().doReport(8, getActivity(),mPageTab, mPageTag, mPagePreTab, mPagePreTag, UgcSdk.getInstance().getStartData()!=null?UgcSdk.getInstance().getStartData().mPreLoc:null);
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

    public static void finisAll(){
        ActivityListManager.getInstance().finisAll();
    }

    public static void addActivity(Activity activity){
        ActivityListManager.getInstance().addActivity(activity);
    }

    public static void removeActivity(Activity activity){
        ActivityListManager.getInstance().removeActivity(activity);
    }


    //设置状态栏颜色
    private SystemBarTintManager mTintManager;
    /**
     * Must run after the content view is set, because getContentView reads the first child of
     * android.R.id.content. Below KitKat, or with tinting disabled, nothing changes and
     * mTintManager stays null.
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
        // Returns null before any content is added, since getChildAt returns null for an
        // out-of-range index.
        ViewGroup content = (ViewGroup) getWindow().getDecorView();
        FrameLayout layout = (FrameLayout) content.findViewById(android.R.id.content);
        View v = layout.getChildAt(0);
        return v;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // When AppConfigure reports hardware acceleration disabled, the root view passed in is
        // forced to a software layer.
        if (isHardwareDisable()) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (isHardwareDisable()) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    protected boolean isHardwareDisable() {
        return AppConfigure.isHardwareDisable();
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
            // Only the FLAG_TRANSLUCENT_STATUS bit changes; other window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    //设置状态栏颜色
    private void applyTintColor() {
        if(mTintManager!=null) {
            mTintManager.setTintColor(getTintColor());
        }
    }

    private int getTintColor(){
        // The white default is loaded first so it stays the result if the custom id throws
        // Resources.NotFoundException.
        int tintColor = getResources().getColor(R.color.ugc_capture_white);
        try {
            tintColor = setTintColorId()!=0 ? getResources().getColor(setTintColorId()): getResources().getColor(R.color.ugc_capture_white);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return tintColor;
    }

    @Override
    public String getPageTab() {
        return mPageTab;
    }

    @Override
    public String getPageTag() {
        return mPageTag;
    }

    @Override
    public String getPreTab() {
        return mPagePreTab;
    }

    @Override
    public String getPreTag() {
        return mPagePreTag;
    }

    @Override
    public String getPreLoc() {
        return mPagePreLoc;
    }

    /**
     * Casts without a check, so a non-Activity context throws ClassCastException.
     */
    public static Activity toRealActivity(Context cont) {
        return (Activity) cont;
    }

    @Override
    public void finish() {
        // Clearing mCreated first makes any repeated call reach super.finish. Because
        // toRealActivity(this) returns this same object, a equals this and super.finish runs.
        boolean created = mCreated;
        mCreated = false;
        Activity a = toRealActivity(this);
        if (a!=null && a!=this && created) {
            a.finish();
        } else {
            super.finish();
        }
    }
}
