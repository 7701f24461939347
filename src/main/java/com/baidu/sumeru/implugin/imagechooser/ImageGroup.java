/*
 * Holds one image folder: its name, its path, a modification time set by the chooser, and the
 * images found in it. Sorting compares lastModified in ascending order, while equality and hashing
 * use only the folder name.
 */
package com.baidu.sumeru.implugin.imagechooser;

import java.util.ArrayList;

/**
 * 图片的文件夹信息 ，(包含每个图片的具体信息， 可以使用 getImages() 返回List<ImageStruct> 保存ImageStruct结构，ImageStruct为图片具体信息的结构)
 * 
 * 
 */
public class ImageGroup implements Comparable<Object> {
    private String dirName = "";
    private String dir = "";
    /**
     * Zero until set; the chooser fills it from the directory before sorting.
     */
    private long lastModified;
    /**
     * Returned live by getImages, so callers may reorder it in place.
     */
    private ArrayList<ImageStruct> images = new ArrayList<ImageGroup.ImageStruct>();

    /**
     * One image: its file path, an id, and a thumbnail path that callers treat as possibly null or
     * empty.
     */
    public static class ImageStruct {
        public String path;
        public int id;
        public String thumbnail;

        public ImageStruct(String path, int id, String thumbnail) {
            this.path = path;
            this.id = id;
            this.thumbnail = thumbnail;
        }
    }

    public String getDirName() {
        return this.dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getDir() {
        return this.dir;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    /**
     * Returns null for an empty folder rather than throwing.
     */
    public ImageStruct getFirstImgInfo() {
        if (images.size() > 0) {
            return images.get(0);
        }
        return null;
    }

    public int getImageCount() {
        return images.size();
    }

    /**
     * 返回 images
     * 
     * @return images
     */
    public ArrayList<ImageStruct> getImages() {
        return images;
    }

    public void addImage(ImageStruct imageStruct) {
        if (images == null) {
            images = new ArrayList<ImageGroup.ImageStruct>();
        }
        images.add(imageStruct);
    }

    @Override
    public String toString() {
        return "ImageGroup [firstImgPath=" + ", dirName=" + dirName + ", imageCount="
                + getImageCount() + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageGroup)) {
            return false;
        }
        ImageGroup ig = (ImageGroup) o;
        // Two groups with the same name but different paths count as equal.
        return this.dirName.equals(ig.dirName);
    }

    @Override
    public int hashCode() {
        // Hashes the name alone, matching equals.
        return dirName == null ? 0 : dirName.hashCode();
    }

    @Override
    public int compareTo(Object another) {
        // Orders ascending by lastModified via Long.compareTo, so 100 sorts before 200.
        ImageGroup target = (ImageGroup)another;
        Long thiz = lastModified;
        Long that = target.getLastModified();
        return thiz.compareTo(that);
    }
}
