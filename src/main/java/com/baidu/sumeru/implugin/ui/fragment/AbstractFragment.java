package com.baidu.sumeru.implugin.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.baidu.sumeru.implugin.plugin.PluginHostFactory;

/**
 * Base of the plug-in's fragments: their log tag, the activity they work in, and the host's login
 * for an account that can't chat yet.
 */
public abstract class AbstractFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    public Activity getTargetActivity() {
        return getActivity();
    }

    protected void login() {
        PluginHostFactory.getInstance().login(getTargetActivity());
    }
}
