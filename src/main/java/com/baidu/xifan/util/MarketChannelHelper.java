package com.baidu.xifan.util;
public class MarketChannelHelper {
}
