/*
 * A photo entry of the local album lists that can be copied field by field.
 */
package com.baidu.ugc.localfile.entity;

/** A photo of the device: its file (uri and path are the same path), size, date and faces. */
public class LocalAlbumInfo extends LocalEntity implements Cloneable {
    private static final long serialVersionUID = 1L;

    public String uri;
    public String path;
    public long size;
    public int width;
    public int height;
    public long date;
    public int imageId;
    public int faceNum;
    public boolean isSelected;

    /**
     * Keeps path equal to uri, so set both through here to keep them in step.
     */
    public void setUri(String uri) {
        this.uri = uri;
        this.path = uri;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public LocalAlbumInfo clone() {
        try {
            // Object.clone copies every field shallowly, so the copy's isSelected can change
            // without touching the original. The class is Cloneable, so the catch is never
            // reached.
            return (LocalAlbumInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
