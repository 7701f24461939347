/*
 * Lets a view keep and return the page it belongs to.
 */
package com.baidu.hao123.framework.widget.base;

import com.baidu.hao123.framework.fragment.IFragment;

/**
 * A framework view that knows the page it belongs to.
 */
public interface IView {
    void setFragment(IFragment fragment);

    IFragment getFragment();
}
