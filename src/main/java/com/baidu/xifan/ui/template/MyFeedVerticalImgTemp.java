/*
 * Extends the vertical-image feed row for a personal list by adding a view-count badge once the
 * base setup has run. The list type passed to the constructor decides whether the badge can appear
 * at all.
 */
package com.baidu.xifan.ui.template;

import android.content.Context;
import android.text.TextUtils;

/**
 * Description: 个人主页 - 我分享的列表的竖版样式
 */
public class MyFeedVerticalImgTemp extends FeedVerticalImgTemp {

    private String mType;   // 当前所属的列表类型

    public MyFeedVerticalImgTemp(final Context context, final String type) {
        super(context);
        mType = type;
    }

    @Override
    protected void onSetUpView() {
        super.onSetUpView();
        // Each failed condition ends in setViewCount(false, ""), so every bind sets the badge
        // explicitly and never depends on an earlier bind.
        if (null != mNote && mNote.isOwnerContent() && null != mNote.mStatisticBean
                && (mNote.isImageResType() || mNote.isVideoResType())) {
            if (TextUtils.equals(mType, "content")
                    && mNote.mStatisticBean.viewCount > 0 && !TextUtils.isEmpty(mNote.mStatisticBean.viewCountShow)) {
                // 不为0，展示阅读数量
                setViewCount(true, mNote.mStatisticBean.viewCountShow); // 设置阅读数的展示
            } else {
                setViewCount(false, "");
            }

        } else {
            setViewCount(false, "");
        }
    }
}
