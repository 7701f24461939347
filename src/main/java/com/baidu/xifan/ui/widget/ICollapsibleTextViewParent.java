/*
 * Single-method callback that hands a parent an integer view height.
 */
package com.baidu.xifan.ui.widget;

public interface ICollapsibleTextViewParent {
    void setViewHeight(int height);
}
