/*
 * Room entity for the feed_note table. Each row stores a note id, a long timestamp used for
 * ordering, and the FeedNote itself, which FeedNoteConverter turns into JSON text.
 */
package com.baidu.xifan.room;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.baidu.xifan.model.FeedNote;

@Entity(tableName = "feed_note")
public class FeedNoteDB {

    /**
     * Left at 0 for new rows. The insert statement turns 0 into NULL, so SQLite assigns the next
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    public int _id;

    public String nid;
    public long ts;
    public FeedNote data;

    public FeedNoteDB(String nid, long ts, FeedNote data) {
        this.nid = nid;
        this.ts = ts;
        this.data = data;
    }
}
