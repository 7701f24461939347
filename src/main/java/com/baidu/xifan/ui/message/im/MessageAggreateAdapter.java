/*
 * MyMessageAdapter subclass that only forwards the context to its parent constructor.
 */
package com.baidu.xifan.ui.message.im;

import android.content.Context;

public class MessageAggreateAdapter extends MyMessageAdapter {

    public MessageAggreateAdapter(Context context) {
        super(context);
    }
}
