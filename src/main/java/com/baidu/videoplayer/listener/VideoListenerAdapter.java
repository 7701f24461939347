package com.baidu.videoplayer.listener;

public class VideoListenerAdapter implements VideoListener {
}
