/*
 * Contract for adapters whose rows come from an ArrayList of items that can be replaced.
 */
package com.baidu.hao123.framework.data.adapter;

import java.util.ArrayList;

/**
 * An adapter over a list of data items.
 */
public interface ILayoutViewAdapter<T> {
    void setDataSource(ArrayList<T> dataSource);

    ArrayList<T> getDataSource();
}
