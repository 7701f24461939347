/*
 * Fills one draft row. It picks a thumbnail source from the draft's resume page, shows the
 * subtitle or a grey placeholder title, and formats the timestamp. setCheckboxStatus is a separate
 * call, so bind never changes the selection box.
 */
package com.baidu.ugc.ui.adapter.draft.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.drafs.model.VideoDraftTempBean;
import com.baidu.ugc.glide.GlideUtils;
import com.baidu.ugc.utils.TimeUtil;

import java.util.List;

public class DraftItemHolder extends DraftBaseHolder {
    private ImageView mImage;
    private TextView mTitle;
    private TextView mTimestamp;
    private ImageView mCheckBox;

    public DraftItemHolder(View itemView) {
        super(itemView);
        mImage = (ImageView) itemView.findViewById(R.id.draft_item_img);
        mTitle = (TextView) itemView.findViewById(R.id.draft_item_title);
        mTimestamp = (TextView) itemView.findViewById(R.id.draft_item_time_stamp);
        mCheckBox = (ImageView) itemView.findViewById(R.id.draft_item_check_box);
    }

    @Override
    public void bind(int position, VideoDraftBean draftBean) {
        super.bind(position, draftBean);
        // A null draft leaves every view untouched, but super has still stored the position and
        // the null entity.
        if (draftBean != null) {
            // Resume page 0 takes its thumbnail from the first clip in the list decoded from
            // getVideoTempData. Page 1 uses the video path and falls back to the cover path when
            // the video path is empty.
            if (draftBean.getResumePage() == 0) {
                List<VideoDraftTempBean> videoList = VideoDraftTempBean.arrayToBean(draftBean.getVideoTempData());
                // The decoded list may be null or empty; in either case no image is loaded.
                if (videoList != null && videoList.size() > 0) {
                    VideoDraftTempBean temp = videoList.get(0);
                    GlideUtils.loadImage(mImage.getContext(), temp.mPath, mImage);
                }
            }else if(draftBean.getResumePage() == 1){
                if (!TextUtils.isEmpty(draftBean.getVideoPath())) {
                    GlideUtils.loadImage(mImage.getContext(), draftBean.getVideoPath(), mImage);
                }else if(!TextUtils.isEmpty(draftBean.getCoverPath())){
                    GlideUtils.loadImage(mImage.getContext(), draftBean.getCoverPath(), mImage);
                }
            }
            // The text colour is set in both branches because a reused holder may still carry the
            // other row's colour: black for a real subtitle, grey for the placeholder string.
            if (!TextUtils.isEmpty(draftBean.getSubTitle())) {
                mTitle.setText(draftBean.getSubTitle());
                mTitle.setTextColor(mTitle.getResources().getColor(R.color.ugc_draft_list_item_black));
            } else {
                mTitle.setText(R.string.ugc_draft_title_empty);
                mTitle.setTextColor(mTitle.getResources().getColor(R.color.ugc_draft_list_item_grey));
            }
            mTimestamp.setText(TimeUtil.timeStamp2Date(draftBean.getTimeStamp(), null));
        }

    }

    /**
     * When visible is false the box is set to GONE, so it takes no layout space and checked is
     * ignored.
     */
    public void setCheckboxStatus(boolean visible, boolean checked){
        if(visible){
            mCheckBox.setVisibility(View.VISIBLE);
            if(checked){
                mCheckBox.setBackgroundResource(R.drawable.draft_selected_ic);
            }else{
                mCheckBox.setBackgroundResource(R.drawable.draft_uncheck);
            }
        }else{
            mCheckBox.setVisibility(View.GONE);
        }
    }
}
