/*
 * Carries one logging id, "vnid", which Gson reads from JSON and which travels between Android
 * components as a Parcelable. FeedNote.getThunderNid prefers this id over the note's own id when
 * it is non-empty.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExtLog implements Parcelable {

    @SerializedName("vnid")
    String mVnid;

    /**
     * Reads exactly the single string that writeToParcel writes, so the two must change together.
     */
    protected ExtLog(Parcel in) {
        mVnid = in.readString();
    }

    public static final Creator<ExtLog> CREATOR = new Creator<ExtLog>() {

        @Override
        public ExtLog createFromParcel(Parcel parcel) {
            return new ExtLog(parcel);
        }

        @Override
        public ExtLog[] newArray(int i) {
            return new ExtLog[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mVnid);
    }
}
