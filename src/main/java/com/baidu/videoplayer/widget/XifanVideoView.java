package com.baidu.videoplayer.widget;

public class XifanVideoView {
}
