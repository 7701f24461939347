/*
 * Base FrameLayout for local-file pages. It inflates the subclass's layout into itself, then runs
 * three hooks in order: find views, bind listeners, apply data. On resume it passes its page tab
 * and tag values, with the previous ones, to the SDK report callback when one is set.
 */
package com.baidu.ugc.localfile.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.localfile.listener.OnRequestPermissionsListener;
import com.baidu.ugc.localfile.listener.OnViewLifeCallbackListener;
import com.baidu.ugc.ui.activity.BaseActivity;

public abstract class BaseLoaclFileView extends FrameLayout
        implements OnRequestPermissionsListener, OnViewLifeCallbackListener {
    protected Context mContext;

    private View mRootView;

    /**
     * Page identifiers reported in onResume; they are empty by default and are set by subclasses.
     */
    public String mPageTab = "";
    public String mPageTag = "";
    public String mPrePageTab = "";
    public String mPrePageTag = "";

    public BaseLoaclFileView(@NonNull Context context) {
        this(context, null);
    }

    public BaseLoaclFileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLoaclFileView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // These hooks run inside the base constructor, before a subclass's field initializers and
        // constructor body. Fields a subclass assigns in those places are not yet set while
        // onFindView, onBindListener and onApplyData run.
        mRootView = inflate(getContext(), getResourceView(), this);
        onFindView(mRootView);
        onBindListener();
        onApplyData();
    }


    @Override
    public void onResume() {
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().resetTabTag(BaseActivity.toRealActivity(mContext), mPageTab, mPageTag, mPrePageTab, mPrePageTag);
        }
    }

    @Override
    public void onPause() {
    }

    protected abstract int getResourceView();

    protected void onFindView(View rootView) {
    }

    protected void onBindListener() {

    }

    protected void onApplyData() {

    }

}
