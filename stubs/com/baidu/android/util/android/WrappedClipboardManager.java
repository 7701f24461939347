/*
 * Stand-in for the android-util library's WrappedClipboardManager
 * (com.baidu.android.util.android): the system clipboard's plain text.
 */
package com.baidu.android.util.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class WrappedClipboardManager {
    private final ClipboardManager mClipboard;

    private WrappedClipboardManager(Context context) {
        mClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static WrappedClipboardManager newInstance(Context context) {
        return new WrappedClipboardManager(context);
    }

    /** The clipboard's first item as text, or null when it holds none. */
    public CharSequence getText() {
        ClipData clip = mClipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        return clip.getItemAt(0).getText();
    }

    public void setText(CharSequence text) {
        mClipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
