/*
 * Stores video drafts in one SQLite table. Each row holds a draft's full JSON, plus copies of the
 * values used to filter and sort. The key (draft_name, backup) lets a draft's row and its
 * working-copy row exist side by side. Every save goes through write, which stamps the time and
 * replaces any row with the same key, so list queries come back newest first. In memory the
 * manager also keeps the draft being edited, its working copy and the last loaded list, which
 * getDraft and deleteSelectDrafts read.
 */
package com.baidu.ugc.drafs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.ui.manager.UgcFileManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video drafts kept on this device, in a SQLite table: one row per draft (backup 0) and,
 * while a draft from the drafts box is edited, one row for its working copy (backup 1). Saving
 * commits the copy over the draft (deleteDraftBackUp(0, ...)); cancelling drops it
 * (deleteDraftBackUp(1, ...)). Results reach the listeners on the calling thread.
 */
public class DraftManager {
    private static final String DB_NAME = "ugc_video_draft.db";
    private static final String TABLE = "video_draft";
    /**
     * Values of the backup column and of VideoDraftBean's backUpType: 0 for the draft, 1 for its
     * working copy.
     */
    private static final int BACKUP_NONE = 0;
    private static final int BACKUP_COPY = 1;

    private static DraftManager sInstance;

    /**
     * Copy-on-write, so a listener may add or remove listeners from inside a callback while the
     * list is being walked.
     */
    private final List<DBUpdateCallbackAdapter> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Filled by the last loadDraftList; getDraft positions and the selections read by
     * deleteSelectDrafts refer to it.
     */
    private final ArrayList<VideoDraftBean> mDraftList = new ArrayList<>();
    private VideoDraftBean mCurrentEditDraft;
    private VideoDraftBean mCurrentEditDraftBackUp;
    private DbHelper mDbHelper;

    public static synchronized DraftManager getInstance() {
        if (sInstance == null) {
            sInstance = new DraftManager();
        }
        return sInstance;
    }

    /**
     * Version 1 with an empty onUpgrade, so raising the version would leave an existing table as
     * it is.
     */
    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (draft_name TEXT NOT NULL, user_id TEXT, backup INTEGER NOT NULL,"
                    + " visibility INTEGER, time_stamp INTEGER, data TEXT, PRIMARY KEY (draft_name, backup))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Builds the helper on first use, under the lock so that concurrent first calls share one
     * helper; the first getWritableDatabase runs onCreate and makes the table.
     */
    private synchronized SQLiteDatabase db() {
        if (mDbHelper == null) {
            // the host's profile reads the drafts before the kit is started: the application then
            Context context = UgcSdk.getInstance().getContext();
            mDbHelper = new DbHelper(context != null ? context : AppRuntime.getAppContext());
        }
        return mDbHelper.getWritableDatabase();
    }

    public void addListener(DBUpdateCallbackAdapter listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(DBUpdateCallbackAdapter listener) {
        mListeners.remove(listener);
    }

    /** The signed-in user of the host ("" when none). */
    public String getUserId() {
        if (UgcSdk.getInstance().getUgcSdkCallback() == null) {
            return "";
        }
        String uid = UgcSdk.getInstance().getUgcSdkCallback().getUserId();
        return uid == null ? "" : uid;
    }

    public VideoDraftBean getCurrentEditDraft() {
        return mCurrentEditDraft;
    }

    public void setCurrentEditDraft(VideoDraftBean draft) {
        mCurrentEditDraft = draft;
    }

    public VideoDraftBean getCurrentEditDraftBackUp() {
        return mCurrentEditDraftBackUp;
    }

    // ---- rows ----

    private void write(VideoDraftBean bean, int backup) {
        // draft_name is part of the key and NOT NULL, so a bean without a name is skipped without
        // error.
        if (bean == null || TextUtils.isEmpty(bean.getDraftName())) {
            return;
        }
        // The bean itself gets the new time, so the object and its row agree, and every save moves
        // the draft to the top of time-ordered lists.
        bean.setTimeStamp(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("draft_name", bean.getDraftName());
        values.put("user_id", bean.getUserID());
        values.put("backup", backup);
        values.put("visibility", bean.getVisibility());
        values.put("time_stamp", bean.getTimeStamp());
        values.put("data", bean.toJson().toString());
        // CONFLICT_REPLACE turns an insert on an existing (draft_name, backup) into a replacement,
        // so write serves for both creating and updating.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Reads only the data column and rebuilds beans from the JSON, newest first; rows whose JSON
     * does not parse are left out, and no match gives an empty list.
     */
    private List<VideoDraftBean> query(String selection, String[] args) {
        List<VideoDraftBean> list = new ArrayList<>();
        Cursor cursor = db().query(TABLE, new String[] {"data"}, selection, args, null, null, "time_stamp DESC");
        try {
            while (cursor.moveToNext()) {
                VideoDraftBean bean = new VideoDraftBean();
                if (bean.parse(cursor.getString(0))) {
                    list.add(bean);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The key allows at most one row per name and backup, so the first element is the only one;
     * null when there is none.
     */
    private VideoDraftBean find(String draftName, int backup) {
        List<VideoDraftBean> list = query("draft_name = ? AND backup = ?",
                new String[] {String.valueOf(draftName), String.valueOf(backup)});
        return list.isEmpty() ? null : list.get(0);
    }

    // ---- creating and saving ----

    /** A new draft under the name, for the user, becoming the draft being edited. */
    public VideoDraftBean addDraft(String draftName, String userId, int resumeRoute, boolean visible) {
        VideoDraftBean bean = new VideoDraftBean();
        bean.setDraftName(draftName);
        bean.setUserID(userId);
        bean.setResumeRoute(resumeRoute);
        bean.setVisibility(visible ? 1 : 0);
        // The row is written at once, before any content exists, and stays hidden unless visible
        // is true.
        write(bean, BACKUP_NONE);
        mCurrentEditDraft = bean;
        return bean;
    }

    /** Starts a draft in the current draft folder with its first recorded segment. */
    public VideoDraftBean insertDraftTempPathDb(String tempJson) {
        // Hidden, with resume route 0; addDraft has already written the row, and the second write
        // replaces it with the segment included.
        VideoDraftBean bean = addDraft(UgcFileManager.getDraftFileName(), getUserId(), 0, false);
        structureCaptureTempVideoData(bean, tempJson);
        write(bean, BACKUP_NONE);
        return bean;
    }

    /** Adds a recorded segment (JSON of VideoDraftTempBean) to the draft's segments. */
    public void structureCaptureTempVideoData(VideoDraftBean bean, String tempJson) {
        // Changes the bean only in memory, so callers must save it themselves. An empty or invalid
        // tempJson, or invalid stored segments, leaves the segments as they were.
        if (bean == null || TextUtils.isEmpty(tempJson)) {
            return;
        }
        try {
            // E.g. stored [A] plus tempJson B gives [A,B]; with no segments yet, it starts from an
            // empty array.
            JSONArray array = TextUtils.isEmpty(bean.getVideoTempData())
                    ? new JSONArray() : new JSONArray(bean.getVideoTempData());
            array.put(new org.json.JSONObject(tempJson));
            bean.setVideoTempData(array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Drops the draft's last recorded segment and saves it. */
    public void deleteDraftLatestTempPathDb(VideoDraftBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getVideoTempData())) {
            return;
        }
        try {
            JSONArray array = new JSONArray(bean.getVideoTempData());
            // E.g. [A,B,C] is saved as [A,B]; an empty array is saved again as [].
            if (array.length() > 0) {
                array.remove(array.length() - 1);
            }
            bean.setVideoTempData(array.toString());
            updateDraftBeanAndDB(bean, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateDraftVideoPath(String videoPath) {
        VideoDraftBean bean = mCurrentEditDraft;
        if (bean != null) {
            bean.setVideoPath(videoPath);
            updateDraftBeanAndDB(bean, false);
        }
    }

    /** Saves the draft (a working copy goes to its copy's row). */
    public void updateDraftBeanAndDB(VideoDraftBean bean, boolean executeHotFix) {
        if (bean == null) {
            return;
        }
        // A bean marked as a working copy (type 1) is written to the copy's row, never over the
        // committed draft; any other type goes to row 0.
        write(bean, bean.getBackUpType() == BACKUP_COPY ? BACKUP_COPY : BACKUP_NONE);
        // Listeners hear of every save, including those made through updateDraftVideoPath,
        // updateDraftVisible and deleteDraftLatestTempPathDb.
        for (DBUpdateCallbackAdapter listener : mListeners) {
            listener.onUpdateResult();
        }
    }

    /** Shows the draft in the drafts box (or hides it) and saves it. */
    public void updateDraftVisible(Context context, VideoDraftBean bean, boolean visible) {
        if (bean == null) {
            return;
        }
        bean.setVisibility(visible ? 1 : 0);
        updateDraftBeanAndDB(bean, false);
    }

    /**
     * Saves the draft as the user leaves its edit (the preview, the publish editor): with
     * visibleResumePage it is shown in the drafts box and reopens at the edit page (resume page 1,
     * the preview), else it is hidden.
     */
    public void updateDraftVisibleResumePage(Context context, VideoDraftBean bean, boolean visibleResumePage) {
        // With false, the resume page is left as it was and the draft is only hidden.
        if (bean != null && visibleResumePage) {
            bean.setResumePage(1);
        }
        updateDraftVisible(context, bean, visibleResumePage);
    }

    // ---- working copies ----

    /** Opens a draft for editing: it becomes the current draft, and a working copy is saved. */
    public void insertDbDraftBackUp(VideoDraftBean bean, boolean notify) {
        if (bean == null) {
            return;
        }
        // Marking the original as type 0 sends its later saves through updateDraftBeanAndDB to row
        // 0, while the copy, marked type 1, saves to row 1.
        bean.setBackUpType(BACKUP_NONE);
        mCurrentEditDraft = bean;
        // A separate object made by a JSON round trip, so changes to it leave the original and row
        // 0 untouched until committed.
        VideoDraftBean copy = bean.copy();
        copy.setBackUpType(BACKUP_COPY);
        write(copy, BACKUP_COPY);
        mCurrentEditDraftBackUp = copy;
    }

    /**
     * Ends the editing of a working copy: type 0 first writes the copy over its draft, type 1
     * drops it. With deleteFiles nothing else changes on disk here; notify tells the listeners.
     */
    public void deleteDraftBackUp(int type, boolean deleteFiles, boolean notify) {
        VideoDraftBean copy = mCurrentEditDraftBackUp;
        if (copy == null) {
            return;
        }
        // Any type other than 0 only drops the copy.
        if (type == 0) {
            // Copied again so that setting type 0 leaves the working-copy object unchanged; the
            // key's replace then puts it over row 0.
            VideoDraftBean committed = copy.copy();
            committed.setBackUpType(BACKUP_NONE);
            write(committed, BACKUP_NONE);
            // The in-memory current draft is swapped for the committed one only when it is the
            // same draft, keeping memory and row 0 in step.
            if (mCurrentEditDraft != null && TextUtils.equals(mCurrentEditDraft.getDraftName(), committed.getDraftName())) {
                mCurrentEditDraft = committed;
            }
        }
        // Runs for both types and touches only the copy's row.
        db().delete(TABLE, "draft_name = ? AND backup = ?", new String[] {copy.getDraftName(), String.valueOf(BACKUP_COPY)});
        mCurrentEditDraftBackUp = null;
        if (notify) {
            for (DBUpdateCallbackAdapter listener : mListeners) {
                listener.onDeleteResult();
            }
        }
    }

    /** After a restart, picks up a working copy left behind by the user, with its draft. */
    public void revertBackUp() {
        // Only copies of the signed-in user count; with several, the newest by time stamp is
        // taken.
        List<VideoDraftBean> copies = query("backup = ? AND user_id = ?",
                new String[] {String.valueOf(BACKUP_COPY), getUserId()});
        if (copies.isEmpty()) {
            return;
        }
        mCurrentEditDraftBackUp = copies.get(0);
        // Null when the draft's own row no longer exists.
        mCurrentEditDraft = find(mCurrentEditDraftBackUp.getDraftName(), BACKUP_NONE);
    }

    // ---- reading ----

    /** Loads the user's drafts shown in the drafts box, newest first, and hands them on. */
    public void loadDraftList(String userId, boolean includeHidden) {
        // includeHidden drops the visibility filter; working copies never appear, because backup
        // must be 0.
        List<VideoDraftBean> list = includeHidden
                ? query("backup = ? AND user_id = ?", new String[] {"0", String.valueOf(userId)})
                : query("backup = ? AND user_id = ? AND visibility = ?", new String[] {"0", String.valueOf(userId), "1"});
        mDraftList.clear();
        mDraftList.addAll(list);
        for (DBUpdateCallbackAdapter listener : mListeners) {
            // Each listener gets its own list, so changing it leaves mDraftList alone, though the
            // beans are shared.
            listener.onQueryResult(new ArrayList<>(mDraftList));
        }
    }

    /** A draft of the last loaded list. */
    public VideoDraftBean getDraft(int position) {
        return position >= 0 && position < mDraftList.size() ? mDraftList.get(position) : null;
    }

    public VideoDraftBean getLatestDraft(String userId) {
        List<VideoDraftBean> list = query("backup = ? AND user_id = ? AND visibility = ?",
                new String[] {"0", String.valueOf(userId), "1"});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Hands the draft's JSON (null when there is none) to the listeners. */
    public void queryByDraftNameAndUserId(String draftName, String userId) {
        List<VideoDraftBean> list = query("draft_name = ? AND backup = ? AND user_id = ?",
                new String[] {String.valueOf(draftName), "0", String.valueOf(userId)});
        // Listeners are told even when nothing matched, in which case they get null.
        String json = list.isEmpty() ? null : list.get(0).toJson().toString();
        for (DBUpdateCallbackAdapter listener : mListeners) {
            listener.onQueryResult(json);
        }
    }

    // ---- deleting ----

    /** Deletes a draft (and its working copy); with deleteFiles its folder goes too. */
    public void deleteDraft(String draftName, boolean deleteFiles) {
        if (TextUtils.isEmpty(draftName)) {
            return;
        }
        // Looked up before the delete so the listeners can be handed the draft; null when it had
        // no row 0.
        VideoDraftBean bean = find(draftName, BACKUP_NONE);
        // There is no backup condition, so the working-copy row goes too.
        db().delete(TABLE, "draft_name = ?", new String[] {draftName});
        if (deleteFiles) {
            deleteFolder(UgcFileManager.getDraftChildFile(draftName));
        }
        if (mCurrentEditDraft != null && draftName.equals(mCurrentEditDraft.getDraftName())) {
            mCurrentEditDraft = null;
        }
        for (DBUpdateCallbackAdapter listener : mListeners) {
            listener.onDeleteResult(bean);
        }
    }

    /** Deletes the drafts selected in the last loaded list, with their folders. */
    public void deleteSelectDrafts() {
        // Walks a copy, because matching entries are removed from mDraftList inside the loop.
        for (VideoDraftBean bean : new ArrayList<>(mDraftList)) {
            if (bean.getDraftSelectedStatus()) {
                // Each deletion fires onDeleteResult(bean); the run ends with one onDeleteResult()
                // for all of them.
                deleteDraft(bean.getDraftName(), true);
                mDraftList.remove(bean);
            }
        }
        for (DBUpdateCallbackAdapter listener : mListeners) {
            listener.onDeleteResult();
        }
    }

    private static void deleteFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete fails on a non-empty directory; listFiles returns
        // null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        file.delete();
    }
}
