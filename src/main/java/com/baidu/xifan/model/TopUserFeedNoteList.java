/*
 * Holds FeedNote items from the list key and parcels them as a typed list, read back through
 * FeedNote.CREATOR.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopUserFeedNoteList implements Parcelable {

    @SerializedName("list")
    public List<FeedNote> mTopFeedNote;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList stores no per-item class names, so reading needs the matching
     * FeedNote.CREATOR. A null list is written as a marker and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mTopFeedNote);
    }

    public TopUserFeedNoteList() {
    }

    protected TopUserFeedNoteList(Parcel in) {
        this.mTopFeedNote = in.createTypedArrayList(FeedNote.CREATOR);
    }

    /**
     * Android rebuilds instances from a parcel through this Creator.
     */
    public static final Creator<TopUserFeedNoteList> CREATOR = new Creator<TopUserFeedNoteList>() {
        @Override
        public TopUserFeedNoteList createFromParcel(Parcel source) {
            return new TopUserFeedNoteList(source);
        }

        @Override
        public TopUserFeedNoteList[] newArray(int size) {
            return new TopUserFeedNoteList[size];
        }
    };
}
