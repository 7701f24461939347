/*
 * Room type converter that stores a FeedNote column as JSON text and rebuilds it on read. Both
 * directions use a new Gson instance on each call.
 */
package com.baidu.xifan.room;

import android.arch.persistence.room.TypeConverter;

import com.baidu.xifan.model.FeedNote;
import com.google.gson.Gson;

public class FeedNoteConverter {
    @TypeConverter
    public static FeedNote revertDate(String value) {
        return new Gson().fromJson(value, FeedNote.class);
    }

    @TypeConverter
    public static String converterDate(FeedNote dates) {
        return new Gson().toJson(dates);
    }
}
