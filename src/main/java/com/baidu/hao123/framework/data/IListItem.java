/*
 * Lets a list adapter ask each item which row type shows it.
 */
package com.baidu.hao123.framework.data;

/**
 * A list item that tells which kind of row shows it.
 */
public interface IListItem {
    int getItemViewType();
}
