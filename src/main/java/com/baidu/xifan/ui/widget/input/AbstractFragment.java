/*
 * Abstract base fragment that stores the application-wide context at construction, and gives
 * subclasses a view group field and an int field that starts at zero.
 */
package com.baidu.xifan.ui.widget.input;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.baidu.xifan.XifanApplication;

public abstract class AbstractFragment extends Fragment {

    protected ViewGroup mViewGroup;

    protected int mFrom = 0;

    protected Context mContext;

    public AbstractFragment() {
        super();
        mContext = XifanApplication.getContext();
    }
}
