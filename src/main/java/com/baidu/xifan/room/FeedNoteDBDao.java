/*
 * Room DAO for cached feed notes. It batch-inserts rows and reads pages of at most 10 rows, newest
 * timestamp first.
 */
package com.baidu.xifan.room;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface FeedNoteDBDao {

    /**
     * Conflicts on the _id primary key replace the existing row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFeedNote(ArrayList<FeedNoteDB> noteList);

    /**
     * Returns up to 10 rows with ts strictly below the argument. Passing the last row's ts from
     * the previous page fetches the next older page.
     */
    @Query("select * from feed_note where ts < :ts order by ts desc limit 10")
    Single<List<FeedNoteDB>> queryFeedNote(String ts);

    @Query("select * from feed_note order by ts desc limit 10")
    Single<List<FeedNoteDB>> queryFeedNote();


}
