/*
 * A description text field that never hands back null text and, whenever its text is replaced,
 * puts the cursor at the end.
 */
package com.baidu.ugc.publish.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** The description field of the publish page. */
public class PublishEditView extends AppCompatEditText {
    public PublishEditView(Context context) {
        super(context);
    }

    public PublishEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence getDescription() {
        // Returns an empty string when there is no text, so callers need no null check.
        return getText() == null ? "" : getText();
    }

    /** Shows a draft's saved description. */
    public void setContent(String content) {
        setText(content == null ? "" : content);
        // length() is read after setText, so the cursor goes after the last character of the new
        // text.
        setSelection(length());
    }

    /** Replaces the text with what was typed, cursor at the end. */
    public void setEditText(CharSequence cs) {
        setText(cs);
        setSelection(length());
    }
}
