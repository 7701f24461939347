/*
 * Implements FeedNoteDBDao on top of a RoomDatabase. Inserts go through a prepared INSERT OR
 * REPLACE statement whose adapter binds each entity's four columns, with the whole batch inside
 * one transaction. Each query builds a pooled RoomSQLiteQuery and wraps the cursor read in
 * Single.fromCallable, so the SQL runs only when the Single is subscribed. Each row is mapped back
 * to a FeedNoteDB, and its JSON data column is restored to a FeedNote through FeedNoteConverter.
 */
package com.baidu.xifan.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.baidu.xifan.model.FeedNote;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FeedNoteDBDao_Impl implements FeedNoteDBDao {
	private final RoomDatabase __db;

	private final EntityInsertionAdapter __insertionAdapterOfFeedNoteDB;

	public FeedNoteDBDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		// Binds placeholders 1 to 4 in column order: _id, nid, ts, data.
		this.__insertionAdapterOfFeedNoteDB = new EntityInsertionAdapter<FeedNoteDB>(__db) {
			@Override
			public String createQuery() {
				// nullif(?, 0) turns an _id of 0 into NULL, so SQLite autoincrements a new id. A
				// nonzero _id replaces the row that has that id.
				return "INSERT OR REPLACE INTO `feed_note`(`_id`,`nid`,`ts`,`data`) VALUES (nullif(?, 0),?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, FeedNoteDB value) {
				stmt.bindLong(1, value._id);
				if (value.nid == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.nid);
				}
				stmt.bindLong(3, value.ts);

				final String _tmp;
				// The FeedNote is written as JSON text; a null result is bound as SQL NULL.
				_tmp = FeedNoteConverter.converterDate(value.data);
				if (_tmp == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, _tmp);
				}
			}
		};
	}

	@Override
	public void insertFeedNote(ArrayList<FeedNoteDB> noteList) {
		// The whole list is inserted in one transaction. If any row throws, endTransaction runs
		// without setTransactionSuccessful and none of the rows are kept.
		__db.beginTransaction();
		try {
			__insertionAdapterOfFeedNoteDB.insert(noteList);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public Single<List<FeedNoteDB>> queryFeedNote(String ts) {
		final String _sql = "select * from feed_note where ts < ? order by ts desc limit 10";
		// Takes a pooled statement with one argument slot. The statement is returned to the pool
		// in the callable's finalize.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (ts == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, ts);
		}
		// Nothing is queried here. Each subscription runs the same bound statement again on the
		// subscriber's scheduler.
		return Single.fromCallable(new Callable<List<FeedNoteDB>>() {
			@Override
			public List<FeedNoteDB> call() throws Exception {
				final Cursor _cursor = __db.query(_statement);
				try {
					final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
					final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
					final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
					final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
					// Presizes the list from the cursor's row count, which is at most 10 because
					// of the LIMIT.
					final List<FeedNoteDB> _result = new ArrayList<FeedNoteDB>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final String _tmpNid;
						_tmpNid = _cursor.getString(_cursorIndexOfNid);
						final long _tmpTs;
						_tmpTs = _cursor.getLong(_cursorIndexOfTs);
						final FeedNote _tmpData;
						final String _tmp;
						_tmp = _cursor.getString(_cursorIndexOfData);
						// Parses each row's JSON text back into a FeedNote.
						_tmpData = FeedNoteConverter.revertDate(_tmp);
						final FeedNoteDB _item;
						_item = new FeedNoteDB(_tmpNid, _tmpTs, _tmpData);
						// _id is set after construction because the constructor does not take it.
						_item._id = _cursor.getInt(_cursorIndexOfId);
						_result.add(_item);
					}
					if (_result == null) {
						throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
					}
					return _result;
				} finally {
					// Closes the cursor even when column lookup or parsing throws.
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				// Returns the statement to Room's pool only when the callable is garbage
				// collected, not when the query finishes.
				_statement.release();
			}
		});
	}

	@Override
	public Single<List<FeedNoteDB>> queryFeedNote() {
		final String _sql = "select * from feed_note order by ts desc limit 10";
		// Has no argument slots because this query binds nothing.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return Single.fromCallable(new Callable<List<FeedNoteDB>>() {
			@Override
			public List<FeedNoteDB> call() throws Exception {
				final Cursor _cursor = __db.query(_statement);
				try {
					final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
					final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
					final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
					final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
					final List<FeedNoteDB> _result = new ArrayList<FeedNoteDB>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final String _tmpNid;
						_tmpNid = _cursor.getString(_cursorIndexOfNid);
						final long _tmpTs;
						_tmpTs = _cursor.getLong(_cursorIndexOfTs);
						final FeedNote _tmpData;
						final String _tmp;
						_tmp = _cursor.getString(_cursorIndexOfData);
						_tmpData = FeedNoteConverter.revertDate(_tmp);
						final FeedNoteDB _item;
						_item = new FeedNoteDB(_tmpNid, _tmpTs, _tmpData);
						_item._id = _cursor.getInt(_cursorIndexOfId);
						_result.add(_item);
					}
					if (_result == null) {
						throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}
}
