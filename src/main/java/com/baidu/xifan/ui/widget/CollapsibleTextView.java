/*
 * Keeps the full text and switches the TextView's maxLines between three and unlimited; the END
 * ellipsis set in the constructor does the visible cut. The tag checks measure the full text with
 * a StaticLayout at the view's current text width, so they can only answer true once the view has
 * been laid out.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A note's text: collapsed to three lines with an ellipsis, or expanded in full. The owner toggles
 * it, and asks whether the text is long enough for the toggle to matter.
 */
public class CollapsibleTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    private String mFullString;
    private boolean mExpanded;
    private String mFrom;
    private String mCurPage;
    private String mNid;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
    }

    public void setFullString(String fullString) {
        mFullString = fullString;
        setText(fullString);
    }

    /**
     * The state the next text is shown in.
     */
    public void pendingExpanded(boolean expanded) {
        setExpanded(expanded);
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        // Integer.MAX_VALUE lines lets the text grow to its full height.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * True when the full text takes more than the collapsed lines, so it can be expanded.
     */
    public boolean shouldShowExpandedTag() {
        return fullLineCount() > COLLAPSED_LINES;
    }

    /**
     * True when the full text takes more than the collapsed lines, so it can be collapsed.
     */
    public boolean shouldShowCollapsedTag() {
        return fullLineCount() > COLLAPSED_LINES;
    }

    private int fullLineCount() {
        // The width left for text: the view width less the compound padding, which covers both
        // padding and any compound drawables.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before layout the width is 0, so the count is 0 and both tag checks return false.
        if (TextUtils.isEmpty(mFullString) || width <= 0) {
            return 0;
        }
        // Built with the view's paint, spacing and font padding, so its line breaks match the
        // shown text; e.g. text that wraps into five lines returns 5, which is more than 3.
        StaticLayout layout = new StaticLayout(mFullString, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        return layout.getLineCount();
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setCurPage(String curPage) {
        mCurPage = curPage;
    }

    public void setNid(String nid) {
        mNid = nid;
    }
}
