/*
 * Holds, unchanged, the two choices for where a photo taken from the picker goes; nothing here
 * checks the authority string.
 */
package com.zhihu.matisse.internal.entity;

/**
 * Where a photo taken from the picker is stored: public storage or not, through which
 * FileProvider authority.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
