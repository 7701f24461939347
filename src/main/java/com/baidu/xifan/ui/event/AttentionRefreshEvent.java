package com.baidu.xifan.ui.event;

/**
 * 关注页面刷新
 *
 */
public class AttentionRefreshEvent extends Event {
}
