/*
 * Distinct integer status codes, 10 through 18, that LoadDataLayout.setStatus switches on to pick
 * the loading, hidden, empty or error display.
 */
package com.baidu.xifan.libutils.commonview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadDataType {

    public static final int LOADING = 10;
    public static final int SUCCESS = 11;
    /**
     * 没有内容
     */
    public static final int EMPTY = 12;
    /**
     * 解析错误
     */
    public static final int SERVER_ERROR = 13;
    /**
     * 网络不给力
     */
    public static final int NETWORK_ERROR = 14;

    /**
     * 没有搜索结果，搜索页面
     */
    public static final int NO_PAGE = 15;

    /**
     * 没有搜索结果，主页面
     */
    public static final int NO_SEARCH = 16;

    /**
     * 没有内容，所有错误
     */
    public static final int NO_CONTENT = 17;

    public static final int NO_CITY = 18;

    /**
     * With SOURCE retention the annotation is discarded at compile time, so it only marks
     * parameters that take these codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Flavour{}

}
