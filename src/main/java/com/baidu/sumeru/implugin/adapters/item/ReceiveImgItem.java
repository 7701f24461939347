/*
 * Binds a received image message into a reusable row: createReceiveImgItem takes the holder from a
 * recycled view's tag or inflates a new one, and init refreshes it. init shows the progress bar
 * only while the message's progress is strictly between 0 and 100, resets the picture to a loading
 * placeholder, and themes the time text and bubble background, using no background in night mode.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;

/**
 * Holds the view references for one received image row; the constructor also fills the inherited
 * header views for head image, name, age and constellation.
 */
public class ReceiveImgItem extends ChatAdapterReceiveItem {

    public ProgressBar mProgressBar;
    public ImageView mContentImg;
    public ImageView mContentCover;
    public View mContentView;

    public View mConvertView;

    private Context mContext;

    public ReceiveImgItem(Context context, LayoutInflater inflater){
        mContext = context;
        mConvertView = inflater.inflate(R.layout.bd_im_chating_receive_img_item,null);
        mProgressBar = (ProgressBar) mConvertView.findViewById(R.id.bd_im_chating_progress);
        mContentImg = (ImageView) mConvertView.findViewById(R.id.bd_im_chating_msg_content_img);
        mContentCover = (ImageView) mConvertView.findViewById(R.id.bd_im_chating_msg_content_cover);
        mContentView = mConvertView.findViewById(R.id.bd_im_chating_msg_content_layout);
        mTimeTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_time_txt);
        mHeadView = (ImageView) mConvertView.findViewById(R.id.bd_im_headview);
        mNameView = (TextView) mConvertView.findViewById(R.id.bd_im_user_name);
        mAgeView = (TextView) mConvertView.findViewById(R.id.bd_im_user_agetime);
        mConsView = (TextView) mConvertView.findViewById(R.id.bd_im_user_constellation);
        // Tagging the view with this holder lets createReceiveImgItem reuse it for a recycled row.
        mConvertView.setTag(this);
    }

    public View getConvertView(){
        return mConvertView;
    }

    public View getContentView() {
        return mContentView;
    }

    public void showProcessBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProcessBar() {
        // INVISIBLE hides the bar but keeps its layout space, unlike the GONE that init uses.
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    public void showCover() {
        mContentCover.setVisibility(View.GONE);
    }

    public void hideCover(){
        mContentCover.setVisibility(View.GONE);
    }

    /**
     * Returns the tagged holder when convertView carries a ReceiveImgItem, otherwise a newly
     * inflated one; init must still be called.
     */
    public static ReceiveImgItem createReceiveImgItem(Context context, LayoutInflater inflater, ChatMsg msg, View convertView) {
        ReceiveImgItem item;
        if (convertView != null && convertView.getTag() instanceof ReceiveImgItem) {
            item = (ReceiveImgItem) convertView.getTag();
        } else {
            item = new ReceiveImgItem(context,inflater);
        }
        return item;
    }

    @Override
    public void init(Context context,ChatMsg msg) {
        // The cast is unconditional, so passing any message that is not an ImageMsg throws
        // ClassCastException.
        ImageMsg imageMsg = (ImageMsg) msg;
        // For example, progress 50 shows the bar, while 0 or 100 hides it with GONE.
        if (imageMsg.getProgress() > 0 && imageMsg.getProgress() < 100){
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
        mContentCover.setVisibility(View.GONE);
        // The placeholder is set on every bind so a reused row does not keep the previous
        // message's picture.
        mContentImg.setImageResource(R.drawable.bd_im_loading_default);
        try {
            if (mTimeTxt != null)
                mTimeTxt.setTextColor(ContextCompat.getColor(mContext,
                        ThemeManager.getCurrentThemeRes(mContext, R.color.color_999999)));
            if (mContentView != null) {
                // Night mode clears the bubble background; otherwise a fixed drawable is used, not
                // a theme-resolved one as for the time text.
                if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
                    mContentView.setBackground(null);
                } else {
                    mContentView.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.bd_im_chat_left_image));
                }
            }
        } catch (Exception e){
            // A failure while theming is only printed, leaving the views partly styled.
            e.printStackTrace();
        }

    }

}
