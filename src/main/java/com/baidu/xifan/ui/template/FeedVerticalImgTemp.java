/*
 * Shows a feed note as a vertical image card with an optional title, the note image or a
 * placeholder, and a deleted marker. It also shows a corner badge for image notes and an overlay
 * with an icon for location or topic notes. onInflatView gives the image and the overlay one
 * computed size so the overlay covers the image exactly. onSetUpView reads everything from mNote
 * and toggles visibility to match it. setViewCount lets the caller show or hide a view-count label
 * on its own.
 */
package com.baidu.xifan.ui.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.model.ImageBean;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;

public class FeedVerticalImgTemp extends BaseTemp {

    @BindView(R.id.temp_feed_vertical_img_id)
    XifanNetImgView mImg;
    @BindView(R.id.temp_feed_vertical_type_id)
    ImageView mTypeImg;
    @BindView(R.id.temp_feed_view_count_txt_id)
    TextView mViewCount;
    @BindView(R.id.temp_feed_vertical_txt_id)
    TextView mTitle;
    @BindView(R.id.location_layer_view)
    View locationLayer;
    @BindView(R.id.location_icon)
    ImageView locationIcon;
    @BindView(R.id.temp_feed_vertical_deleted_id)
    TextView deletedIcon;

    public FeedVerticalImgTemp(Context context) {
        super(context);
    }

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.temp_feed_vertical_img, this);
        ButterKnife.bind(this, this);
        // The height is derived from the width, and both the image and the location overlay get
        // this same pair.
        int w = TempUtils.getVerticalImgWidth();
        int h = TempUtils.getVerticalImgHeight(w);
        //mImg
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImg.getLayoutParams();
        params.width = w;
        params.height = h;
        mImg.setLayoutParams(params);
        //locationLayer
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) locationLayer.getLayoutParams();
        params1.width = w;
        params1.height = h;
        locationLayer.setLayoutParams(params1);
    }

    @Override
    protected void onSetUpView() {
        // TextUtils.isEmpty treats null as empty, so a missing title also hides the title view.
        if (!TextUtils.isEmpty(mNote.getFeedTitle())) {
            mTitle.setVisibility(VISIBLE);
            mTitle.setText(mNote.getFeedTitle());
        } else {
            mTitle.setVisibility(GONE);
        }
        ImageBean imageBean = mNote.getFeedImgBean();
        // Falls back to the small-logo placeholder when the note has no image bean or its URL is
        // null or empty.
        if (imageBean != null && !TextUtils.isEmpty(imageBean.getImgUrl())) {
            showImage(mImg, imageBean.getImgUrl(), true);
        } else {
            mImg.setImageDrawable(PlaceHolderDrawable.smallLogo(mContext));
        }
        deletedIcon.setVisibility(mNote.isDeleted() ? View.VISIBLE : View.GONE);
        // The badge appears only on non-deleted image notes; an image count of 3 picks the
        // multi-image icon, while 1 or 0 picks the single-image one.
        if (!mNote.isDeleted() && mNote.isImageResType()) {
            if (mNote.getImageCount() > 1) {
                mTypeImg.setImageResource(R.drawable.feed_stagger_corner_type_imgs);
            } else {
                mTypeImg.setImageResource(R.drawable.feed_stagger_corner_type_img);
            }
            mTypeImg.setVisibility(View.VISIBLE);
        } else {
            mTypeImg.setVisibility(View.GONE);
        }

        // The overlay and the icon share one condition; a note that is both location and topic
        // type shows the location icon.
        locationLayer.setVisibility(((mNote.isLocResType() || mNote.isTopicResType())) ? View.VISIBLE : View.GONE);
        locationIcon.setVisibility((mNote.isLocResType() || mNote.isTopicResType()) ? View.VISIBLE : View.GONE);
        // The icon resource changes only while the icon is visible, so a hidden icon keeps its
        // earlier drawable.
        if (locationIcon.getVisibility() == View.VISIBLE) {
            locationIcon.setImageResource(mNote.isLocResType() ? R.drawable.temp_location_ic
                    : R.drawable.vertical_temp_topic_icon);
        }
    }

    @Override
    public TextView getTitleView() {
        return mTitle;
    }

    /**
     * Both conditions must hold, so (true, "") and (false, "12") each hide the label.
     */
    public void setViewCount(boolean isDisplay, String viewText) {
        if (isDisplay && !TextUtils.isEmpty(viewText)) {
            mViewCount.setVisibility(VISIBLE);
            mViewCount.setText(viewText);
        } else {
            mViewCount.setVisibility(GONE);
        }
    }
}
