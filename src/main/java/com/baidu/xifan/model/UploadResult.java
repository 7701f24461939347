/*
 * Holds one upload's storage credentials (ak, sk, token, bucket) copied from a VodToken, an
 * insertion-ordered map of per-key BosResult entries, and an optional nested result for a cover
 * upload. Instances are built by fromVodToken or restored from a Parcel. writeToParcel and the
 * Parcel constructor must read and write the fields in the same order: the four strings, an entry
 * count followed by key/value pairs, then the cover result.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadResult implements Parcelable {

    private String ak;
    private String sk;
    private String token;
    private String bucket;

    /**
     * The LinkedHashMap keeps insertion order, and the parcel loop writes entries in that order.
     * Stays null unless fromVodToken found data or the Parcel constructor ran.
     */
    public LinkedHashMap<String, BosResult> bosResult;

    private UploadResult coverResult;

    /**
     * Always returns a new instance; when getData() is null, the four strings and bosResult all
     * stay null.
     */
    public static UploadResult fromVodToken(VodToken vodToken) {
        UploadResult uploadResult = new UploadResult();
        VodToken.VodData vodData = vodToken.getData();
        if (vodData != null) {
            uploadResult.ak = vodData.getAk();
            uploadResult.sk = vodData.getSk();
            uploadResult.token = vodData.getToken();
            uploadResult.bucket = vodData.getBucket();
            uploadResult.bosResult = new LinkedHashMap<>();
        }
        return uploadResult;
    }

    public UploadResult getCoverResult() {
        return coverResult;
    }

    public void setCoverResult(UploadResult coverResult) {
        this.coverResult = coverResult;
    }

    @Override
    public String toString() {
        return "{ ak = "
                + ak
                + ", sk = "
                + sk
                + ", token = "
                + token
                + ", bucket = "
                + bucket
                + ", bosResult = "
                + bosResult
                + ", coverResult = "
                + coverResult
                + " }";
    }

    public static final Creator<UploadResult> CREATOR = new Creator<UploadResult>() {
        @Override
        public UploadResult createFromParcel(Parcel in) {
            return new UploadResult(in);
        }

        @Override
        public UploadResult[] newArray(int size) {
            return new UploadResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ak);
        dest.writeString(this.sk);
        dest.writeString(this.token);
        dest.writeString(this.bucket);

        // A null map is written as a count of 0, so a round trip through a Parcel yields an empty
        // map rather than null.
        Map<String, BosResult> entries = this.bosResult != null ? this.bosResult : new LinkedHashMap<String, BosResult>();
        dest.writeInt(entries.size());
        Iterator<Map.Entry<String, BosResult>> iterator = entries.entrySet().iterator();
        Map.Entry<String, BosResult> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            dest.writeString(entry.getKey());
            // Each key comes just before its value, and the constructor reads the pairs in that
            // same order.
            dest.writeParcelable(entry.getValue(), flags);
        }
        dest.writeParcelable(this.coverResult, flags);
    }

    public UploadResult() {
    }

    protected UploadResult(Parcel in) {
        this.ak = in.readString();
        this.sk = in.readString();
        this.token = in.readString();
        this.bucket = in.readString();

        // The count drives the read loop and sets the initial capacity; for example, 2 reads two
        // string/BosResult pairs.
        int expectedEntries = in.readInt();
        this.bosResult = new LinkedHashMap<String, BosResult>(expectedEntries);
        while (expectedEntries > 0) {
            String key = in.readString();
            BosResult value = in.readParcelable(BosResult.class.getClassLoader());
            this.bosResult.put(key, value);
            --expectedEntries;
        }

        // Passing this class's loader lets the nested UploadResult (possibly null) be recreated.
        this.coverResult = in.readParcelable(UploadResult.class.getClassLoader());
    }
}
