/*
 * A fixed table of text sizes; a row or column index outside 0 to 3 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.baidu.hao123.framework.manager.changetextsize;

/**
 * Rows of text sizes in sp, chosen by a view's textSizeArrayIndex; each row holds the size for
 * SMALL, NORMAL, BIG and LARGE.
 */
public final class TextSizeConfig {
    /**
     * Example: row 1 at BIG, the third column, gives 18 sp.
     */
    public static final int[][] STATIC_TEXTSIZE = {
            {12, 14, 16, 18},
            {14, 16, 18, 20},
            {15, 17, 19, 22},
            {16, 18, 21, 24},
    };

    private TextSizeConfig() {
    }
}
