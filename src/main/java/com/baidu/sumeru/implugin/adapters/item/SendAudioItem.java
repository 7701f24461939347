/*
 * Holds the views of one outgoing voice-message bubble and reuses them across list rows. The
 * factory returns the holder found in a recycled row's tag; init then sets the duration label,
 * sizes the bubble by duration, applies theme resources and hands over to the superclass.
 * startAnim and stopAnim switch the speaker icon between an animated background while playing and
 * a static image, and share mAnimDrawable so that stopping halts the animation that was started.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;

/**
 * 发送消息-音频消息展示Item
 *
 */
public class SendAudioItem extends ChatAdapterSendItem {

    private Context mContext;
    public View mConvertView;
    public TextView mAudioLengthTxt;
    public ImageView mContentIV;
    public View mContentView;
    /**
     * The running animation from the last startAnim; null until startAnim has been called once.
     */
    AnimationDrawable mAnimDrawable;
    
	public SendAudioItem(Context context, LayoutInflater inflater) {
        mContext = context;
        mConvertView = inflater.inflate(R.layout.bd_im_chating_send_audio_item, null); 

        mAudioLengthTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_msg_audio_length);
        mContentIV = (ImageView) mConvertView.findViewById(R.id.bd_im_chating_msg_content_audio);
        mContentView = mConvertView.findViewById(R.id.bd_im_chating_msg_content_layout);
        mHeadView = (ImageView) mConvertView.findViewById(R.id.bd_im_headview);
        mTimeTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_time_txt);
        mSendFailView = (ImageView) mConvertView.findViewById(R.id.bd_im_chating_msg_send_status);
        mSendStatusLayout = mConvertView.findViewById(R.id.bd_im_chating_msg_send_status_layout);
        mSendBar = (ProgressBar) mConvertView.findViewById(R.id.bd_im_chating_msg_send_progress);
        // Both the bubble and the root carry this holder, so code holding either view can get back
        // to it; the factory reads the root's tag.
        mContentView.setTag(this);
        mConvertView.setTag(this);
    }
    
	@Override
	public View getConvertView() {
		return mConvertView;
	}
	
	public void startAnim() {
	    // The image is cleared so it does not cover the animated background frames.
	    mContentIV.setImageDrawable(null);
        mContentIV.setBackgroundResource(ThemeManager.getCurrentThemeRes(mContext, R.anim.bd_im_anim_playing_right));
        // The themed resource must be an animation-list for this cast; one-shot is turned off so
        // it loops until stopAnim, and isRunning prevents a restart.
        mAnimDrawable = (AnimationDrawable) mContentIV.getBackground();
        mAnimDrawable.setOneShot(false);
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }
	}
	
	public void stopAnim() {
	    // The null check lets stopAnim run before any startAnim; it then puts back the static icon
	    // and removes the animation background with resource 0.
	    if (mAnimDrawable != null && mAnimDrawable.isRunning()) {
	       mAnimDrawable.stop();
	    }
        mContentIV.setImageResource(ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_speck_right_3));
        mContentIV.setBackgroundResource(0);
    }
	
	@Override
    public View getContentView() {
        return mContentView;
    }
	
	/**
	 * Reuses the holder only when the recycled row's tag is a SendAudioItem; otherwise a new
	 * layout is inflated.
	 */
	public static SendAudioItem createSendAudioItem(Context context, LayoutInflater inflater, ChatMsg chatMsg, View convertView) {
		if (convertView != null && convertView.getTag() instanceof SendAudioItem) {
			return (SendAudioItem)convertView.getTag();
		}
		return new SendAudioItem(context, inflater);
	}
	
	@Override
	public void init(Context context, ChatMsg msg) {
        // The cast assumes the caller sends only AudioMsg here; any other type throws
        // ClassCastException.
        AudioMsg audioMsg = (AudioMsg)msg;
        String audioLen = String.format(context.getString(R.string.bd_im_audio_length), audioMsg.getDuration());

        // The length label shows only for status 0 and is hidden for every other status.
        if(msg.getStatus() == 0) {
            mAudioLengthTxt.setVisibility(View.VISIBLE);
            mAudioLengthTxt.setText(audioLen);
        } else{
            mAudioLengthTxt.setVisibility(View.GONE);
        }

        // getDimension gives the floor width in pixels, and AdapterUtil.getMinWidth scales it by
        // the duration, so longer clips give wider bubbles.
        float minWidth = context.getResources().getDimension(R.dimen.bd_im_audio_msg_min_width);
        int width = AdapterUtil.getMinWidth(minWidth, audioMsg.getDuration());
        mContentView.setMinimumWidth(width);

        // 根据主题色变更控件颜色
        onThemeChanged();

        super.init(context, msg);
	}

    /**
     * Sets the right-side bubble, text colors and static speaker icon for the current theme;
     * exceptions are printed and leave the previous resources.
     */
    private void onThemeChanged() {
        try {
            if (mContentView != null) {
                mContentView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_chat_right)));
            }
            if (mTimeTxt != null) {
                mTimeTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.color_999999)));
            }
            if (mAudioLengthTxt != null) {
                mAudioLengthTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.template_time_txt_color)));
            }
            if (mContentIV != null) {
                mContentIV.setImageDrawable(ContextCompat.getDrawable(mContext, ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_speck_right_3)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
