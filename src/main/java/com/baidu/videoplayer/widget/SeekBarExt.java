package com.baidu.videoplayer.widget;

public class SeekBarExt {
}
