package com.baidu.xifan.core.ioc;
public class UgcAccountManager {
}
