/*
 * Stand-in for the searchbox data-notify library's IDataObserver (com.baidu.searchbox.datanotify):
 * an observer of a data source, told through java.util.Observable's update.
 */
package com.baidu.searchbox.datanotify;

import java.util.Observer;

public interface IDataObserver extends Observer {
}
