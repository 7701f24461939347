/*
 * Holds the views of one received voice-message row in a chat list and binds an audio message into
 * them. createReceiveAudioItem either reuses the holder stored as the tag of a recycled row or
 * inflates a new one. init then writes the duration text, the minimum bubble width and the
 * status-image visibility, and re-applies theme resources. startAnim and stopAnim swap the bubble
 * image between a looping theme animation and a static icon, and share mAnimDrawable between them.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;

public class ReceiveAudioItem extends ChatAdapterReceiveItem {
    public View mConvertView;
    public View mContentView;
    /**
     * Visible while the message is not marked clicked, hidden once it is, and also hidden when
     * playback animation starts.
     */
    public ImageView mAudioStatus;
    public TextView mAudioLengthTxt;

    public ImageView mContentIV;
    /**
     * Set only by startAnim, so it stays null until the first start; stopAnim checks for that.
     */
    AnimationDrawable mAnimDrawable;

    private Context mContext;

    @SuppressLint("InflateParams")
    public ReceiveAudioItem(Context context, LayoutInflater inflater, boolean isClick) {
        mContext = context;
        mConvertView = inflater.inflate(
                R.layout.bd_im_chating_receive_audio_item, null);
        mAudioLengthTxt = (TextView) mConvertView
                .findViewById(R.id.bd_im_chating_msg_audio_length);
        mContentIV = (ImageView) mConvertView
                .findViewById(R.id.bd_im_chating_msg_content_audio);
        mContentView = mConvertView
                .findViewById(R.id.bd_im_chating_msg_content_layout);
        mAudioStatus = (ImageView) mConvertView
                .findViewById(R.id.bd_im_chating_msg_audio_status);
        mAgeView = (TextView) mConvertView.findViewById(R.id.bd_im_user_agetime);

        mConsView = (TextView) mConvertView.findViewById(R.id.bd_im_user_constellation);

        // A message already marked clicked gets no status image; init repeats this check because a
        // reused holder still shows the previous message's state.
        if(true == isClick){
            mAudioStatus.setVisibility(View.INVISIBLE);
        }else{
            mAudioStatus.setVisibility(View.VISIBLE);
        }
        mTimeTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_time_txt);
        mHeadView = (ImageView) mConvertView.findViewById(R.id.bd_im_headview);
        mNameView = (TextView) mConvertView.findViewById(R.id.bd_im_user_name);
        // Tagging both views lets a recycled row hand back this holder, and lets code that holds
        // only the bubble view reach it as well.
        mContentView.setTag(this);
        mConvertView.setTag(this);
    }

    public void startAnim() {
        mAudioStatus.setVisibility(View.INVISIBLE);
        // Clearing the foreground image lets the animation, which is set as the background, show
        // through.
        mContentIV.setImageDrawable(null);
        mContentIV.setBackgroundResource(ThemeManager.getCurrentThemeRes(mContext,R.anim.bd_im_anim_playing_left));
        // The cast requires the theme-resolved resource to be an animation-list drawable; any
        // other drawable type throws ClassCastException here.
        mAnimDrawable = (AnimationDrawable) mContentIV.getBackground();
        // The animation loops until stopAnim, and start is skipped if the drawable is already
        // running.
        mAnimDrawable.setOneShot(false);
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }

    }

    public void stopAnim() {
        if (mAnimDrawable != null && mAnimDrawable.isRunning()) {
            mAnimDrawable.stop();
        }
        // The static icon goes back in front, and background resource 0 removes the animation
        // drawable.
        mContentIV.setImageResource(ThemeManager.getCurrentThemeRes(mContext,R.drawable.bd_im_speck_left_3));
        mContentIV.setBackgroundResource(0);
    }

    @Override
    public View getConvertView() {
        return mConvertView;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    public static ReceiveAudioItem createReceiveAudioItem(Context context,
            LayoutInflater inflater, ChatMsg msg, View convertView) {
        // A recycled view tagged with this class already holds its views, so only init has to run
        // on it; any other tag, or none, means a fresh inflation.
        if (convertView != null && convertView.getTag() instanceof ReceiveAudioItem) {
            return (ReceiveAudioItem) convertView.getTag();
        } else {
            return new ReceiveAudioItem(context, inflater, msg.isClicked());
        }
    }

    @Override
    public void init(Context context, ChatMsg msg) {
        // Throws ClassCastException if the bound message is not an AudioMsg.
        AudioMsg audioMsg = (AudioMsg) msg;

        String AudioLength = String.format(
                context.getString(R.string.bd_im_audio_length), audioMsg.getDuration());
        mAudioLengthTxt.setText(AudioLength);

        // getDimension yields pixels; that value and the duration go to AdapterUtil, and its
        // integer result becomes the bubble's minimum width.
        float minMsgWidth = context.getResources().getDimension(
                R.dimen.bd_im_audio_msg_min_width);
        int minWidth = AdapterUtil.getMinWidth(minMsgWidth, audioMsg.getDuration());
        mContentView.setMinimumWidth(minWidth);

        if(msg.isClicked()){
            mAudioStatus.setVisibility(View.INVISIBLE);
        }else{
            mAudioStatus.setVisibility(View.VISIBLE);
        }
        onThemeChanged();
    }

    /**
     * Re-resolves each themed drawable and colour through ThemeManager; an exception stops the
     * remaining steps and is only printed, so init still returns.
     */
    private void onThemeChanged(){
        try {
            if(null != mContentView)mContentView.setBackground(ContextCompat.getDrawable(mContext, ThemeManager.getCurrentThemeRes(mContext,R.drawable.bd_im_chat_left)));
            if(null != mTimeTxt) mTimeTxt.setTextColor(ContextCompat.getColor(mContext,ThemeManager.getCurrentThemeRes(mContext,R.color.color_999999)));
            if(null != mAudioLengthTxt) mAudioLengthTxt.setTextColor(ContextCompat.getColor(mContext,ThemeManager.getCurrentThemeRes(mContext,R.color.template_time_txt_color)));
            if(null != mAudioStatus) mAudioStatus.setImageDrawable(ContextCompat.getDrawable(mContext,ThemeManager.getCurrentThemeRes(mContext,R.drawable.bd_im_newdabge)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
