/*
 * Carries a single int view type and nothing else.
 */
package com.baidu.xifan.ui.comment.bean;

public class ExceptionViewModel {
    public int viewType;
}
