/*
 * Sets the feedback SDK's title and right-button text colours and the id from Utils.getCuid, then
 * opens its FAQ screen from the given context, tagged with the "other" feedback channel.
 */
package com.baidu.xifan.libutils.ufo;

import android.content.Context;
import android.content.Intent;

import com.baidu.ufosdk.UfoSDK;
import com.baidu.xifan.libutils.common.Utils;

public class UfoUtils {
    public static final String UFO_CHANNEL_OTHER = "1";

    /**
     * 打开ufo反馈
     */
    public static void startFeedBackActivity(Context context){
        UfoSDK.init(context);
        UfoSDK.setTitleTextColor(0xFF606060);
        UfoSDK.setRightBtnTextColor(0xFF606060);
        UfoSDK.setBaiduCuid(Utils.getCuid(context));
        Intent faqIntent = UfoSDK.getStartFaqIntent(context);
        //1：其它渠道
        faqIntent.putExtra("feedback_channel", UFO_CHANNEL_OTHER);
        context.startActivity(faqIntent);
    }
}
