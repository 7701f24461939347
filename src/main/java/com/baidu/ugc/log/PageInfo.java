/*
 * Snapshots the five values once, so later changes on the page don't reach it.
 */
package com.baidu.ugc.log;

/** A copy of a page's IPageInfo values, carried with uploads and error reports. */
public class PageInfo {
    public String pageTab;
    public String pageTag;
    public String pagePreTab;
    public String pagePreTag;
    public String pagePreLoc;

    public static PageInfo create(IPageInfo page) {
        PageInfo info = new PageInfo();
        // A null page gives a PageInfo whose fields all stay null.
        if (page != null) {
            info.pageTab = page.getPageTab();
            info.pageTag = page.getPageTag();
            info.pagePreTab = page.getPreTab();
            info.pagePreTag = page.getPreTag();
            info.pagePreLoc = page.getPreLoc();
        }
        return info;
    }
}
