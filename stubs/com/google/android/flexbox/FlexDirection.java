package com.google.android.flexbox;

/**
 * Stand-in for flexbox-layout's main-axis directions (the library is not served by any registry
 * the build reaches): items go left to right.
 */
public interface FlexDirection {
    /**
     * Only ROW here; the library also defines ROW_REVERSE, COLUMN and COLUMN_REVERSE.
     */
    int ROW = 0;
}
