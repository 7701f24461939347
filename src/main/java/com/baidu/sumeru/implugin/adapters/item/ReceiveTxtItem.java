/*
 * Binds one received chat bubble for text-like messages and reuses its inflated layout across list
 * rows. The static factory returns the holder stored in a recycled row's tag, or builds a new one,
 * and init is then called for each message. init first applies theme colors and hides the shared
 * manual-link view, then branches on the message type: plain text gets link spans, HTML has its
 * URL spans rewritten to open the host's light browser, and the manual message shows a one-time
 * tappable link. Every branch ends by routing long presses to the enclosing layout's listener.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.DuPaBManualMsg;
import com.baidu.android.imsdk.chatmessage.messages.HtmlMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.adapters.ChatAdapter;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.ui.common.ClickableMovementMethod;
import com.baidu.sumeru.implugin.ui.common.EventDispatchRelativeLayout;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.Utils;
import com.baidu.xifan.im.ui.ActivityChat;

import java.net.URLDecoder;

/**
 * 接受消息-文本消息展示Item
 *
 */
public class ReceiveTxtItem extends ChatAdapterReceiveItem {
    /**
     * Log tag for the error lines written when a message has no displayable text.
     */
    private static final String TAG = "ReceiveTxtItem";

    /**
     * Context captured at construction; onThemeChanged and the manual-message callbacks use this
     * one rather than the context passed to init.
     */
    public Context mContext;
    public View mConvertView;
    public TextView mContentTxt;
    public View mContentView;
	
    /**
     * Inflates with a null parent and caches the child views; tagging the root with this holder is
     * what lets createReceiveTxtItem reuse it later.
     */
    public ReceiveTxtItem(Context context, LayoutInflater inflater) {
        mContext = context;
        mConvertView = inflater.inflate(R.layout.bd_im_chating_receive_txt_item, null); 
        
        mContentTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_msg_content_txt);
        mTimeTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_time_txt);
        mHeadView = (ImageView) mConvertView.findViewById(R.id.bd_im_headview);
        mNameView = (TextView) mConvertView.findViewById(R.id.bd_im_user_name);
        mAgeView = (TextView) mConvertView.findViewById(R.id.bd_im_user_agetime);
        mConsView = (TextView) mConvertView.findViewById(R.id.bd_im_user_constellation);
        mContentView = mConvertView.findViewById(R.id.bd_im_chating_msg_content_layout);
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
     * Reuses the holder only when the recycled row was built by this class; any other tag, or no
     * row at all, inflates a fresh layout.
     */
    public static ReceiveTxtItem createReceiveTxtItem(Context context, LayoutInflater inflater, ChatMsg chatMsg, View convertView) {
        if (convertView != null && convertView.getTag() instanceof ReceiveTxtItem) {
            return (ReceiveTxtItem)convertView.getTag();
        }
        return new ReceiveTxtItem(context, inflater);
    }
	
    @Override
    public void init(Context context, final ChatMsg msg) {
    	// 根据主题色变更控件颜色
        onThemeChanged();
        // A recycled row may still show the manual link and its listener from an earlier manual
        // message, so both are reset before any branch runs.
        View manualView = mConvertView.findViewById(R.id.bd_im_chating_msg_manual_txt);
        manualView.setVisibility(View.GONE);
        manualView.setOnClickListener(null);
    	if (msg instanceof TextMsg) {
    	    TextMsg textMsg = (TextMsg)msg;
    	    CharSequence sequence = textMsg.getText();
    	    
    	    // Empty text returns early and leaves whatever the recycled TextView showed before.
    	    if (sequence == null
                || TextUtils.isEmpty(sequence)) {
                LogcatUtil.e(TAG, "ReceiveTxtItem>init>sequence is null, msgtext = "
                        + ((TextMsg)msg).getText());
                return;
            }
    	    mContentTxt.setText(sequence);
            
            // When the helper returns a spannable, it replaces the plain text and a movement
            // method is installed so the spans receive taps; with null the plain text stays.
            Spannable spann = Utils.loadTextUrlWithLightBrowser(context, mContentTxt.getText());
            if (spann != null) {
                mContentTxt.setText(spann);
                mContentTxt.setMovementMethod(ClickableMovementMethod.getInstance());
            }
            // Installing a movement method makes the TextView focusable and clickable again, so
            // these flags are reset after it so the row is not taken over by the text view.
            mContentTxt.setFocusableInTouchMode(false);
            mContentTxt.setFocusable(false);
            mContentTxt.setClickable(false);

            onContentLongClick();
    	} else if (msg instanceof HtmlMsg) {
    	    CharSequence sequence = null;
            try {
                // The HTML is URL-decoded before parsing; any failure leaves sequence null and
                // falls into the empty-text return below.
                sequence = Html.fromHtml(URLDecoder.decode(((HtmlMsg)msg).getText()));
            } catch(Exception e){
                e.printStackTrace();
            }
            
            if (sequence == null ||
                    TextUtils.isEmpty(sequence.toString())) {
                LogcatUtil.e(TAG, "ReceiveTxtItem>init>HtmlMsg CharSequence is null, msgtext = "
                        + ((HtmlMsg)msg).getText());
                return;
            }
            
            // Each URLSpan is replaced by a ClickableSpan over the same range, so a tap opens the
            // link in the host's light browser. For example, a link over "here" in "here now" is
            // re-added over 0..4.
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
            Object[] spans = strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);
            
            for(final Object obj : spans) {
                final URLSpan span = (URLSpan) obj;  
                int mStart = strBuilder.getSpanStart(obj);   
                int mEnd = strBuilder.getSpanEnd(obj);
                strBuilder.removeSpan(obj);
                strBuilder.setSpan(new ClickableSpan() { 
                    @Override 
                    public void onClick(View widget) { 
                        PluginHostFactory.getInstance().loadUrlWithLightBrowser(context, span.getURL(), false);
                    } 
                }, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
            }
            
            // The movement method is set before the text and the focus flags are reset after it,
            // for the same reason as in the text branch.
            mContentTxt.setMovementMethod(ClickableMovementMethod.getInstance());
            mContentTxt.setText(strBuilder);

            mContentTxt.setFocusableInTouchMode(false);
            mContentTxt.setFocusable(false);
            mContentTxt.setClickable(false);
    	    onContentLongClick();
    	    
    	} else if (msg instanceof DuPaBManualMsg) {
    		DuPaBManualMsg manualMsg = (DuPaBManualMsg)msg;
    		// The title holds the link text, not the body; the body goes into the main bubble.
    		String manualUrl = manualMsg.getTitle();
    		CharSequence contentText = manualMsg.getText();
     
    		if (TextUtils.isEmpty(contentText.toString())) {
    			LogcatUtil.e(TAG, "ReceiveTxtItem>init>DuPaBManualMsg CharSequence is null, msgtext = "
    					+ ((DuPaBManualMsg)msg).getText());
    			return;
    		}
    		
    		mContentTxt.setText(contentText);
    		
    		// The grey color marks a link that was already used and the link color marks one still
    		// open; both switch on night mode.
    		final int unclickColor = context.getResources().getColor(ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT ? R.color.content_text_color_night : R.color.color_999999);
    		final int clickColor = context.getResources().getColor(ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT ? R.color.bd_im_chat_unread_msgs_color_night : R.color.bd_im_text_link_color);
    		final TextView manual = (TextView)mConvertView.findViewById(R.id.bd_im_chating_msg_manual_txt);
    		manual.setTextColor(msg.isClicked() ? unclickColor : clickColor);
    		manual.setText(manualUrl);
    		manual.setVisibility(View.VISIBLE);
    		
    		// Only unused messages get a listener; used ones are made unclickable in the else
    		// branch.
    		if (!msg.isClicked()) {
    			manual.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Guards against a second tap after a successful send has marked the
						// message, since the listener stays attached.
						if (msg.isClicked()) {
							return;
						}
						// The request carries only the original message's callback key and its
						// contacter.
						DuPaBManualMsg reqManualMsg = new DuPaBManualMsg(((DuPaBManualMsg)msg).getCallbackKey());
						reqManualMsg.setContacter(msg.getContacter());
						
						PluginHostFactory.getInstance().sendMessage(mContext,
								reqManualMsg, new PluginHostFactory.IPluginSendMessageListener() {
									
									public void onSendMessageResult(final int code, final ChatMsg resMsg) {
										// The result may arrive off the main thread, so UI updates
										// are posted to the activity; if mContext is not an
										// ActivityChat the cast throws and the exception is only
										// logged.
										try {
											((ActivityChat)mContext).runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													// Code 0 marks the message as clicked and greys the
													// link; any other code leaves it tappable and shows
													// a toast.
													if (code == 0) {
														msg.markClicked(mContext);
														manual.setTextColor(unclickColor);
													} else {
														ToastDialog.getInstance().showToast(mContext, mContext.getString(R.string.bd_im_duzhan_manual_toast));
													}
												}
											});
										} catch (Exception e) {
											 LogcatUtil.e(TAG, "ReceiveTxtItem onSendMessageResult, exception = " + e.getMessage());
										}
									}
								});
					}
				});

    		} else { // 已点击过则不允许再次点击
    			manual.setClickable(false);
    		}
    			    	
    		onContentLongClick();
    	}		
    }
    
    /**
     * Returns true so the long press is consumed here; it is forwarded only when the content view
     * is an EventDispatchRelativeLayout with a listener set.
     */
    private void onContentLongClick() {
        mContentTxt.setLongClickable(true);
        mContentTxt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View view = getContentView();
                if (view instanceof EventDispatchRelativeLayout) {
                    EventDispatchRelativeLayout eventDispatchRelativeLayout = (EventDispatchRelativeLayout)view;
                    ChatAdapter.SubviewLongClickListener longClickListener = eventDispatchRelativeLayout.getSubViewLongClickListener();
                    if (longClickListener != null) {
                        longClickListener.onSubViewLongClick();
                    }
                }
                
                return true;
            }
         
        });
    }

    /**
     * Maps each base resource to the current theme's variant through ThemeManager; any failure is
     * printed and leaves the previous colors in place.
     */
    private void onThemeChanged() {
        try {
            if (mContentView != null) {
                mContentView.setBackground(ContextCompat.getDrawable(mContext, ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_chat_left)));
            }
            if (mContentTxt != null) {
                mContentTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.send_text_item_color)));
            }
            if (mTimeTxt != null) {
                mTimeTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.color_999999)));
            }
            if (mContentTxt != null) {
                mContentTxt.setLinkTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.bd_im_text_link_color)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
