package com.baidu.xifan.ui.event;

/**
 *
 * 发布成功
 */

public class PublishSuccessEvent extends Event{
}
