/*
 * Room database whose only table is feed_note. FeedNoteConverter is registered so that FeedNote
 * fields are stored as text. getInstance lazily builds one process-wide instance on the file
 * note.db, and getNoteDBDao supplies the DAO.
 */
package com.baidu.xifan.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

@TypeConverters(FeedNoteConverter.class)
@Database(entities = {FeedNoteDB.class}, version = 1, exportSchema = false)
public abstract class NoteDatabase extends RoomDatabase {

    private static volatile NoteDatabase mInstance;

    public static NoteDatabase getInstance(Context context) {
        // Double-checked locking. The volatile field makes the built instance visible to other
        // threads, and the second check inside the lock stops two threads from both building it.
        if (null == mInstance) {
            synchronized (NoteDatabase.class) {
                if (null == mInstance) {
                    // Uses the application context so that the singleton does not hold a
                    // shorter-lived context. allowMainThreadQueries lets DAO calls run on the main
                    // thread.
                    mInstance = Room.databaseBuilder(context.getApplicationContext(),
                            NoteDatabase.class, "note.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return mInstance;
    }

    public abstract FeedNoteDBDao getNoteDBDao();

}
