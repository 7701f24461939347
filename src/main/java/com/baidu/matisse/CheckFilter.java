/*
 * Decides, with the current selection in view, whether an item may be picked; false rejects it.
 */
package com.baidu.matisse;

import android.content.Context;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.SelectedItemCollection;

/**
 * A gate on picking an item: false keeps it out of the pick.
 */
public interface CheckFilter {
    boolean passCheck(Context context, Item item, SelectedItemCollection selectedItemCollection);
}
