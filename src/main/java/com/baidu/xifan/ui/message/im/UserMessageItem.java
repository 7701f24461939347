/*
 * Row data for a one-to-one or aggregate chat entry, with type 4; state 2, 1 and 3 drive
 * indicators.
 */
package com.baidu.xifan.ui.message.im;

public class UserMessageItem extends MyMessageItem {

    public long userId = -1;
    public int state = -1;
    public boolean isHighLight = false;
    public String notReadCount = null;
    public int msgtype = 0;
    public boolean isUnconcernedType = false;
    public long uid = -1;

    public UserMessageItem() {
        super();
        type = 4;
    }
}
