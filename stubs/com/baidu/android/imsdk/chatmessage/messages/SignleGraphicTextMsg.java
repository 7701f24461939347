/*
 * Stand-in for the chat SDK's SignleGraphicTextMsg (com.baidu.android.imsdk): a shared article card (type 8): title, digest, cover and link.
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class SignleGraphicTextMsg extends ChatMsg {
    public SignleGraphicTextMsg() {
        super(8);
    }

    public void setJsonContent(String title, String digest, String cover, String articleUrl,
            String covers, int type) {
        setTitle(title);
        setDigest(digest);
        setCover(cover);
        setArticleUrl(articleUrl);
        putContent("covers", covers);
        putContent("type", type);
    }

    public String getTitle() {
        return contentString("title");
    }

    public void setTitle(String title) {
        putContent("title", title);
    }

    public String getDigest() {
        return contentString("digest");
    }

    public void setDigest(String digest) {
        putContent("digest", digest);
    }

    public String getCover() {
        return contentString("cover");
    }

    public void setCover(String cover) {
        putContent("cover", cover);
    }

    public String getCovers() {
        return contentString("covers");
    }

    public void setArticleUrl(String articleUrl) {
        putContent("article_url", articleUrl);
    }

    @Override
    public String getSummary() {
        return "[分享]" + getTitle();
    }
}
