package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK 4.x text part of a post (not served by any registry).
 */
public class TextObject {
    public String text;
}
