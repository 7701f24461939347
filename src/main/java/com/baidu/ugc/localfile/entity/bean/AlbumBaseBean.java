/*
 * The base type for album menu entries, carrying only their title.
 */
package com.baidu.ugc.localfile.entity.bean;

/** An entry of the album menu, by its title. */
public class AlbumBaseBean {
    public String mTitle;

    public AlbumBaseBean(String title) {
        mTitle = title;
    }
}
