/*
 * Spaces a four-column grid by adapter position, giving most items a right gap and only items
 * after the first five a top gap.
 */
package com.baidu.ugc.localfile.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Desc:   本地视频列表，每行展示4个
 */

public class LocalVideoDecoration extends RecyclerView.ItemDecoration {

    private int space = 0;
    public static final int COLUMN_NUM = 4;

    public LocalVideoDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions 0, 4, 8 get right 0 because position % 4 == 0, while position 5 gets space.
        if(position >= 0) {
            //最后一列
            if(position % COLUMN_NUM != 0) {
                outRect.right = space;
            } else {
                outRect.right = 0;
            }
        } else {
            outRect.right = 0;
        }
        // Positions 0 to 4 get no top offset here; from position 5 on the top is space.
        if(position > 4) {
            outRect.top = space;
        }
    }
}
