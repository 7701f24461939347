/*
 * Stores comments the current user posted locally in one SQLite table, so they can be read back,
 * counted, trimmed and deleted per news id. Every query, count, update and delete here filters on
 * the uid that LoginHelper returns at call time, so those calls neither see nor change rows
 * written under another login. Reads run a query sorted by ts, newest first, turn each cursor row
 * into a FakeComment, and close the cursor in a finally block. Inserting first runs a trimming
 * step that keeps a user at no more than MAX_LIMIT rows. The batch deletes and the user-field
 * updates each run inside one transaction.
 */
package com.baidu.xifan.ui.comment.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.baidu.xifan.ui.comment.bean.UserReplyComment;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.my.MyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * "uid TEXT",              <p>
 * "nid TEXT",              <p>
 * "cid TEXT",              <p>
 * "rid TEXT",              <p>
 * "ts INTEGER",            <p>
 * "username TEXT",         <p>
 * "upic TEXT",             <p>
 */
public class TableComment {
    private static final String TAG = "TableComment";

    /**
     * Row count for one user at which insertComment trims before it inserts.
     */
    private static final int MAX_LIMIT = 50;

    /**
     * Supplied by the caller; this class neither opens nor closes it.
     */
    private SQLiteDatabase mDatabase = null;

    public TableComment(SQLiteDatabase database) {
        mDatabase = database;
    }

    /**
     * Builds the CREATE statement from the CommentColumn names; IF NOT EXISTS leaves an existing
     * table as it is, and SQL errors are only printed. The autoincrement _id gives each insert a
     * new row, even for a repeated nid and cid.
     */
    public void createTable() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE IF NOT EXISTS ");
            builder.append(CommentColumn.TABLE_NAME);
            builder.append(" (");
            builder.append(CommentColumn._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            builder.append(CommentColumn.UID).append(" TEXT,");
            builder.append(CommentColumn.CID).append(" TEXT,");
            builder.append(CommentColumn.RID).append(" TEXT,");
            builder.append(CommentColumn.TEXT).append(" TEXT,");
            builder.append(CommentColumn.UNAME).append(" TEXT,");
            builder.append(CommentColumn.UPIC).append(" TEXT,");
            builder.append(CommentColumn.TS).append(" INTEGER,");
            builder.append(CommentColumn.NID).append(" TEXT,");
            builder.append(CommentColumn.REPLY_TO_NAME).append(" TEXT,");
            builder.append(CommentColumn.AUTHOR_ID).append(" TEXT,");
            builder.append(CommentColumn.IS_REPLY).append(" TEXT");
            builder.append(")");
            mDatabase.execSQL(builder.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the table for all users at once; IF EXISTS stops a missing table from raising, and
     * other SQL errors are only printed.
     */
    public void deleteTable() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("DROP TABLE ");
            builder.append(" IF EXISTS ");
            builder.append(CommentColumn.TABLE_NAME);
            mDatabase.execSQL(builder.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 for a null comment; otherwise it returns the row id from SQLiteDatabase.insert,
     * which is also -1 when the insert fails.
     */
    public long insertComment(FakeComment comment) {
        if (comment == null) {
            return -1;
        }

        // Trimming runs before the insert, so the new row can never be the one removed.
        deleteFakeCommentIfOverLimit();
        ContentValues values = new ContentValues();
        // uid and author_id come from the login state at insert time, not from the comment; the
        // comment's authorId, url and title fields are not written.
        values.put(CommentColumn.UID, LoginHelper.getUid());
        values.put(CommentColumn.CID, comment.cid);
        values.put(CommentColumn.RID, comment.rid);
        values.put(CommentColumn.TS, comment.ts);
        values.put(CommentColumn.TEXT, comment.text);
        values.put(CommentColumn.UNAME, comment.userName);
        values.put(CommentColumn.UPIC, comment.userPic);
        values.put(CommentColumn.NID, comment.nid);
        values.put(CommentColumn.REPLY_TO_NAME, comment.replyToName);
        values.put(CommentColumn.IS_REPLY, comment.isReply);
        values.put(CommentColumn.AUTHOR_ID, MyUtils.getUserAuthId());
        return mDatabase.insert(CommentColumn.TABLE_NAME, null, values);
    }

    /**
     * Deletes the current user's rows that match both ids and returns how many went; a null or
     * empty id returns -1 without touching the table. The ids are bound as ? arguments rather than
     * joined into the SQL.
     */
    public long deleteFakeCommentByNidCid(String nid, String cid) {
        if (TextUtils.isEmpty(nid) || TextUtils.isEmpty(cid)) {
            return -1;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(CommentColumn.UID).append("=? AND ");
        builder.append(CommentColumn.NID).append("=?");
        builder.append(" AND ").append(CommentColumn.CID).append("=?");
        return mDatabase.delete(CommentColumn.TABLE_NAME, builder.toString(),
                new String[]{String.valueOf(LoginHelper.getUid()), nid, cid});
    }

    /**
     * Removes every row of the current user, keeps other users' rows, and returns the count
     * deleted.
     */
    public long deleteAllFakeComment() {
        StringBuilder builder = new StringBuilder();
        builder.append(CommentColumn.UID).append("=?");
        return mDatabase.delete(CommentColumn.TABLE_NAME, builder.toString(),
                new String[]{String.valueOf(LoginHelper.getUid())});
    }

    /**
     * Rewrites every column except author_id on the current user's rows that match the comment's
     * nid and cid, and returns the count changed. The comment must not be null, since its fields
     * are read without a check.
     */
    public long updateComment(FakeComment comment) {
        String uid = LoginHelper.getUid();
        ContentValues values = new ContentValues();
        values.put(CommentColumn.UID, uid);
        values.put(CommentColumn.CID, comment.cid);
        values.put(CommentColumn.RID, comment.rid);
        values.put(CommentColumn.TS, comment.ts);
        values.put(CommentColumn.TEXT, comment.text);
        values.put(CommentColumn.UNAME, comment.userName);
        values.put(CommentColumn.UPIC, comment.userPic);
        values.put(CommentColumn.NID, comment.nid);
        values.put(CommentColumn.REPLY_TO_NAME, comment.replyToName);
        values.put(CommentColumn.IS_REPLY, comment.isReply);
        // update comment by nid and cid
        StringBuilder builder = new StringBuilder();
        builder.append(CommentColumn.UID).append("=? AND ");
        builder.append(CommentColumn.NID).append("=?");
        builder.append(" AND ").append(CommentColumn.CID).append("=?");
        return mDatabase.update(CommentColumn.TABLE_NAME, values, builder.toString(),
                new String[]{String.valueOf(uid), String.valueOf(comment.nid), String.valueOf(comment.cid)});
    }

    /**
     * Plain row holder, used both for inserting and for returning rows; ts is the sort key for
     * every query and for trimming. The url and title fields are never filled by this class.
     */
    public static class FakeComment {
        public String nid;
        public String cid;
        public String rid;
        public long ts;
        public String userName;
        public String userPic;
        public String text;
        public String replyToName;
        public String isReply;
        public String authorId;
        public String url;
        public String title;
    }

    /**
     * Returns all of the current user's rows, newest first, or an empty list when there are none.
     * The cursor is closed in the finally block even if reading a row throws.
     */
    public List<FakeComment> queryAllFakeComment() {
        StringBuilder b = new StringBuilder();
        b.append(CommentColumn.UID).append("=?");
        String selection = b.toString();
        List<FakeComment> fakeComments = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(CommentColumn.TABLE_NAME, CommentColumn.COLUMNS, selection,
                    new String[]{String.valueOf(LoginHelper.getUid())}, null, null,
                    CommentColumn.DEFAULT_SORT_ORDER);
            // The getCount check skips the loop on an empty result; moveToNext from the start
            // position visits each row exactly once.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FakeComment fakeComment = buildFakeCommentByCursor(cursor);
                    fakeComments.add(fakeComment);
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return fakeComments;
    }

    /**
     * Reads the current row by column name, so the cursor must contain every column in COLUMNS;
     * uid and _id are not read.
     */
    private FakeComment buildFakeCommentByCursor(Cursor cursor) {
        FakeComment fakeComment = new FakeComment();
        fakeComment.nid = cursor.getString(cursor.getColumnIndex(CommentColumn.NID));
        fakeComment.cid = cursor.getString(cursor.getColumnIndex(CommentColumn.CID));
        fakeComment.rid = cursor.getString(cursor.getColumnIndex(CommentColumn.RID));
        fakeComment.ts = cursor.getLong(cursor.getColumnIndex(CommentColumn.TS));
        fakeComment.userName = cursor.getString(cursor.getColumnIndex(CommentColumn.UNAME));
        fakeComment.userPic = cursor.getString(cursor.getColumnIndex(CommentColumn.UPIC));
        fakeComment.text = cursor.getString(cursor.getColumnIndex(CommentColumn.TEXT));
        fakeComment.replyToName = cursor.getString(cursor.getColumnIndex(CommentColumn.REPLY_TO_NAME));
        fakeComment.isReply = cursor.getString(cursor.getColumnIndex(CommentColumn.IS_REPLY));
        fakeComment.authorId = cursor.getString(cursor.getColumnIndex(CommentColumn.AUTHOR_ID));
        return fakeComment;
    }

    /**
     * Accepts null and skips a cursor that is already closed, so every finally block can call it
     * without checks.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Returns the current user's rows for one nid, newest first.
     */
    public List<FakeComment> queryCommentByNid(String nid) {
        StringBuilder builder = new StringBuilder();
        builder.append(CommentColumn.UID).append("=? AND ");
        builder.append(CommentColumn.NID).append("=?");
        String selection = builder.toString();
        List<FakeComment> listComments = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(CommentColumn.TABLE_NAME, CommentColumn.COLUMNS, selection,
                    new String[]{String.valueOf(LoginHelper.getUid()), String.valueOf(nid)}, null, null,
                    CommentColumn.DEFAULT_SORT_ORDER);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FakeComment fakeComment = buildFakeCommentByCursor(cursor);
                    listComments.add(fakeComment);
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return listComments;
    }

    /**
     * Both ends of the range are included: startTs 100 and endTs 200 return rows with ts 100 and
     * ts 200 as well. The two longs are written into the SQL text, while uid and nid are bound as
     * ? arguments.
     */
    public List<FakeComment> queryCommentByNidAndTs(String nid, long startTs, long endTs) {
        StringBuilder b = new StringBuilder();
        b.append(CommentColumn.UID).append("=?")
                .append(" AND ").append(CommentColumn.NID).append("=?")
                .append(" AND ").append(CommentColumn.TS).append(">=").append(startTs)
                .append(" AND ").append(CommentColumn.TS).append("<=").append(endTs);
        String selection = b.toString();
        List<FakeComment> listComments = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(CommentColumn.TABLE_NAME, CommentColumn.COLUMNS, selection,
                    new String[]{String.valueOf(LoginHelper.getUid()), String.valueOf(nid)}, null, null,
                    CommentColumn.DEFAULT_SORT_ORDER);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FakeComment fakeComment = buildFakeCommentByCursor(cursor);
                    listComments.add(fakeComment);
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return listComments;
    }

    /**
     * Builds the same selection and arguments as queryCommentByNidAndTs, so it returns the same
     * rows.
     */
    public List<FakeComment> queryComment(String nid, long startTs, long endTs) {
        StringBuilder b = new StringBuilder();
        b.append(CommentColumn.UID).append("=?")
                .append(" AND ").append(CommentColumn.NID).append("=?")
                .append(" AND ").append(CommentColumn.TS).append(">=").append(startTs)
                .append(" AND ").append(CommentColumn.TS).append("<=").append(endTs);
        String selection = b.toString();
        List<FakeComment> listComments = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(CommentColumn.TABLE_NAME, CommentColumn.COLUMNS, selection,
                    new String[]{String.valueOf(LoginHelper.getUid()), String.valueOf(nid)}, null, null,
                    CommentColumn.DEFAULT_SORT_ORDER);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FakeComment fakeComment = buildFakeCommentByCursor(cursor);
                    listComments.add(fakeComment);
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return listComments;
    }

    /**
     * Rows with ts at or after curr; the boundary value is included.
     */
    public List<FakeComment> queryCommentOverTs(long curr) {
        StringBuilder builder = new StringBuilder();
        builder.append(CommentColumn.UID).append("=? AND ");
        builder.append(CommentColumn.TS).append(">=").append(curr);
        String selection = builder.toString();
        List<FakeComment> listComments = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(CommentColumn.TABLE_NAME, CommentColumn.COLUMNS, selection,
                    new String[]{String.valueOf(LoginHelper.getUid())}, null, null,
                    CommentColumn.DEFAULT_SORT_ORDER);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FakeComment fakeHistory = buildFakeCommentByCursor(cursor);
                    listComments.add(fakeHistory);
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return listComments;
    }

    /**
     * Rows strictly older than time; with queryCommentOverTs at the same value, each row lands in
     * exactly one of the two lists.
     */
    public List<FakeComment> queryCommentLowerTs(long time) {
        StringBuilder builder = new StringBuilder();
        builder.append(CommentColumn.UID).append("=? AND ");
        builder.append(CommentColumn.TS).append("<").append(time);
        String selection = builder.toString();
        List<FakeComment> listComments = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(CommentColumn.TABLE_NAME, CommentColumn.COLUMNS, selection,
                    new String[]{String.valueOf(LoginHelper.getUid())}, null, null,
                    CommentColumn.DEFAULT_SORT_ORDER);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FakeComment fakeHistory = buildFakeCommentByCursor(cursor);
                    listComments.add(fakeHistory);
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return listComments;
    }

    /**
     * The range is half-open, with startTs included and endTs excluded, so back-to-back ranges
     * such as 0 to 100 and 100 to 200 never return the same row twice.
     */
    public List<FakeComment> queryCommentByTs(long startTs, long endTs) {
        StringBuilder builder = new StringBuilder();
        builder.append(CommentColumn.UID).append("=? AND ");
        builder.append(CommentColumn.TS).append(">=").append(startTs)
                .append(" AND ").append(CommentColumn.TS).append("<").append(endTs);
        String selection = builder.toString();
        List<FakeComment> listComments = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(CommentColumn.TABLE_NAME, CommentColumn.COLUMNS, selection,
                    new String[]{String.valueOf(LoginHelper.getUid())}, null, null,
                    CommentColumn.DEFAULT_SORT_ORDER);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FakeComment fakeHistory = buildFakeCommentByCursor(cursor);
                    listComments.add(fakeHistory);
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return listComments;
    }

    /**
     * Counts the current user's rows by running a full query, with a null projection selecting all
     * columns, and reading getCount; it returns -1 only when the query gives no cursor.
     */
    public long getFakeCommentCount() {
        StringBuilder b = new StringBuilder();
        b.append(CommentColumn.UID).append("=?");
        String selection = b.toString();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(CommentColumn.TABLE_NAME, null, selection,
                    new String[]{String.valueOf(LoginHelper.getUid())}, null, null,
                    CommentColumn.DEFAULT_SORT_ORDER);
            if (cursor == null) {
                return -1;
            }
            return cursor.getCount();
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Fetches only the ts column of the current user's rows, newest first, into otherwise empty
     * FakeComment objects for the trimming step.
     */
    private List<FakeComment> queryAllFakeCommentByTs() {
        StringBuilder b = new StringBuilder();
        b.append(CommentColumn.UID).append("=?");
        String selection = b.toString();
        List<FakeComment> fakeComments = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(CommentColumn.TABLE_NAME, new String[]{CommentColumn.TS}, selection,
                    new String[]{String.valueOf(LoginHelper.getUid())}, null,
                    null, CommentColumn.DEFAULT_SORT_ORDER);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FakeComment fakeComment = new FakeComment();
                    fakeComment.ts = cursor.getLong(cursor.getColumnIndex(CommentColumn.TS));
                    fakeComments.add(fakeComment);
                }
            }
            return fakeComments;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Only ts is fetched because just the row count is used; with no cursor it returns 0.
     */
    public int queryNewsCommentsCount(String nid) {
        StringBuilder builder = new StringBuilder();
        builder.append(CommentColumn.UID).append(" =? AND ");
        builder.append(CommentColumn.NID).append(" = ?");
        String seletion = builder.toString();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(CommentColumn.TABLE_NAME, new String[]{CommentColumn.TS}, seletion,
                    new String[]{String.valueOf(LoginHelper.getUid()), String.valueOf(nid)}, null,
                    null, CommentColumn.DEFAULT_SORT_ORDER);
            if (cursor == null) {
                return 0;
            }
            return cursor.getCount();
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Counts the current user's rows that match nid and rid. A null rid becomes the text "null"
     * through String.valueOf, so it does not match a SQL NULL value.
     */
    public int queryCommentCounts(String nid, String rid) {
        StringBuilder builder = new StringBuilder();
        builder.append(CommentColumn.UID).append(" = ?");
        builder.append(" AND ").append(CommentColumn.NID).append(" = ?");
        builder.append(" AND ").append(CommentColumn.RID).append(" = ?");
        String selection = builder.toString();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(CommentColumn.TABLE_NAME, new String[]{CommentColumn.TS}, selection,
                    new String[]{String.valueOf(LoginHelper.getUid()), String.valueOf(nid), String.valueOf(rid)},
                    null, null, CommentColumn.DEFAULT_SORT_ORDER);
            if (cursor == null) {
                return 0;
            }
            return cursor.getCount();
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Deletes the current user's rows with ts at or below the given value, ties included, and
     * returns the count.
     */
    private long deleteFakeCommentByTs(long ts) {
        StringBuilder b = new StringBuilder();
        b.append(CommentColumn.UID).append("=? AND ");
        b.append(CommentColumn.TS).append("<=").append(ts);
        return mDatabase.delete(CommentColumn.TABLE_NAME, b.toString(),
                new String[]{String.valueOf(LoginHelper.getUid())});
    }

    /**
     * Example with 50 rows sorted newest first: index 24 holds the 25th newest ts. Deleting ts <=
     * that value removes indices 24 through 49, plus any newer row that shares that ts. At most 24
     * rows remain, and the insert that follows brings the count to 25.
     */
    private void deleteFakeCommentIfOverLimit() {
        List<FakeComment> fakeComments = queryAllFakeCommentByTs();
        int currSize = fakeComments.size();
        // At 49 rows nothing is deleted, the insert makes 50, and the next insert triggers the
        // trim.
        if (currSize >= MAX_LIMIT) {
            // list is sorted newest first; drop the 25th newest and everything older
            long ts = fakeComments.get(24).ts;
            deleteFakeCommentByTs(ts);
        }
    }

    /**
     * Deletes each listed comment by its nid and cid within one transaction. If any delete throws,
     * endTransaction runs without the success mark and all the deletes roll back. Items with an
     * empty id are left alone, since deleteFakeCommentByNidCid returns -1 for them.
     */
    public void deleteFakeComment(List<FakeComment> fakeComments) {
        if (fakeComments == null || fakeComments.isEmpty()) {
            return;
        }

        try {
            mDatabase.beginTransaction();
            for (FakeComment comment : fakeComments) {
                deleteFakeCommentByNidCid(comment.nid, comment.cid);
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Deletes each given cid under one nid in a single transaction; cids must not be null, and an
     * empty set commits an empty transaction.
     */
    public void deleteFakeComments(String nid, Set<String> cids) {
        try {
            mDatabase.beginTransaction();
            for (String cid : cids) {
                deleteFakeCommentByNidCid(nid, cid);
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * A null or empty list returns at once; null entries are skipped, and the remaining deletes
     * share one transaction.
     */
    public void deleteAllPassFakeComment(List<UserReplyComment> comments) {
        if (comments == null || comments.isEmpty()) {
            return;
        }

        try {
            mDatabase.beginTransaction();
            for (UserReplyComment comment : comments) {
                if (comment == null) {
                    continue;
                }
                deleteFakeCommentByNidCid(comment.mCid, comment.mCid);
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Sets the username on every row of the current user and returns the count changed; a null or
     * empty name changes nothing and returns 0.
     */
    public int updateFakeCommentsUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return 0;
        }
        final String uid = LoginHelper.getUid();
        final String where = CommentColumn.UID + "=?";
        ContentValues values = new ContentValues();
        values.put(CommentColumn.UNAME, userName);
        int resultCount;
        try {
            mDatabase.beginTransaction();
            // If the update throws, endTransaction rolls it back and the exception propagates, so
            // no count is returned.
            resultCount = mDatabase.update(CommentColumn.TABLE_NAME, values, where, new String[]{String.valueOf(uid)});
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
        return resultCount;
    }

    /**
     * Same flow as updateFakeCommentsUserName, applied to the upic column.
     */
    public int updateFakeCommentsUserAvatar(String userAvatar) {
        if (TextUtils.isEmpty(userAvatar)) {
            return 0;
        }
        final String uid = LoginHelper.getUid();
        final String where = CommentColumn.UID + "=?";
        ContentValues values = new ContentValues();
        values.put(CommentColumn.UPIC, userAvatar);
        int resultCount;
        try {
            mDatabase.beginTransaction();
            resultCount = mDatabase.update(CommentColumn.TABLE_NAME, values, where, new String[]{String.valueOf(uid)});
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
        return resultCount;
    }

    /**
     * Column names shared by table creation, the queries and ContentValues; BaseColumns supplies
     * _ID, the autoincrement key.
     */
    static final class CommentColumn implements BaseColumns {
        public static final String TABLE_NAME = "comment_fake";

        public static final String UID = "uid";
        public static final String NID = "nid";
        public static final String CID = "cid";
        public static final String RID = "rid";
        public static final String TEXT = "text";
        public static final String TS = "ts";
        public static final String UNAME = "username";
        public static final String UPIC = "upic";
        public static final String REPLY_TO_NAME = "replyToName";
        public static final String IS_REPLY = "isReply";
        public static final String AUTHOR_ID = "author_id";

        /**
         * Every query sorts by this order, and the trimming step relies on it to find the 25th
         * newest row at index 24.
         */
        public static final String DEFAULT_SORT_ORDER = TS + " desc";

        /**
         * Projection for full-row reads; it leaves out uid and _id, which buildFakeCommentByCursor
         * does not read.
         */
        public static final String[] COLUMNS = {
                NID,
                CID,
                RID,
                TEXT,
                TS,
                UNAME,
                UPIC,
                REPLY_TO_NAME,
                IS_REPLY,
                AUTHOR_ID
        };
    }
}
