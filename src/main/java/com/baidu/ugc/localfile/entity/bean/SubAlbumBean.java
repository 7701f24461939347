/*
 * Adds no fields; the subtype itself marks an album entry.
 */
package com.baidu.ugc.localfile.entity.bean;

/** An album (a day or holiday of photos) of the album menu. */
public class SubAlbumBean extends AlbumBaseBean {
    public SubAlbumBean(String title) {
        super(title);
    }
}
