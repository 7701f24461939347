/*
 * Holds one process-wide publish listener behind a lazily created singleton, plus string constants
 * for share-channel names and a title-length key. Callers register a listener with
 * setPublishListener and read it back with getPublishListener so they can report a finished
 * publish by video id.
 */
package com.baidu.ugc.publish;

public class PublishManager {
    public static final String SHARE_QQ_FRIEND = "qqfriend";
    public static final String SHARE_QQ_ZONE = "qzone";
    public static final String SHARE_HI = "baiduhi";
    public static final String SHARE_WX_TIME = "weixin_timeline";
    public static final String SHARE_WX_FRIEND = "weixin_friend";
    public static final String SHARE_WB = "sinaweibo";
    public static final String SHARE_COPY = "copylink";
    public static final String SHARE_MORE = "others";
    public static final String PUBLISH_TITLE_LENGTH = "publish_title_length";

    private PublishListener mListener;

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread outside the
     * lock never sees a partly built instance.
     */
    private static volatile PublishManager sInstance;

    private PublishManager() {

    }

    public static PublishManager getInstance() {
        if (sInstance == null) {
            synchronized (PublishManager.class) {
                if (sInstance == null) {
                    sInstance = new PublishManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only one listener is kept: each call replaces the previous one, and null clears it.
     */
    public void setPublishListener(PublishListener listener) {
        mListener = listener;
    }

    public PublishListener getPublishListener() {
        return mListener;
    }

    public interface PublishListener {
        void onPublishFinish(String vid);
    }
}
