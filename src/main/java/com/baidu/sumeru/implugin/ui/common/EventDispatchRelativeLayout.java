/*
 * A RelativeLayout that carries a ChatAdapter.SubviewLongClickListener for views inside the
 * bubble. Callers set it, and child views read it back through the getter. This class only stores
 * the reference and never calls the listener itself.
 */
package com.baidu.sumeru.implugin.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.sumeru.implugin.adapters.ChatAdapter;

/**
 * A message bubble that passes a long press on a view inside it (e.g. its text) on to the chat
 * list, which shows the message's menu.
 */
public class EventDispatchRelativeLayout extends RelativeLayout {
    /**
     * Null until set; readers must allow for that.
     */
    private ChatAdapter.SubviewLongClickListener mSubViewLongClickListener;

    public EventDispatchRelativeLayout(Context context) {
        super(context);
    }

    public EventDispatchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubViewLongClickListener(ChatAdapter.SubviewLongClickListener listener) {
        mSubViewLongClickListener = listener;
    }

    public ChatAdapter.SubviewLongClickListener getSubViewLongClickListener() {
        return mSubViewLongClickListener;
    }
}
