package com.baidu.hao123.framework.fragment;

/**
 * The page (fragment or activity) a framework view belongs to; views carry it through
 * IView.setFragment.
 */
public interface IFragment {
}
