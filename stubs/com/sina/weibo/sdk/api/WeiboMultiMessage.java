package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK 4.x post (not served by any registry): text and an optional image.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
