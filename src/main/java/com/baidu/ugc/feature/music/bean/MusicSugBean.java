/*
 * Plain holder filled elsewhere; both fields stay null until set.
 */
package com.baidu.ugc.feature.music.bean;

/** A search suggestion: the word, and the word with its match marked up (HTML). */
public class MusicSugBean {
    public String name;
    public String highlightString;
}
