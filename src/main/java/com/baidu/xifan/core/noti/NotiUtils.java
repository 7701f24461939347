package com.baidu.xifan.core.noti;
public class NotiUtils {
}
