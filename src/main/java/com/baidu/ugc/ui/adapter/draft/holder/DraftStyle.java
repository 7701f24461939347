/*
 * Row kinds for the drafts box, each holding a fixed int (0 and 1) that value() returns.
 */
package com.baidu.ugc.ui.adapter.draft.holder;

/** The rows of the drafts box: the description on top, then the drafts. */
public enum DraftStyle {
    DESCRIBE(0), COMMON_DRAFT(1);

    private final int mValue;

    DraftStyle(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }
}
