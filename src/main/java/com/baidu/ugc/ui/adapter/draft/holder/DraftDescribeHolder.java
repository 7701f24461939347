/*
 * A draft-box row showing only a fixed description; it runs the base bind and then sets that
 * string, so the draft passed in is never shown.
 */
package com.baidu.ugc.ui.adapter.draft.holder;

import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.drafs.model.VideoDraftBean;

/** The note above the drafts (they are kept on this device only). */
public class DraftDescribeHolder extends DraftBaseHolder {
    public DraftDescribeHolder(TextView itemView) {
        super(itemView);
    }

    @Override
    public void bind(int position, VideoDraftBean draftBean) {
        super.bind(position, draftBean);
        ((TextView) itemView).setText(R.string.ugc_draft_describe);
    }
}
