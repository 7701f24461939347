/*
 * Declares one boolean query, shouldConsume, for implementers to answer.
 */
package com.baidu.xifan.libutils.baseui;

public interface IShouldConsumeEvent {
    boolean shouldConsume();
}
