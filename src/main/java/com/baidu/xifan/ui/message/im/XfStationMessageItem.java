/*
 * Service message item whose constructor fixes type 11; state starts at -1.
 */
package com.baidu.xifan.ui.message.im;

public class XfStationMessageItem extends MyServiceMessageItem {
    public int state = -1;

    public XfStationMessageItem() {
        type = 11;
    }
}
