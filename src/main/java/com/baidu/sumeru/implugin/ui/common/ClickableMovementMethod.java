/*
 * Handles touches on a TextView's spans so that only a press that lands on a ClickableSpan is
 * taken. It maps the touch point to a character offset through the view's Layout and looks for a
 * link there. It consumes the down and up of such a press and fires the link on up. Every other
 * touch returns false to the caller, so the bubble's own listeners still get it.
 */
package com.baidu.sumeru.implugin.ui.common;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the links in a message's text be tapped while the text itself stays unfocusable: a touch
 * that lands on a link opens it, any other touch goes on to the bubble (e.g. its long press).
 */
public class ClickableMovementMethod extends LinkMovementMethod {
    /**
     * One shared instance, created on first use.
     */
    private static ClickableMovementMethod sInstance;

    public static ClickableMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves, cancels and other actions are never claimed, so scrolling and long press stay
        // with the parent.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Turns view coordinates into layout coordinates: padding is removed and scroll added; a
        // touch at x 50 with left padding 10 and no scroll maps to 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // Before layout there is nothing to hit-test, so the touch passes on.
        if (layout == null) {
            return false;
        }
        // The line comes from y and the character from x on that line; a point beyond a line's end
        // maps to that line's last offset.
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            // No link under the finger: false lets the touch reach the bubble.
            return false;
        }
        // Down is claimed with true so the view keeps the gesture, but only the up fires the link,
        // once per tap.
        if (action == MotionEvent.ACTION_UP) {
            // When spans overlap, only the first one returned is clicked.
            links[0].onClick(widget);
        }
        return true;
    }
}
