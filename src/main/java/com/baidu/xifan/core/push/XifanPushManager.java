package com.baidu.xifan.core.push;
public class XifanPushManager {
}
