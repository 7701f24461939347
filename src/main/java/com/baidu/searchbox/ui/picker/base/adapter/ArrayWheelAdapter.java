/*
 * Adapts a list to a wheel. The list is kept as given, not copied, so later changes to it show in
 * the wheel.
 */
package com.baidu.searchbox.ui.picker.base.adapter;

import java.util.List;

/**
 * Wheel items from a list.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    @Override
    public T getItem(int index) {
        // An index outside the list gives null instead of an exception; indexOf follows
        // List.indexOf and gives -1 for an absent item.
        if (index >= 0 && index < mItems.size()) {
            return mItems.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public int indexOf(T entity) {
        return mItems.indexOf(entity);
    }
}
