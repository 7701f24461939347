package com.baidu.videoplayer.controller;

public class BaseVideoController {
}
