/*
 * Holder for the blank transparent padding cells at both ends of the slider strip; it binds
 * nothing.
 */
package com.baidu.ugc.ui.adapter.rangerslider;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TransparentRangerSliderHolder  extends RecyclerView.ViewHolder{
    public TransparentRangerSliderHolder(View itemView) {
        super(itemView);
    }
}
