/*
 * Callback for a tapped bottom-sheet item, given the dialog, an item id and a collect flag.
 */
package com.baidu.xifan.core.share;

import android.support.design.widget.BottomSheetDialog;

public interface OnItemClickListener {
    void onItemClick(BottomSheetDialog dialog, int id, boolean isCollect);
}
