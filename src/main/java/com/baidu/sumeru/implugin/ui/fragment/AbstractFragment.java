package com.baidu.sumeru.implugin.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the plug-in's fragments: the activity they work in.
 */
public abstract class AbstractFragment extends Fragment {
    public Activity getTargetActivity() {
        return getActivity();
    }
}
