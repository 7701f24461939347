/*
 * Base of the per-kind drawers: subclasses turn an SDK object, with or without a status, into a
 * list item, and fill a row view from one.
 */
package com.baidu.xifan.ui.message.im;

import android.view.View;

/**
 * Makes list items from the IM SDK's objects and draws an item into a row view whose tag is its
 * {@link MyMessageAdapterViewHolder}.
 */
public abstract class MyMessageCreator {

    public abstract View createView(View convertView, MyMessageItem item);

    public abstract MyMessageItem createMessage(Object delegate);

    public abstract MyMessageItem createMessage(Object delegate, Object status);
}
