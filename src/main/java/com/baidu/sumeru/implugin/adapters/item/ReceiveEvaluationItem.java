/*
 * Renders a received evaluation message as a chat bubble: a description line, then the message's
 * option titles joined by newlines, with each title made a tappable span. Each item is stored as
 * the tag of its inflated view so that createReceiveEvaluationItem can reuse it for a recycled
 * row, and init then rebinds the theme and the content. Tapping an option sends a new evaluation
 * message carrying that option's callback key through PluginHostFactory. When the returned status
 * is zero, the original message is marked clicked on the UI thread and every option is drawn gray,
 * and later taps return at once. Any other status shows a toast.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.DuPaEvaluationMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.xifan.im.ui.ActivityChat;

import java.util.List;

/**
 * Holds the view references for one received evaluation row; the constructor also fills mTimeTxt
 * and mHeadView, which come from ChatAdapterReceiveItem.
 */
public class ReceiveEvaluationItem extends ChatAdapterReceiveItem {
    private static final String TAG = "ReceiveEvaluationItem";

    public TextView mDescView;
    public TextView mEvaluations;
    public View mContentView;

    public View mConvertView;
    public Context mContext;

    public ReceiveEvaluationItem(Context context,LayoutInflater inflater){
        mContext = context;
        // The layout is inflated without a parent, so the adapter that uses getConvertView decides
        // where it is attached.
        mConvertView = inflater.inflate(R.layout.bd_im_chating_receive_evaluation_item,null);
        mContentView = gV(mConvertView, R.id.bd_im_chating_msg_content_layout);
        mTimeTxt = (TextView) gV(mConvertView, R.id.bd_im_chating_time_txt);
        mHeadView = (ImageView) gV(mConvertView, R.id.bd_im_headview);
        mDescView = (TextView)gV(mConvertView, R.id.bd_im_chating_msg_evaluation_layout);
        mEvaluations = (TextView)gV(mConvertView,R.id.bd_im_chating_msg_evaluation_content);
        // The item is stored as the view's tag so that a recycled view can be mapped back to this
        // holder instead of being inflated again.
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder from convertView's tag only when that tag is a ReceiveEvaluationItem;
     * otherwise it inflates a new one. Either way the caller must still call init to bind the
     * message.
     */
    public static ReceiveEvaluationItem createReceiveEvaluationItem(Context context,LayoutInflater inflater,ChatMsg msg,View convertView){
        ReceiveEvaluationItem item = null;
        if(convertView != null && convertView.getTag() instanceof ReceiveEvaluationItem){
            item = (ReceiveEvaluationItem) convertView.getTag();
        } else {
            item = new ReceiveEvaluationItem(context,inflater);
        }
        return item;
    }

    @Override
    public void init(final Context context, final ChatMsg msg) {
        // The theme is applied before the type check, so a recycled row is restyled even when msg
        // is not a DuPaEvaluationMsg.
        onThemeChanged();
        if (msg instanceof DuPaEvaluationMsg){
            DuPaEvaluationMsg evaluationMsg = (DuPaEvaluationMsg) msg;
            String descText = evaluationMsg.getText();

            mDescView.setText(descText);

            // When the list is null or empty, nothing below runs and mEvaluations keeps whatever
            // text it already had.
            final List<DuPaEvaluationMsg.EvaluationItem> mItems = evaluationMsg.getEvaluationItems();
            if (mItems != null && mItems.size() > 0) {
                int count = mItems.size();
                // offsets[i] is the start index of item i's title in the joined string. For
                // example, titles "Good" and "Bad" give "Good\nBad", offsets {0, 5} and length 8.
                int[] offsets = new int[count];
                String evalutionTitle = "";
                // Every title but the last gets a trailing newline, and the last one is appended
                // after the loop without one, so the text does not end in a blank line.
                for (int i = 0; i < count - 1; i ++) {
                    DuPaEvaluationMsg.EvaluationItem item = mItems.get(i);
                    offsets[i] = evalutionTitle.length();

                    evalutionTitle += item.mTitle + "\n";
                }
                offsets[count - 1] = evalutionTitle.length();
                evalutionTitle += mItems.get(count - 1).mTitle;

                // The string's final length marks the end of the last option's range.
                final int titleLen = evalutionTitle.length();

                Spannable span = null;
                if (!TextUtils.isEmpty(evalutionTitle)) {
                    span = new SpannableString(evalutionTitle);

                    // These final copies let the anonymous span and listener classes capture the
                    // values they need later on the UI thread.
                    final int count2 = count;
                    final int[] offsets2 = offsets;
                    final Spannable span2 = span;
                    final int grayColor = ContextCompat.getColor(mContext,
                            ThemeManager.getCurrentThemeRes(mContext,R.color.bd_im_smart_evaluation_bg));
                    int color = ContextCompat.getColor(mContext,
                            ThemeManager.getCurrentThemeRes(mContext,R.color.bd_im_text_link_color));
                    for (int i = 0; i < count2; i++) {
                        final int position = i;
                        int start = offsets2[i];
                        // Each range runs from an item's start to the next item's start, so it
                        // includes that item's newline, and the last range runs to titleLen. With
                        // offsets {0, 5} and length 8, the ranges are [0,5) and [5,8).
                        int end = (i == offsets2.length - 1) ? titleLen :
                                offsets2[i + 1];

                        span.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Once the message is marked clicked, further taps do nothing; the
                                // mark is only set after a send that returns status 0.
                                if (msg.isClicked()) {
                                    return;
                                }

                                // The new message is built from the tapped option's callback key
                                // and addressed to the same contacter as the received message.
                                DuPaEvaluationMsg message = new DuPaEvaluationMsg(mItems.get(position).mCallbackKey);
                                message.setContacter(msg.getContacter());
                                message.setCategory(7);
                                message.setChatType(7);
                                PluginHostFactory.getInstance()
                                        .sendMessage(mContext,
                                                message,
                                                new PluginHostFactory.IPluginSendMessageListener() {
                                                    @Override
                                                    public void onSendMessageResult(final int status, ChatMsg chatMsg) {
                                                        // The send result is handled through runOnUiThread,
                                                        // which needs mContext to be an ActivityChat. Any
                                                        // exception thrown here, including from that cast,
                                                        // is only logged, so no gray-out or toast follows.
                                                        try {
                                                            ((ActivityChat) mContext).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // On status 0, the message is marked clicked, a gray
                                                                    // color span is added over every option's range, and
                                                                    // the text is set again so the change is drawn.
                                                                    if (status == 0) {
                                                                        msg.markClicked(mContext);
                                                                        for (int i = 0; i < count2; i ++) {
                                                                            int start = offsets2[i];
                                                                            int end = (i == offsets2.length - 1) ? titleLen :
                                                                                    offsets2[i + 1];
                                                                            span2.setSpan(new ForegroundColorSpan(grayColor), start, end,
                                                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                                            mEvaluations.setText(span2);
                                                                        }
                                                                    } else  {
                                                                        // On any other status, the message stays unclicked,
                                                                        // so the user can tap again after the toast.
                                                                        ToastDialog.getInstance().showToast(
                                                                                mContext,
                                                                                mContext.getString(R.string.bd_im_duzhan_manual_toast));
                                                                    }
                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            LogcatUtil.e(TAG, "ReceiveEvaluationItem onSendMessageResult exception");
                                                        }
                                                    }
                                                });
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // The span keeps the default link drawing but drops the underline,
                                // so options look like colored text.
                                ds.setUnderlineText(false);
                            }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The color is chosen from the clicked state at bind time, so a recycled
                        // row showing an already answered message is drawn gray from the start.
                        span.setSpan(new ForegroundColorSpan(msg.isClicked() ? grayColor : color), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (span != null) {
                        mEvaluations.setText(span);
                        // LinkMovementMethod passes touches on the text to the ClickableSpans;
                        // without it, onClick would never fire.
                        mEvaluations.setMovementMethod(LinkMovementMethod.getInstance());
                        mEvaluations.setFocusableInTouchMode(false);
                        mEvaluations.setFocusable(false);
                        mEvaluations.setClickable(false);
                    }
                }
            }
        }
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
     * 主题切换
     */
    private void onThemeChanged(){
        // Resolves theme-specific resources through ThemeManager for the bubble background, the
        // description color and the time color. An exception is printed and swallowed, so any view
        // after the failing one keeps its old style.
        try {
            if (mContentView != null)
                mContentView.setBackground(ContextCompat.getDrawable(mContext,
                        ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_chat_left)));
            if (mDescView != null)
                mDescView.setTextColor(ContextCompat.getColor(mContext,
                        ThemeManager.getCurrentThemeRes(mContext, R.color.send_text_item_color)));
            if (mTimeTxt != null)
                mTimeTxt.setTextColor(ContextCompat.getColor(mContext,
                        ThemeManager.getCurrentThemeRes(mContext, R.color.color_999999)));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
