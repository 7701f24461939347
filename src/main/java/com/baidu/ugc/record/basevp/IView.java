/*
 * An empty marker interface tying a view to its presenter type T.
 */
package com.baidu.ugc.record.basevp;

public interface IView<T> {
}
