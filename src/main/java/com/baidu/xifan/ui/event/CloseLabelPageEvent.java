package com.baidu.xifan.ui.event;

/**
 *
 * 帖子二级页关闭事件
 */

public class CloseLabelPageEvent extends Event{
}
