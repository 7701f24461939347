/*
 * Concrete NoteDatabase. createOpenHelper supplies a RoomOpenHelper delegate that creates the
 * tables, runs the registered callbacks on create and open, and checks that the feed_note schema
 * matches the entity. createInvalidationTracker watches feed_note, clearAllTables empties it, and
 * getNoteDBDao lazily creates a single FeedNoteDBDao_Impl per database instance.
 */
package com.baidu.xifan.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class NoteDatabase_Impl extends NoteDatabase {
	private volatile FeedNoteDBDao _feedNoteDBDao;

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// The version passed to Delegate matches the @Database version of 1. The first of the two
		// strings at the end of this call is the same identity written to room_master_table in
		// createAllTables.
		final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				// These column definitions must match the TableInfo built in validateMigration, or
				// opening the database throws.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `feed_note` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nid` TEXT, `ts` INTEGER NOT NULL, `data` TEXT)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2bb1e489bb66ba41c49f31ed1f992f7d\")");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `feed_note`");
			}

			@Override
			protected void onCreate(SupportSQLiteDatabase _db) {
				// mCallbacks is null when no callbacks were registered, so the loop is skipped.
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// The database handle is stored and the invalidation tracker is initialized before
				// the user callbacks run, so callbacks see a ready database.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(_db);
					}
				}
			}

			@Override
			protected void validateMigration(SupportSQLiteDatabase _db) {
				final HashMap<String, TableInfo.Column> _columnsFeedNote = new HashMap<String, TableInfo.Column>(4);
				// The Column arguments are name, type, notNull and primary-key position. _id is
				// key position 1; the other columns are not part of the key.
				_columnsFeedNote.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
				_columnsFeedNote.put("nid", new TableInfo.Column("nid", "TEXT", false, 0));
				_columnsFeedNote.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
				_columnsFeedNote.put("data", new TableInfo.Column("data", "TEXT", false, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysFeedNote = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesFeedNote = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoFeedNote = new TableInfo("feed_note", _columnsFeedNote, _foreignKeysFeedNote, _indicesFeedNote);
				final TableInfo _existingFeedNote = TableInfo.read(_db, "feed_note");
				// A table on disk that differs from the expected schema makes opening fail, and
				// the message shows both the expected and the found definitions.
				if (! _infoFeedNote.equals(_existingFeedNote)) {
					throw new IllegalStateException("Migration didn't properly handle feed_note(com.baidu.xifan.room.FeedNoteDB).\n"
							+ " Expected:\n" + _infoFeedNote + "\n"
							+ " Found:\n" + _existingFeedNote);
				}
			}
		}, "2bb1e489bb66ba41c49f31ed1f992f7d", "9010f8fdf63bc74db093eb3903185572");
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
				.name(configuration.name)
				.callback(_openCallback)
				.build();
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		return new InvalidationTracker(this, "feed_note");
	}

	@Override
	public void clearAllTables() {
		// Unlike the DAO calls, this method rejects the main thread.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			_db.execSQL("DELETE FROM `feed_note`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// Runs a full WAL checkpoint, then runs VACUUM only when no outer transaction is still
			// open.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	@Override
	public FeedNoteDBDao getNoteDBDao() {
		// Lazily creates the DAO once. The synchronized re-check stops two threads from each
		// creating their own copy.
		if (_feedNoteDBDao != null) {
			return _feedNoteDBDao;
		} else {
			synchronized(this) {
				if(_feedNoteDBDao == null) {
					_feedNoteDBDao = new FeedNoteDBDao_Impl(this);
				}
				return _feedNoteDBDao;
			}
		}
	}
}
