/*
 * Builds a fragment's view from a layout id, then runs four overridable hooks in a fixed order.
 * Subclasses fill in only the steps they need.
 */
package com.baidu.ugc.localfile.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ugc.localfile.listener.OnRequestPermissionsListener;
import com.baidu.ugc.localfile.listener.OnViewLifeCallbackListener;

/**
 * A page of the local file screen as a fragment: its layout, then arguments, views, listeners
 * and data in that order.
 */
public abstract class BaseLocalFileFragment extends Fragment
        implements OnRequestPermissionsListener, OnViewLifeCallbackListener {
    /**
     * Statistics tags of the page; they are empty rather than null until a subclass sets them.
     */
    public String mPageTab = "";
    public String mPageTag = "";
    public String mPrePageTab = "";
    public String mPrePageTag = "";

    protected abstract int getContentResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(getContentResId(), container, false);
        // Arguments are read before views are found, so later hooks can use them; all four hooks
        // run again whenever the view is recreated.
        onQueryArguments();
        onFindView(view);
        onBindListener();
        onApplyData();
        return view;
    }

    protected void onQueryArguments() {
    }

    protected void onFindView(View view) {
    }

    protected void onBindListener() {
    }

    protected void onApplyData() {
    }

    @Override
    public void onRequestedResult(boolean result) {
    }
}
