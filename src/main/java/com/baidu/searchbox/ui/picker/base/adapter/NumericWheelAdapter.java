/*
 * Maps wheel positions to consecutive integers by their offset from minValue: with 1 and 12, the
 * count is 12, item 0 is 1 and indexOf(12) is 11.
 */
package com.baidu.searchbox.ui.picker.base.adapter;

/**
 * Wheel items minValue..maxValue, both included.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int mMinValue;
    private final int mMaxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return mMinValue + index;
        }
        // An index out of range gives 0, not null.
        return 0;
    }

    @Override
    public int getItemsCount() {
        return mMaxValue - mMinValue + 1;
    }

    @Override
    public int indexOf(Integer entity) {
        // There is no range check: with a minimum of 1, indexOf(20) gives 19, and a null entity
        // throws on unboxing.
        return entity - mMinValue;
    }
}
