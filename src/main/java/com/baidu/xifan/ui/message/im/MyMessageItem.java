/*
 * A plain holder of one message row's fields that creators set and the adapter reads, plus a sort
 * that orders rows newest first.
 */
package com.baidu.xifan.ui.message.im;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One row of the message list: a chat, the stranger-chat aggregate or the station messages. The
 * type tag picks the creator that draws it and the executor that opens it.
 */
public class MyMessageItem {
    public static final int MARK_LEVEL_0 = 0;

    /**
     * Matched by MyMessageExecutor.getExecutor: 4 and 11 have executors, while 0 and other values
     * have none.
     */
    public int type = 0;
    public String name = null;
    public String description = null;
    public String iconUrl = null;
    /** The last message's time in milliseconds. */
    public long time = 0;
    public String formattedTime = null;
    public boolean hasRead = true;
    /** The aggregate row of several chats rather than one. */
    public boolean isGroup = false;
    public int defaultIconType = 0;
    public int markLevel = MARK_LEVEL_0;
    public String extLog = null;

    public MyMessageItem() {
    }

    /**
     * Newest first; a null list is left alone.
     */
    public static void sortMessageItemList(List<? extends MyMessageItem> list) {
        if (list == null) {
            return;
        }
        Collections.sort(list, new Comparator<MyMessageItem>() {
            @Override
            public int compare(MyMessageItem a, MyMessageItem b) {
                // Comparing b with a reverses the natural order, so times 5 and 9 sort as 9, 5.
                // Equal times keep their list order, as Collections.sort is stable.
                return Long.compare(b.time, a.time);
            }
        });
    }
}
