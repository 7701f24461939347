/*
 * Int codes for where an item sits in a run: first, the only one with or without short content,
 * middle, or last with or without short content. The ItemPos annotation lets tooling check that
 * annotated ints take one of these six values.
 */
package com.baidu.xifan.ui.template;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ItemPosType {
    //是第一个位置
    public static final int ITEM_START = 1;
    //既是第一个位置，也是最后一个位置
    public static final int ITEM_START_END = 2;
    //既是第一个位置，也是最后一个位置，要short content的展示
    public static final int ITEM_START_END_CONTENT = 3;
    //在中间位置
    public static final int ITEM_MIDDLE = 4;

    //在最后位置，不要short content的展示
    public static final int ITEM_END = 7;

    //在最后位置,要short content的展示
    public static final int ITEM_END_CONTENT = 8;


    /**
     * With SOURCE retention the annotation is dropped from the compiled class, so the check
     * happens only in source tooling such as lint, not at run time.
     */
    @IntDef(value = {ITEM_START, ITEM_START_END, ITEM_START_END_CONTENT, ITEM_MIDDLE, ITEM_END, ITEM_END_CONTENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemPos {
    }
}
