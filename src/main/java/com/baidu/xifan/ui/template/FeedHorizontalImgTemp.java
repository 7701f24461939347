/*
 * Feed card with a fixed-size image, a title and a video badge. Inflation sizes the image once
 * from TempUtils. Each bind then sets the title, loads the rounded image or shows a rounded
 * placeholder, and toggles the badge. FeedSquareImgTemp follows the same steps with its own layout
 * and sizes.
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

public class FeedHorizontalImgTemp extends BaseTemp {

    @BindView(R.id.temp_feed_horizontal_img_id)
    XifanNetImgView mImg;

    @BindView(R.id.temp_feed_horizontal_type_id)
    ImageView mTypeImg;

    @BindView(R.id.temp_feed_horizontal_txt_id)
    TextView mTitle;

    public FeedHorizontalImgTemp(Context context) {
        super(context);
    }

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.temp_feed_horizontal_img, this);
        ButterKnife.bind(this,this);
        // Height is derived from the width, so both come from TempUtils rather than the layout;
        // the cast below requires the image's parent in this layout to be a RelativeLayout.
        int width = TempUtils.getHorizontalImgWidth();
        int height = TempUtils.getHorizontalImgHeight(width);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        mImg.setLayoutParams(layoutParams);
    }

    @Override
    protected void onSetUpView() {
        mTitle.setText(mNote.getFeedTitle());

        ImageBean bean = mNote.getFeedImgBean();
        // Both branches set a drawable, so a reused card never keeps the previous note's picture.
        if (bean == null || TextUtils.isEmpty(bean.getImgUrl())) {
            mImg.setImageDrawable(PlaceHolderDrawable.roundCornerSmallLogo(mContext));
        } else {
            showRoundImage(mImg, bean.getImgUrl());
        }

        mTypeImg.setVisibility(mNote.isVideoResType() ? View.VISIBLE : View.GONE);
    }

    @Override
    public TextView getTitleView() {
        return mTitle;
    }
}
