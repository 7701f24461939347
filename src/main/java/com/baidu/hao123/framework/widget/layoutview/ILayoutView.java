/*
 * Pairs a setter and a getter for the one data item, of type T, that a layout view shows.
 */
package com.baidu.hao123.framework.widget.layoutview;

/**
 * A layout that shows one data item.
 */
public interface ILayoutView<T> {
    void setDataSource(T data);

    T getDataSource();
}
