/*
 * Binds an outgoing shared graphic-text message, with a cover image, title and digest, into a
 * reusable chat row. The constructor inflates the layout, caches its child views, keeps the
 * construction context and tags the root with the item, so createSendSharedItem can return the
 * same holder for a recycled row. init fills the cover, title and digest, reapplies theme
 * resources to the bubble and texts, then calls the parent init.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.SignleGraphicTextMsg;
import com.baidu.sumeru.implugin.IMPluginApplication;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.material.widget.DarkImageView;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.universalimageloader.core.ImageLoader;

public class SendSharedItem extends ChatAdapterSendItem {

    public View mConvertView;
    public View mContentView;
    public DarkImageView mSharedCover;
    public TextView mSharedTitle;
    public TextView mSharedContent;

    /**
     * Captured at construction and used by onThemeChanged; a reused row keeps the context it was
     * created with, not the one passed to init.
     */
    private Context mContext;

    @SuppressLint("InflateParams")
    public SendSharedItem(Context context, LayoutInflater inflater) {
        super();
        mContext = context;
        mConvertView = inflater.inflate(
                R.layout.bd_im_chating_send_shared_item, null);
        mSendFailView = (ImageView) mConvertView
                .findViewById(R.id.bd_im_chating_msg_send_status);
        mSendStatusLayout = mConvertView
                .findViewById(R.id.bd_im_chating_msg_send_status_layout);
        mSendBar = (ProgressBar) mConvertView
                .findViewById(R.id.bd_im_chating_msg_send_progress);
        mHeadView = (ImageView) mConvertView.findViewById(R.id.bd_im_headview);
        mVipView = (ImageView) mConvertView
                .findViewById(R.id.bd_im_headview_vip);
        mTimeTxt = (TextView) mConvertView
                .findViewById(R.id.bd_im_chating_time_txt);
        mSharedCover = (DarkImageView) mConvertView
                .findViewById(R.id.bd_im_chat_shared_cover);
        mSharedTitle = (TextView) mConvertView
                .findViewById(R.id.bd_im_chat_shared_title);
        mSharedContent = (TextView) mConvertView
                .findViewById(R.id.bd_im_chat_shared_content);
        mContentView = mConvertView
                .findViewById(R.id.bd_im_chating_msg_content_layout);
        mConvertView.setTag(this);
    }

    @Override
    public View getConvertView() {
        return mConvertView;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    /**
     * A recycled row whose tag is a SendSharedItem is reused as is; a null view or a row of
     * another item type gets a fresh inflation.
     */
    public static SendSharedItem createSendSharedItem(Context context,
            LayoutInflater inflater, ChatMsg msg, View convertView) {

        if (convertView != null
                && convertView.getTag() instanceof SendSharedItem) {

            return (SendSharedItem) convertView.getTag();
        } else {

            return new SendSharedItem(context, inflater);
        }
    }

    @Override
    public void init(Context context, ChatMsg msg) {

        SignleGraphicTextMsg graphicTextMsg = (SignleGraphicTextMsg) msg;

        // The covers value is tried first, and cover is the fallback when it is null or empty; the
        // chosen string goes to the image loader unchanged.
        String coverStr = graphicTextMsg.getCovers();
        if (TextUtils.isEmpty(coverStr)) {

            coverStr = graphicTextMsg.getCover();
        }
        ImageLoader.getInstance().displayImage(coverStr, mSharedCover,
                IMPluginApplication.getImageOptions4Image());
        mSharedTitle.setText(graphicTextMsg.getTitle());
        mSharedContent.setText(graphicTextMsg.getDigest());
        
        // Theme resources are reapplied on every bind, so a recycled row takes the theme that is
        // current at bind time.
        onThemeChanged();
        
        super.init(context, msg);
    }
    
    private void onThemeChanged(){
        // All four lookups share one try block: if one throws, the views after it keep their
        // earlier background or colors and the exception is only printed.
        try {
            if(mContentView != null){
                mContentView
                        .setBackgroundDrawable(ContextCompat.getDrawable(mContext, ThemeManager
                                .getCurrentThemeRes(mContext,R.drawable.bd_im_chat_right)));
            }
            if(mSharedTitle != null){
                mSharedTitle.setTextColor(ContextCompat.getColor(mContext, ThemeManager
                        .getCurrentThemeRes(
                                mContext,R.color.send_text_item_color)));
            }
            if(mSharedContent != null){
                mSharedContent.setTextColor(ContextCompat.getColor(mContext, ThemeManager
                        .getCurrentThemeRes(
                                mContext,R.color.content_text_color)));
            }
            if(mTimeTxt != null){
                mTimeTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager
                        .getCurrentThemeRes(
                                mContext,R.color.color_999999)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
