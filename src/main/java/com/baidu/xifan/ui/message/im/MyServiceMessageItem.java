/*
 * Message-list item whose type is fixed at 3, adding appId, paId, an unread-count string and
 * siteUrl.
 */
package com.baidu.xifan.ui.message.im;

public class MyServiceMessageItem extends MyMessageItem {

    public String appId = null;
    public long paId = -1;
    public String notReadCount = null;
    public String siteUrl = null;

    public MyServiceMessageItem() {
        super();
        type = 3;
    }
}
