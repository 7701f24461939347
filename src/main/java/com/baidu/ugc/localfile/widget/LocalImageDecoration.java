/*
 * Spaces the cells of a four-column grid: every item gets a top gap of space pixels, plus a right
 * gap of the same size unless it sits in the last column.
 */
package com.baidu.ugc.localfile.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Desc:   本地图片列表，每行展示4个
 */

public class LocalImageDecoration extends RecyclerView.ItemDecoration {

    private int space = 0;

    public static final int COLUMN_NUM = 4;

    public LocalImageDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 3 gives (3+1)%4 == 0, so the fourth column gets no right gap, while position 2
        // gets space; an unbound view (position -1) gets none.
        if(position >= 0) {
            //最后一列
            if((position + 1)% COLUMN_NUM != 0) {
                outRect.right = space;
            } else {
                outRect.right = 0;
            }
        } else {
            outRect.right = 0;
        }
        outRect.top = space;
    }
}
