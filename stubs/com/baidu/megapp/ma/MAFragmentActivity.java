package com.baidu.megapp.ma;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/** Stand-in for the plug-in host's fragment activity base: the plug-in runs inside the app, so it is its own activity. */
public class MAFragmentActivity extends FragmentActivity {
    public Activity getActivity() {
        return this;
    }
}
