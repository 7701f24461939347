/*
 * Contract for views that can resize their text when the text size setting changes.
 */
package com.baidu.hao123.framework.manager.changetextsize;

/**
 * A view whose text size follows the user's text size setting.
 */
public interface ISize {
    boolean isSupportChangeSize();

    void applySize();
}
