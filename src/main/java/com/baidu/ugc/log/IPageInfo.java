/*
 * Implemented by pages so that PageInfo.create can copy their statistics tags.
 */
package com.baidu.ugc.log;

/** A page's place in the statistics: its tab and tag, and where the user came from. */
public interface IPageInfo {
    String getPageTab();

    String getPageTag();

    String getPreTab();

    String getPreTag();

    String getPreLoc();
}
