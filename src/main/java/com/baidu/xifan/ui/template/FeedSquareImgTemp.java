/*
 * Square-image feed card: inflation fixes the image size once from the square width and height in
 * TempUtils. Each bind sets the title, loads the rounded image or a rounded placeholder when there
 * is no URL, and shows the type badge only for video notes.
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

public class FeedSquareImgTemp extends BaseTemp {

    @BindView(R.id.temp_feed_square_img_id)
    XifanNetImgView mImg;

    @BindView(R.id.temp_feed_square_type_id)
    ImageView mTypeImg;

    @BindView(R.id.temp_feed_square_txt_id)
    TextView mTitle;


    public FeedSquareImgTemp(Context context) {
        super(context);
    }

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.temp_feed_square_img, this);
        ButterKnife.bind(this, this);
        int width = TempUtils.getSquareImgWidth();
        // Sizes are set here, once per view, because they depend only on TempUtils and not on the
        // note; the cast assumes a RelativeLayout parent.
        int height = TempUtils.getSquareImgHeight(width);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        mImg.setLayoutParams(layoutParams);
    }

    @Override
    protected void onSetUpView() {
        mTitle.setText(mNote.getFeedTitle());

        ImageBean bean = mNote.getFeedImgBean();
        // A null bean and an empty URL both fall back to the placeholder, so a recycled card drops
        // its old image.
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
