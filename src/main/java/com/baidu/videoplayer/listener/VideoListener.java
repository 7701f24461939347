package com.baidu.videoplayer.listener;

public interface VideoListener {
}
