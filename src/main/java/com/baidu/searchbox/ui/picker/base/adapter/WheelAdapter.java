/*
 * Exposes indexed items, their count and reverse lookup for a wheel.
 */
package com.baidu.searchbox.ui.picker.base.adapter;

public interface WheelAdapter<T> {

    T getItem(int index);

    int getItemsCount();

    int indexOf(T entity);
}
