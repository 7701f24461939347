/*
 * Builds and binds the chat row for a plain text notice, reusing a holder tagged on a recycled
 * view. init first colours the time and notice text grey for the current theme. Only when the
 * message is a SchemaMsg does it render the message text as HTML. It then replaces each link with
 * a span that hands its URL to PluginHostFactory.loadCommandUri instead of the platform's default
 * link handling. The notice text then accepts taps on links and forwards long presses to the row's
 * sub-view long-click listener.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.SchemaMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.adapters.ChatAdapter;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.ui.common.EventDispatchRelativeLayout;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;

public class NotifyTxtItem extends NotifyItem{
    
    public View mConvertView;
    public TextView mNoticeTxt;
    private Context mContext;
    
    @SuppressLint("InflateParams")
    public NotifyTxtItem(Context context, LayoutInflater inflater){
        mContext = context;
        mConvertView = inflater.inflate(R.layout.bd_im_chating_notice_txt, null);
        mTimeTxt = (TextView)mConvertView.findViewById(R.id.bd_im_chating_time_txt);
        mNoticeTxt = (TextView)mConvertView.findViewById(R.id.bd_im_chating_notice);
        
        mConvertView.setTag(this);
    }
    
    /**
     * A view tagged with a NotifyTxtItem is returned as it is; a null view or any other tag causes
     * a new inflation.
     */
    public static NotifyTxtItem createNoticeTxtItem(Context context, LayoutInflater inflater, View convertView){
        if (convertView != null){
            Object tag = convertView.getTag();
            if (tag instanceof NotifyTxtItem){
                return (NotifyTxtItem)tag;
            }
        }
        return new NotifyTxtItem(context, inflater);
    }

    @Override
    public TextView getTextView() {
        return mNoticeTxt;
    }

    @Override
    public void init(final Context context, ChatMsg message) {
        // Theme lookups are wrapped so that a missing resource only prints a stack trace, and
        // binding continues with the schema text.
        try {
            if(mNoticeTxt!=null){
            mNoticeTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.color_999999)));
            }
            if (mTimeTxt!=null) {
                mTimeTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext, R.color.color_999999)));
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Other message types get only the colours; their text is not set here.
        if (message instanceof SchemaMsg){
            LogcatUtil.d("NotifyTxtItem", "Schema: " + ((SchemaMsg) message).getText());
            CharSequence htmlTxt = null;
            try{
                // A parsing failure is swallowed and leaves htmlTxt null, which the next check
                // treats as nothing to show.
                htmlTxt = Html.fromHtml(((SchemaMsg) message).getText());
            }catch(Exception e){
                e.printStackTrace();
            }
            // Empty or unparsable text returns before the text, movement method or listeners are
            // set.
            if(htmlTxt == null || TextUtils.isEmpty(htmlTxt.toString())){
                return;
            }
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(htmlTxt);
            LogcatUtil.d("NotifyTxtItem", "strBuilder: " + strBuilder);
            URLSpan[] spans = strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);
            for (final URLSpan span : spans){
                // The positions are read before removeSpan because a detached span reports -1 for
                // both its start and its end.
                int start = strBuilder.getSpanStart(span);
                int end = strBuilder.getSpanEnd(span);
                strBuilder.removeSpan(span);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the
                // link. The new span holds on to the original URLSpan only to read its URL when
                // clicked.
                strBuilder.setSpan(new ClickableSpan(){

                    @Override
                    public void onClick(View widget) {
                        LogcatUtil.d("NotifyTxtItem", "schema: " + span.getURL());
                        // Uses the Context kept from construction, not the one passed to init.
                        PluginHostFactory.getInstance().loadCommandUri(mContext, Uri.parse(span.getURL()));
                        
                    }
                    
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Without LinkMovementMethod the TextView does not route touches to a ClickableSpan,
            // so the links would not respond.
            mNoticeTxt.setMovementMethod(LinkMovementMethod.getInstance());
            mNoticeTxt.setText(strBuilder);
            mNoticeTxt.setFocusableInTouchMode(true);
            mNoticeTxt.setFocusable(true);
            mNoticeTxt.setClickable(true);
            mNoticeTxt.setLongClickable(true);
            // The long press is forwarded only when the content view is an
            // EventDispatchRelativeLayout that has a listener set. Returning true consumes the
            // event in every case, so no other long-press handling runs on the text.
            mNoticeTxt.setOnLongClickListener(new View.OnLongClickListener(){

                @Override
                public boolean onLongClick(View v) {
                    View itemView = NotifyTxtItem.this.getContentView();
                    if( itemView instanceof EventDispatchRelativeLayout){
                        ChatAdapter.SubviewLongClickListener longClickListener = 
                                    ((EventDispatchRelativeLayout)itemView).getSubViewLongClickListener();
                        if( longClickListener!=null ){
                            longClickListener.onSubViewLongClick();
                        }
                    }
                    return true;
                }
                
            });
        }
    }

    @Override
    public View getConvertView() {        
        return mConvertView;
    }

    @Override
    public View getContentView() {

        return mNoticeTxt;
    }
}
