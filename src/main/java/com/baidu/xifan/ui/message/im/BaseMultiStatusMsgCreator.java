/*
 * Message creator whose view and message factories all return null, plus a static helper that
 * remaps integer state codes.
 */
package com.baidu.xifan.ui.message.im;

import android.view.View;

public class BaseMultiStatusMsgCreator extends MyMessageCreator {

    private static final boolean DEBUG = false;

    /**
     * Returns null whatever convertView holds, so callers get no view from this creator and must
     * handle null.
     */
    @Override
    public View createView(View convertView, MyMessageItem delegate) {
        return null;
    }

    @Override
    public MyMessageItem createMessage(Object delegate) {
        return null;
    }

    @Override
    public MyMessageItem createMessage(Object delegate, Object status) {
        return null;
    }

    // States 1 and 2 swap, 3 stays, anything else maps to 0
    public static int parseState(int state) {
        switch (state) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 3;
            default:
                return 0;
        }
    }
}
