/*
 * Builds and fills one row of the system-message list. The constructor inflates item_sys_msg and
 * keeps its child views; init then applies the read state and parses the message's JSON content
 * (title, digest, cover, article_url and an ext object with ts, show_detail, link_id and
 * link_type) into those views. init also installs a click handler that opens a page chosen by link
 * type and then notifies the item listener. The link type read during init is kept on the item so
 * SysMsgFragment can compute its detail flag through getLinkType.
 */
package com.baidu.xifan.im.ui.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.xifan.im.runtime.XifanBaseRuntime;
import com.baidu.xifan.im.ui.SysMsgAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class XfSysMsgItem {
    /**
     * These values are compared with ext.link_type in the click handler and with getLinkType in
     * SysMsgFragment.
     */
    public static final int LINK_TYPE_IMAGE = 1;
    public static final int LINK_TYPE_NIL = 101;
    public static final int LINK_TYPE_POI = 3;
    public static final int LINK_TYPE_TOPIC = 4;
    public static final int LINK_TYPE_URL = 100;
    public static final int LINK_TYPE_USER_HOME = 13;
    public static final int LINK_TYPE_VIDEO = 2;
    private View rootView;
    private View mUnReadView;
    private ImageView mIconImageView;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mTimeTextView;
    private ImageView mPictureImageView;
    private View mDetailView;
    /**
     * Stays -1 until init reads an ext object; if ext has no link_type key, optInt gives 0.
     */
    private int linkType = -1;

    public XfSysMsgItem(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys_msg, parent, false);

        mUnReadView = rootView.findViewById(R.id.iv_sys_msg_unread);
        mIconImageView = rootView.findViewById(R.id.iv_sys_msg_icon);
        mTitleTextView = rootView.findViewById(R.id.tv_sys_msg_title);
        mContentTextView = rootView.findViewById(R.id.tv_sys_msg_content);
        mTimeTextView = rootView.findViewById(R.id.tv_sys_msg_time);
        mPictureImageView = rootView.findViewById(R.id.iv_sys_msg_image);
        mDetailView = rootView.findViewById(R.id.tv_sys_msg_detail_btn);
    }


    public View getConvertView() {
        return rootView;
    }

    public void init(Context context, ChatMsg msg, SysMsgAdapter.ItemViewClickListener itemClickListener) {

        boolean isReaded = msg.isMsgRead();

        // Unread rows get the color_f6 background and a visible unread marker; read rows are white
        // and the marker stays invisible but keeps its space.
        rootView.setBackgroundColor(isReaded ? Color.WHITE : context.getResources().getColor(R.color.color_f6));
        mUnReadView.setVisibility(isReaded ? View.INVISIBLE : View.VISIBLE);
        // The listener is cleared before parsing, so if the JSON is invalid the row has no click
        // handler.
        rootView.setOnClickListener(null);

        try {
            JSONObject jsonContent = new JSONObject(msg.getJsonContent());
            String title = jsonContent.optString("title");
            String digest = jsonContent.optString("digest");
            String cover = jsonContent.optString("cover");
            String articleUrl = jsonContent.optString("article_url");

            JSONObject ext = jsonContent.optJSONObject("ext");
            String timeString = null;
            // With no ext object, -1 keeps the detail button hidden because only 1 shows it.
            int showDetail = -1;
            String linkId = null;
            if (ext != null) {
                long ts = ext.optLong("ts");
                timeString = fmtTime(ts);
                showDetail = ext.optInt("show_detail");
                linkId = ext.optString("link_id");
                linkType = ext.optInt("link_type");
            }

            mTitleTextView.setText(title);
            mContentTextView.setText(digest);
            mTimeTextView.setText(timeString);
            // A cover takes precedence: the image is shown and the detail button is hidden
            // whatever show_detail says.
            if (!TextUtils.isEmpty(cover)) {
                mDetailView.setVisibility(View.GONE);
                mPictureImageView.setVisibility(View.VISIBLE);
                XifanBaseRuntime.getXifanContext().displayRoundImage(context, mPictureImageView, cover, R.dimen.dimens_6dp);
            } else {
                mPictureImageView.setVisibility(View.GONE);
                mDetailView.setVisibility(showDetail == 1 ? View.VISIBLE : View.GONE);
            }

            // linkId is reassigned above, so it is copied into an effectively final local for the
            // lambda.
            String finalLinkId = linkId;
            rootView.setOnClickListener(v -> {
                // Type 100 opens article_url and ignores link_id. Other types need a non-empty
                // link_id; image and video both open the immerse page, and any other value, such
                // as 101, opens nothing.
                if(linkType  == 100) {
                    if(!TextUtils.isEmpty(articleUrl)) {
                        XifanBaseRuntime.getXifanContext().startWebActivity(context, articleUrl);
                    }
                } else {
                    if(!TextUtils.isEmpty(finalLinkId)) {
                        if(linkType == LINK_TYPE_IMAGE || linkType == LINK_TYPE_VIDEO) {
                            XifanBaseRuntime.getXifanContext().startImmersePage(context, finalLinkId);
                        } else if(linkType == LINK_TYPE_POI) {
                            XifanBaseRuntime.getXifanContext().startPoiPage(context, finalLinkId);
                        } else if(linkType == LINK_TYPE_USER_HOME) {
                            XifanBaseRuntime.getXifanContext().startUserHomePage(context, finalLinkId);
                        } else if(linkType == LINK_TYPE_TOPIC) {
                            XifanBaseRuntime.getXifanContext().startTopicPage(context, finalLinkId);
                        }
                    }
                }

                // The listener runs after the navigation step, even when no page was opened.
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(msg, this);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * ts is multiplied by 1000 because Date expects milliseconds; the value is formatted as
     * year-month-day in the default time zone.
     */
    private String fmtTime(long ts) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ts * 1000));
    }

    public int getLinkType() {
        return linkType;
    }
}
