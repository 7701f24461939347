/*
 * Binds a received single graphic-text share message into a reusable row that shows a cover image,
 * a title and a digest. createReceiveSharedItem reuses the holder stored in a recycled view's tag
 * or inflates a new one. init fills the content only for SignleGraphicTextMsg, then always applies
 * theme colors and background through onThemeChanged.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.SignleGraphicTextMsg;
import com.baidu.sumeru.implugin.IMPluginApplication;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.material.widget.DarkImageView;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.universalimageloader.core.ImageLoader;

/**
 * Holds the view references for one received shared-content row, including the inherited header
 * views that the constructor fills.
 */
public class ReceiveSharedItem extends ChatAdapterReceiveItem {
    public DarkImageView mSharedCover;
    public TextView mSharedTitle;
    public TextView mSharedContent;

    public View mContentView;

    public View mConvertView;
    public Context mContext;

    public ReceiveSharedItem(Context context,LayoutInflater inflater){
        mContext = context;
        mConvertView = inflater.inflate(R.layout.bd_im_chating_receive_shared_item,null);
        mTimeTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_time_txt);
        mHeadView = (ImageView) mConvertView.findViewById(R.id.bd_im_headview);
        mNameView = (TextView) mConvertView.findViewById(R.id.bd_im_user_name);
        mAgeView = (TextView) mConvertView.findViewById(R.id.bd_im_user_agetime);
        mConsView = (TextView) mConvertView.findViewById(R.id.bd_im_user_constellation);
        mSharedCover = (DarkImageView) mConvertView.findViewById(R.id.bd_im_chat_shared_cover);
        mSharedTitle = (TextView) mConvertView.findViewById(R.id.bd_im_chat_shared_title);
        mSharedContent = (TextView) mConvertView.findViewById(R.id.bd_im_chat_shared_content);
        mContentView = mConvertView.findViewById(R.id.bd_im_chating_msg_content_layout);
        // The view's tag points back to this holder so createReceiveSharedItem can recognise and
        // reuse it.
        mConvertView.setTag(this);
    }

    public View getConvertView(){
        return mConvertView;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    /**
     * Reuses convertView's holder only when its tag is a ReceiveSharedItem; any other view is
     * ignored and a new row is inflated.
     */
    public static ReceiveSharedItem createReceiveSharedItem(Context context, LayoutInflater inflater, ChatMsg msg, View convertView){
        ReceiveSharedItem item = null;
        if(convertView != null && convertView.getTag() instanceof ReceiveSharedItem){
            item = (ReceiveSharedItem) convertView.getTag();
        } else {
            item = new ReceiveSharedItem(context,inflater);
        }
        return item;
    }

    @Override
    public void init(final Context context, ChatMsg msg) {
        // For any other message type, the content views keep their earlier values, and only the
        // theme below is applied.
        if (msg instanceof SignleGraphicTextMsg) {
            SignleGraphicTextMsg message = (SignleGraphicTextMsg) msg;
            String cover = message.getCovers();
            // getCovers is preferred; getCover is used only when it is null or empty.
            if (TextUtils.isEmpty(cover)) {
                cover = message.getCover();
            }

            // The cover is handed to the shared ImageLoader with the plugin's image options, which
            // fill mSharedCover.
            ImageLoader.getInstance().displayImage(cover, mSharedCover,
                    IMPluginApplication.getImageOptions4Image());

            mSharedTitle.setText(message.getTitle());
            mSharedContent.setText(message.getDigest());

            // Setting the listener on each bind replaces any listener left from the row's earlier
            // use; here a tap only writes a debug log.
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogcatUtil.d("", "click share content");
                }
            });
        }
        // Theming runs after the content is bound, whatever the message type.
        onThemeChanged();
    }

    /**
     * 主题切换
     */
    private void onThemeChanged(){
        // Resolves theme variants through ThemeManager for the bubble, title, digest and time
        // views. An exception is printed and swallowed, so views after the failing step keep their
        // old style.
        try {
            if (mContentView != null)
                mContentView.setBackground(ContextCompat.getDrawable(mContext,
                        ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_chat_left)));
            if (mSharedTitle != null)
                mSharedTitle.setTextColor(ContextCompat.getColor(mContext,
                        ThemeManager.getCurrentThemeRes(mContext, R.color.send_text_item_color)));
            if (mSharedContent != null)
                mSharedContent.setTextColor(ContextCompat.getColor(mContext,
                        ThemeManager.getCurrentThemeRes(mContext, R.color.content_text_color)));
            if (mTimeTxt != null)
                mTimeTxt.setTextColor(ContextCompat.getColor(mContext,
                        ThemeManager.getCurrentThemeRes(mContext, R.color.color_999999)));
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
