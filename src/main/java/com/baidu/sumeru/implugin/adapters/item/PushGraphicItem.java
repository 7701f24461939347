/*
 * Builds and binds the chat row for a pushed single graphic-text message, which shows a title, a
 * digest, an optional cover image and a read-full-text line. createPushImageItem reuses a holder
 * found in a recycled view's tag. init sizes the cover to the visible window width, then either
 * loads it through ImageLoader or hides it, and adjusts the digest's top padding to match. It then
 * applies theme colours and finally passes the message to the superclass init. Rows are recycled,
 * so init resets on every bind each property an earlier bind may have changed; that is why the
 * digest's original top padding is kept from construction.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.SignleGraphicTextMsg;
import com.baidu.sumeru.implugin.IMPluginApplication;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.material.widget.DarkImageView;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.Utils;
import com.baidu.sumeru.implugin.util.image.ImageCompressUtil;
import com.baidu.sumeru.universalimageloader.core.ImageLoader;

public class PushGraphicItem extends ChatAdapterPushItem {
    
    public TextView mDigestTxt = null;
    public TextView mReadFullTxtView;
    public View mConvertView;
    public View mContentView;
    public Context mContext;
    public View mSeperatorView;
    /**
     * Top padding taken from the layout, restored whenever a cover is shown after an earlier bind
     * set it to zero.
     */
    private int mDigestPaddingTop;
    
    public PushGraphicItem(Context context, LayoutInflater inflater){
        mContext = context;
        mConvertView = inflater.inflate(R.layout.bd_im_chating_push_graphic_txt, null);
        mContentView = mConvertView.findViewById(R.id.bd_im_chating_push_content_view);
        mTimeTxt = (TextView)mConvertView.findViewById(R.id.bd_im_chating_time_txt);
        mTitleTxt = (TextView)mConvertView.findViewById(R.id.bd_im_chating_push_title);
        mDigestTxt = (TextView)mConvertView.findViewById(R.id.bd_im_chating_push_content);
        mDigestPaddingTop = mDigestTxt.getPaddingTop();
        mImageView = (DarkImageView)mConvertView.findViewById(R.id.bd_im_chating_push_image);
        mSeperatorView =  mConvertView.findViewById(R.id.bd_im_seperator);
        mReadFullTxtView =   (TextView)mConvertView.findViewById(R.id.bd_im_readfulltxt);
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
     * Returns the PushGraphicItem found in a recycled view's tag; a null view or any other tag
     * leads to a new inflation.
     */
    public static ChatAdapterPushItem createPushImageItem
        (Context context, LayoutInflater inflater, ChatMsg message, View convertView)
    {
        if( convertView!=null ){
            Object o = convertView.getTag();
            if( o instanceof PushGraphicItem ){
                return (PushGraphicItem)o;
            }
        }
        return new PushGraphicItem(context,inflater);
        
    }
    @Override
    public void init(Context context, ChatMsg message) {         
        // Only a SignleGraphicTextMsg gets content and sizing; any other message still receives
        // theming and the superclass init.
        if(message instanceof SignleGraphicTextMsg){
            SignleGraphicTextMsg textMsg = (SignleGraphicTextMsg)message;
            ViewGroup.LayoutParams mp;                                     
            Rect outRect1 = new Rect();
            // The visible display frame excludes the area covered by system decorations, so the
            // image width follows the space the window actually has.
            mImageView.getWindowVisibleDisplayFrame(outRect1);  
            // Four times bd_im_push_lf is subtracted as horizontal margin. For example, a 1080 px
            // frame with a 24 px dimension leaves 1080 - 96 = 984 px for the image.
            float left_padding = context.getResources().getDimension(R.dimen.bd_im_push_lf) * 4;
            int screenWidth = (int) ((outRect1.width() - left_padding));                     
            // The height is the width divided by ImageCompressUtil.PUSH_IMAGE, which fixes the
            // cover's aspect ratio; the int cast truncates toward zero.
            int screenHeight = (int)(screenWidth/ImageCompressUtil.PUSH_IMAGE);
            
            // The existing params are changed in place and then set again, so the view requests a
            // new layout.
            mp = mImageView.getLayoutParams();
            mp.width =screenWidth;
            mp.height =screenHeight;
            mImageView.setLayoutParams(mp);
            mTitleTxt.setText(textMsg.getTitle());
            mDigestTxt.setText(textMsg.getDigest());
            Utils.getPushTime(context, textMsg.getMsgTime());
            String thumbURL = textMsg.getCover();
            // A null or empty cover, or one shorter than six characters, is treated as absent.
            if (TextUtils.isEmpty(thumbURL) || thumbURL.length()<6) {
                mImageView.setVisibility(View.GONE);  
                int text_padding_lf=mDigestTxt.getPaddingLeft();
                int text_padding_rf=mDigestTxt.getPaddingRight();
                // With no image shown, the digest's top padding is removed while its other three
                // sides stay as they are.
                int text_padding_up=0;
                int text_padding_bt=mDigestTxt.getPaddingBottom();
                
                mDigestTxt.setPadding(text_padding_lf, text_padding_up, text_padding_rf, text_padding_bt);
            } else{
            mImageView.setVisibility(View.VISIBLE);
            // Restores the layout's top padding, which an earlier bind of this recycled row may
            // have set to zero.
            mDigestTxt.setPadding(mDigestTxt.getPaddingLeft(), mDigestPaddingTop,
                        mDigestTxt.getPaddingRight(), mDigestTxt.getPaddingBottom());
            // The display options come from IMPluginApplication.getImageOptions4Image.
            ImageLoader.getInstance().displayImage(
                        thumbURL, mImageView, 
                        IMPluginApplication.getImageOptions4Image());
            }
        }
        // Theming runs on every bind, whatever the message type, and always before super.init.
        onThemeChanged();
        super.init(context, message);
    }
    /**
     * Every lookup goes through ThemeManager.getCurrentThemeRes with the Context kept at
     * construction. Views are null-checked, and any exception is caught and printed so that
     * theming does not interrupt binding.
     */
    private void onThemeChanged() {
        try {
            if (mContentView!=null) {
                mContentView.setBackground(ContextCompat.getDrawable(mContext, ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_push_ground)));
            }
            if (mTitleTxt!=null) {
              mTitleTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.send_text_item_color)));  
            }
            if (mDigestTxt!=null) {
                mDigestTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.content_text_color)));       
            }
            if (mSeperatorView!=null) {
                mSeperatorView.setBackgroundColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.bd_im_seperator_line)));
            }
            if (mReadFullTxtView!=null) {
                mReadFullTxtView.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.send_text_item_color)));
            }
            if (mTimeTxt!=null) {
                mTimeTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.color_999999)));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }    
    }
}
