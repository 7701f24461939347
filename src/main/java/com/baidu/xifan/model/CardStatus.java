/*
 * Parcelable per-card flag recording whether content is collapsed (0, the default) or expanded
 * (1), with a toggle between the two.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CardStatus implements Parcelable {

    public static final int CONTENT_SHOW_STATUS_COLLAPSE = 0;  // 收缩
    public static final int CONTENT_SHOW_STATUS_EXPAND = 1;    // 展开

    private int mContentShowStatus = CONTENT_SHOW_STATUS_COLLAPSE;  // default collapsed

    public CardStatus() {
    }

    /**
     * Reads the single int that writeToParcel writes.
     */
    protected CardStatus(Parcel in) {
        mContentShowStatus = in.readInt();
    }

    public static final Creator<CardStatus> CREATOR = new Creator<CardStatus>() {
        @Override
        public CardStatus createFromParcel(Parcel in) {
            return new CardStatus(in);
        }

        @Override
        public CardStatus[] newArray(int size) {
            return new CardStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mContentShowStatus);
    }


    public int getContentShowStatus() {
        return mContentShowStatus;
    }

    /**
     * Accepts any int, but only 1 counts as expanded.
     */
    public void setContentShowStatus(int contentShowStatus) {
        this.mContentShowStatus = contentShowStatus;
    }

    public boolean isExpanded() {
        return mContentShowStatus == CONTENT_SHOW_STATUS_EXPAND;
    }

    /**
     * Any value other than EXPAND becomes EXPAND, and EXPAND becomes COLLAPSE. Example: an
     * out-of-range status of 5 toggles to 1.
     */
    public void changeContentShowStatus() {
        if (isExpanded()) {   // 如果是展开状态
            mContentShowStatus = CONTENT_SHOW_STATUS_COLLAPSE;
        } else {
            mContentShowStatus = CONTENT_SHOW_STATUS_EXPAND;
        }
    }
}
