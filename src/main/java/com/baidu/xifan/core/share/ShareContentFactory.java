/*
 * Holds the link, text, image address and review status of one item being shared, and turns them
 * into the payload each target expects: a status with images for Weibo, a WXMediaMessage for
 * WeChat, a Bundle for QQ or QZone, and a plain-text send Intent for the rest. Instances come only
 * from Builder, whose values are copied into the private constructor by build(). Titles and
 * descriptions pass through getTitle and getContent, which cut them to MAX_LENGTH characters. The
 * WeChat thumbnail is fetched asynchronously through ShareManager's image pipeline and handed back
 * through SharedBitmapForWechatCallback before the message is built.
 */
package com.baidu.xifan.core.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;
import android.text.TextUtils;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.util.Utils;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.google.common.base.Strings;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.util.ArrayList;

public class ShareContentFactory {

    /**
     * Share type values passed to Builder.shareType. In this class only SHARE_TYPE_CONTENT changes
     * behaviour, by selecting the longer Weibo note in getTitleForWeibo.
     */
    public final static int SHARE_TYPE_CONTENT = 1;
    public final static int SHARE_TYPE_TOPIC = 2;
    public final static int SHARE_TYPE_POI = 3;
    public final static int SHARE_TYPE_PERSON = 4;

    /**
     * Character limit for titles and descriptions. A 60-character title keeps its first 50
     * characters and loses the last 10; a 50-character title is kept whole.
     */
    static final int MAX_LENGTH = 50;

    private Activity context;
    private String shareUrl;
    private String title;
    private String content;
    private String picUrl;
    /**
     * Review status, read by ShareManager through getStatus. Sharing is refused when it is
     * "created" or "rejected".
     */
    private String status;
    /**
     * Defaults match the Builder's, so a factory built without shareType is treated as content.
     */
    private int mShareType = SHARE_TYPE_CONTENT;
    /**
     * When true, content shares get the shorter Weibo note, the same one every other type gets.
     */
    private boolean mNoConTitle = false;

    private ShareContentFactory(Activity context, String shareUrl, String title,
                                String content, String picUrl, String status, int shareType,
                                boolean noConTitle) {
        this.context = context;
        this.shareUrl = shareUrl;
        this.title = title;
        this.content = content;
        this.picUrl = picUrl;
        this.status = status;
        this.mShareType = shareType;
        this.mNoConTitle = noConTitle;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The status text is the truncated title plus its note, a space and the share URL. The image
     * list always holds exactly one entry, picUrl, even when that is null or empty.
     */
    public WeiboShareStatus createWeiboStatus() {
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(picUrl);
        return new WeiboShareStatus(getTitleForWeibo() + " " + shareUrl, imageList);
    }

    /**
     * A null share URL becomes an empty string. Title and description are the truncated values.
     * thumbData is left unset when the thumbnail load produced null.
     */
    public WXMediaMessage createWeChatMessage(byte[] thumbData) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = Strings.nullToEmpty(shareUrl);

        WXMediaMessage wechatMessage = new WXMediaMessage(webpageObject);
        wechatMessage.mediaObject = webpageObject;
        wechatMessage.title = getTitle();
        wechatMessage.description = getContent();
        if (thumbData != null) {
            wechatMessage.thumbData = thumbData;
        }
        return wechatMessage;
    }

    /**
     * Fetches the encoded bytes at picUrl, or the launcher icon when picUrl is null or empty, and
     * compresses them with the 32768-byte WeChat limit before handing them to callback. The
     * callback gets null when the data source, its result or the buffer is missing, when reading
     * or compressing throws, or when the fetch fails. It runs on whichever thread delivers the
     * result.
     */
    public void loadSharedBitmapForWeChat(final SharedBitmapForWechatCallback callback) {

        ShareManager.loadSharedBitmapForWeChat(
                TextUtils.isEmpty(picUrl) ? null : Uri.parse(picUrl),
                new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    @Override
                    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        try {
                            if (dataSource == null || dataSource.getResult() == null ||
                                    dataSource.getResult().get() == null) {
                                callback.onResult(null);
                            } else {
                                PooledByteBuffer byteBuffer = dataSource.getResult().get();
                                PooledByteBufferInputStream input = new PooledByteBufferInputStream(byteBuffer);
                                // The array is sized from the buffer, so the whole encoded image
                                // is copied in a single read before compression.
                                byte[] bytes = new byte[byteBuffer.size()];
                                input.read(bytes, 0, byteBuffer.size());
                                bytes = Utils.compressImage(bytes, ShareManager.WECHAT_IMAGE_MAX_BYTE_SIZE);
                                callback.onResult(bytes);
                            }
                        } catch (Throwable e) {
                            callback.onResult(null);
                        }

                        // Closing the data source after either branch releases the pooled buffer
                        // reference that getResult handed out.
                        NetImgUtils.closeSafely(dataSource);
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        callback.onResult(null);

                        NetImgUtils.closeSafely(dataSource);
                    }
                });
    }

    /**
     * Both targets use request type 1 with title, summary and target URL. QZone takes the image as
     * a one-element string list. QQ takes it as a single string, added only when picUrl is
     * non-empty, and also carries the app name.
     */
    public Bundle createQQMessage(boolean isQZone) throws IOException {
        Bundle params = new Bundle();
        if (isQZone) {
            params.putInt("req_type", 1);
            params.putString("title", getTitle());
            params.putString("summary", getContent());
            params.putString("targetUrl", shareUrl);
            ArrayList<String> imgUrls = new ArrayList<>();
            imgUrls.add(picUrl);
            params.putStringArrayList("imageUrl", imgUrls);

        } else {
            params.putInt("req_type", 1);
            params.putString("title", getTitle());
            params.putString("summary", getContent());
            params.putString("targetUrl", shareUrl);
            if (!TextUtils.isEmpty(picUrl)) {
                params.putString("imageUrl", picUrl);
            }
            params.putString("appName", context.getString(R.string.app_name));
        }
        return params;
    }

    /**
     * Subject is the truncated title with null made empty; text is the title, a space and the
     * share URL. getIntent returns the send intent itself, not a chooser.
     */
    public Intent createIntent() {
        return ShareCompat.IntentBuilder.from(context)
                .setSubject(Strings.nullToEmpty(getTitle()))
                .setText(getTitle() + " " + Strings.nullToEmpty(shareUrl))
                .setChooserTitle("分享")
                .setType("text/plain")
                .getIntent();
    }

    /**
     * Null or empty titles and titles of up to 50 characters come back unchanged; longer ones keep
     * only their first 50 characters.
     */
    private String getTitle() {
        return (TextUtils.isEmpty(title) || title.length() <= MAX_LENGTH) ?
                title : title.substring(0, MAX_LENGTH);
    }

    /**
     * A null title becomes empty first, so the note never follows the text "null". Content shares
     * without mNoConTitle get the longer note in full-width parentheses, and every other case gets
     * the shorter one.
     */
    private String getTitleForWeibo() {
        StringBuilder result = new StringBuilder(Strings.nullToEmpty(getTitle()));

        if (mShareType == SHARE_TYPE_CONTENT && !mNoConTitle) {
            result.append("（");
            result.append("想要发现更多新生活，下载@西番APP官方微博 APP:https://download.example/app/downloadapp?from=1022350l");
            result.append(" ）");
        } else {
            result.append("（");
            result.append("下载@西番APP官方微博 APP:https://download.example/app/downloadapp?from=1022350l");
            result.append(" ）");
        }
        return result.toString();
    }

    /**
     * Same truncation as getTitle, applied to the description used by WeChat and QQ.
     */
    private String getContent() {
        return (TextUtils.isEmpty(content) || content.length() <= MAX_LENGTH) ?
                content : content.substring(0, MAX_LENGTH);
    }

    public String getStatus() {
        return status;
    }

    /**
     * Each setter stores one value and returns this for chaining. Unset strings stay null, with
     * SHARE_TYPE_CONTENT and noConTitle false as defaults.
     */
    public static class Builder {
        private Activity context;
        private String shareUrl;
        private String title;
        private String content;
        private String picUrl;
        private String status;
        private int mShareType = SHARE_TYPE_CONTENT;
        private boolean mNoConTitle = false;

        public Builder context(Activity context) {
            this.context = context;
            return this;
        }

        public Builder shareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;

            return this;
        }

        public Builder picUrl(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder shareType(int shareType) {
            this.mShareType = shareType;
            return this;
        }

        public Builder noConTitle(boolean noConTitle) {
            this.mNoConTitle = noConTitle;
            return this;
        }

        /**
         * Copies the current values into a new factory, so later setter calls on this builder do
         * not change factories already built.
         */
        public ShareContentFactory build() {
            return new ShareContentFactory(context, shareUrl, title, content, picUrl,
                    status, mShareType, mNoConTitle);
        }
    }

    /**
     * Receives the compressed thumbnail bytes, or null when none could be produced. ShareManager
     * completes its WeChat Single from this callback.
     */
    interface SharedBitmapForWechatCallback {
        void onResult(@Nullable byte[] bytes);
    }
}
