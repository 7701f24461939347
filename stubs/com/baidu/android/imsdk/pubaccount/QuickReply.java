/*
 * Stand-in for the chat SDK's QuickReply (com.baidu.android.imsdk): the quick-reply buttons of a
 * public account, each the text it sends.
 */
package com.baidu.android.imsdk.pubaccount;

import java.util.List;

public class QuickReply {
    private final List<String> mButtonList;

    public QuickReply(List<String> buttonList) {
        mButtonList = buttonList;
    }

    public List<String> getButtonList() {
        return mButtonList;
    }
}
