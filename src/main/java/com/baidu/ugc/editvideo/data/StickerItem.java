/*
 * Mutable sticker description with public fields. Its only built-in values are an id of -1 and a
 * bound face count of 1.
 */
package com.baidu.ugc.editvideo.data;

/** A face sticker as the FaceUnity processor loads it: its bundle on disk, -1 when it has no id. */
public class StickerItem {
    public int id = -1;
    public String desc;
    public String localPath;
    public String resource;
    public StickerBindData mStickerBindData;

    /** What the sticker asks of the face tracker. */
    public static class StickerBindData {
        /** How many faces it draws on at most. */
        public int mFaceNum = 1;
    }
}
