package com.google.android.flexbox;

/**
 * Stand-in for flexbox-layout's wrap modes (the library is not served by any registry the build
 * reaches): one line, or a new line whenever the next item does not fit.
 */
public interface FlexWrap {
    int NOWRAP = 0;
    /**
     * The library also has WRAP_REVERSE, which this stub lacks.
     */
    int WRAP = 1;
}
