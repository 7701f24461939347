/*
 * Callback interface with a single startCreatorCenter method, whose behaviour implementers supply.
 */
package com.baidu.ugc.utils;

public interface ICreatorCenterListener {
    void startCreatorCenter();
}
