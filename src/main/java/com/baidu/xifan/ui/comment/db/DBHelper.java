/*
 * Keeps one process-wide handle on the local comment database and passes each query or update to a
 * new TableComment built over that handle. The first getInstance call builds the helper, and the
 * helper opens the database at once. On first creation the platform calls onCreate during that
 * open, and onCreate makes the table. Each public data method checks the shared handle first. When
 * opening failed and left the handle null, the method returns 0 or an empty list, or does nothing,
 * instead of touching the table.
 */
package com.baidu.xifan.ui.comment.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.xifan.ui.comment.bean.UserReplyComment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";

    /**
     * Set by the first getInstance call only; later calls return it and ignore their Context
     * argument.
     */
    private static DBHelper mInstance;
    /**
     * Shared by every data method; null means both the writable and the read-only open failed.
     */
    private SQLiteDatabase mDatabase = null;

    private DBHelper(Context context) {
        // Opening inside the constructor means that, for a new database, onCreate has already run
        // by the time getInstance returns.
        super(context, SQLiteConstants.DATABASE_NAME, null, SQLiteConstants.DATABASE_VERSION);
        initDataBase();
    }

    /**
     * Synchronized so two threads calling at the same moment cannot build two helpers.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Assigned here because onCreate runs inside the getWritableDatabase call; openDataBase
        // assigns the returned handle again once that call returns.
        mDatabase = db;
        try {
            TableComment tableComment = new TableComment(db);
            tableComment.createTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void initDataBase() {
        openDataBase();
    }

    /**
     * Any exception from the writable open falls back to a read-only one; only an
     * IllegalStateException or SQLiteException from that fallback leaves the handle null.
     */
    private void openDataBase() {
        try {
            try {
                mDatabase = getWritableDatabase();
            } catch (Exception ex) {
                mDatabase = getReadableDatabase();
            }
        } catch (IllegalStateException | SQLiteException e) {
            mDatabase = null;
        }
    }

    public void closeDataBase() {
        if (mDatabase != null && mDatabase.isOpen()) {
            // Errors while closing are swallowed.
            try {
                mDatabase.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns 0 with no database; the table call itself returns -1 if the query gives no cursor.
     */
    public long getFakeCommentCount() {
        if (mDatabase != null) {
            return new TableComment(mDatabase).getFakeCommentCount();
        }
        return 0;
    }


    public void deleteFakeComments(String nid, Set<String> cids) {
        if (mDatabase != null) {
            new TableComment(mDatabase).deleteFakeComments(nid, cids);
        }
    }

    public List<TableComment.FakeComment> queryAllFakeComment() {
        if (mDatabase != null) {
            return new TableComment(mDatabase).queryAllFakeComment();
        }
        return new ArrayList<>();
    }

    /**
     * The table call trims old rows before inserting; 0 means no database, and -1 from the table
     * means a null comment or a failed insert.
     */
    public long insertFakeComment(TableComment.FakeComment comment) {
        if (mDatabase != null) {
            return new TableComment(mDatabase).insertComment(comment);
        }
        return 0;
    }

    /**
     * Returns the rows deleted, -1 when either id is empty, or 0 with no database.
     */
    public long deleteComment(String nid, String cid) {
        if (mDatabase != null) {
            return new TableComment(mDatabase).deleteFakeCommentByNidCid(nid, cid);
        }
        return 0;
    }

    public List<TableComment.FakeComment> queryCommentByNidAndTs(String nid, long startTs, long endTs) {
        if (mDatabase != null) {
            return new TableComment(mDatabase).queryCommentByNidAndTs(nid, startTs, endTs);
        }
        return new ArrayList<>();
    }

    public void deleteAllPassFakeComment(List<UserReplyComment> comments) {
        if (mDatabase != null) {
            new TableComment(mDatabase).deleteAllPassFakeComment(comments);
        }
    }

    public int queryNewsCommentsCount(String nid) {
        if (mDatabase != null) {
            return new TableComment(mDatabase).queryNewsCommentsCount(nid);
        }
        return 0;
    }

    public int queryCommentCount(String nid, String rid) {
        if (mDatabase != null) {
            return new TableComment(mDatabase).queryCommentCounts(nid, rid);
        }
        return 0;
    }

    public int updateUserName(String userName) {
        if (mDatabase != null) {
            return new TableComment(mDatabase).updateFakeCommentsUserName(userName);
        }
        return 0;
    }

    public int updateUserAvatar(String userAvatar) {
        if (mDatabase != null) {
            return new TableComment(mDatabase).updateFakeCommentsUserAvatar(userAvatar);
        }
        return 0;
    }
}
