/*
 * Marker type that bounds which views a presenter can attach.
 */
package com.baidu.xifan.core.base;

public interface BaseView {

}
