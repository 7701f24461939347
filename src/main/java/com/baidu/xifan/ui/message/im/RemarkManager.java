/*
 * Keeps one process-wide map from authid to a RemarkUser holding a nickname and an avatar. The
 * first getInstance call loads the map from a private app file holding a JSON array. updateCache
 * and removeUnusedCache change the map and then rewrite the whole file from it. getRemarkByuid
 * encodes a raw uid before looking it up, because the map is keyed by the encoded form. Read and
 * write errors are swallowed, so callers get no signal when the file was not loaded or not saved.
 */
package com.baidu.xifan.ui.message.im;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.common.util.StringUtils;
import com.baidu.xifan.im.IMUtils;
import com.baidu.xifan.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemarkManager {

    private static final String TAG = "RemarkManager";
    private static final boolean DEBUG = false;

    private static final String REMARK_USERS_FILE = "remark_users_file";

    /**
     * Keyed by the encoded uid stored in each RemarkUser.authid; the file on disk is only ever
     * written as a full snapshot of this map.
     */
    private Map<String, RemarkUser> remarkMap = new HashMap<String, RemarkUser>();

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile RemarkManager instance;

    /**
     * Only the first caller that finds instance null inside the lock builds it, and that call
     * reads the file synchronously on the calling thread.
     */
    public static RemarkManager getInstance() {
        if (instance == null) {
            synchronized (RemarkManager.class) {
                if (instance == null) {
                    instance = new RemarkManager();
                }
            }
        }
        return instance;
    }

    private RemarkManager() {
        initCache();
    }

    /**
     * Creates an empty file first so openFileInput does not fail on first run, then parses the
     * content with Gson. If the JSON repeats an authid, the later entry wins. An exception part
     * way through leaves the map holding whatever was put before it.
     */
    private void initCache() {
        InputStream is = null;
        ArrayList<RemarkUser> userList = null;
        try {
            ensureFileExist(MessageRuntime.getAppContext(), REMARK_USERS_FILE);
            is = MessageRuntime.getAppContext().openFileInput(REMARK_USERS_FILE);
            String userString = null;
            // An empty file leaves userString null, so the map simply stays empty.
            if (is != null && is.available() > 0) {
                userString = StringUtils.getStringFromInput(is);
            }
            if (userString != null) {
                userList = RemarkUser.parserRemarkUserList(userString);
            }
            if (userList != null) {
                for (RemarkUser user : userList) {
                    remarkMap.put(user.authid, user);
                }
            }
        } catch (Exception e) {

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns false for null input, or when the stored entry already has an equal nickname and
     * avatar. TextUtils.equals counts two nulls as equal. Otherwise it replaces the entry,
     * rewrites the file and returns true, even if the write threw.
     */
    public boolean updateCache(UserBean user) {
        if (user == null) {
            return false;
        }
        RemarkUser viewSourceUser = remarkMap.get(user.authId);
        if (viewSourceUser != null
                && TextUtils.equals(user.nickname, viewSourceUser.nickname)
                && TextUtils.equals(user.avatar, viewSourceUser.avatar)) {
            return false;
        }
        RemarkUser userRemark = new RemarkUser(user.authId, user.nickname, user.avatar);
        remarkMap.put(user.authId, userRemark);

        // Copies every value in HashMap iteration order, so the file order is not stable between
        // writes.
        ArrayList<RemarkUser> userList = new ArrayList<RemarkUser>();
        for (Map.Entry<String, RemarkUser> entry : remarkMap.entrySet()) {
            userList.add(entry.getValue());
        }
        String userString = RemarkUser.toJsonString(userList);

        FileOutputStream os = null;
        try {
            // MODE_PRIVATE truncates the existing file, so after a successful write it holds
            // exactly this JSON.
            os = MessageRuntime.getAppContext().openFileOutput(REMARK_USERS_FILE,
                    Context.MODE_PRIVATE);
            os.write(userString.getBytes());
            os.flush();
        } catch (Exception e) {

        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }

    /**
     * Prunes only when the map has more than 50 entries and usedUsers is non-empty. It keeps just
     * the entries found for the given uids. Example: with 60 stored entries and 10 uids of which 8
     * are found, the map drops to 8 entries and the method returns true.
     */
    public boolean removeUnusedCache(List<String> usedUsers) {
        final int REMOVE_MAX_COUNT = 50;
        if (remarkMap.size() <= REMOVE_MAX_COUNT || usedUsers == null || usedUsers.size() == 0) {
            return false;
        }

        ArrayList<RemarkUser> retainedUserList = new ArrayList<RemarkUser>();
        for (String uid : usedUsers) {
            RemarkUser remark = getRemarkByuid(uid);
            if (remark != null) {
                retainedUserList.add(remark);
            }
        }

        // Equal sizes are taken to mean nothing would be dropped, so the map and the file are left
        // untouched.
        if (remarkMap.size() == retainedUserList.size()) {
            return false;
        }

        // Rebuilds the map from the retained list so that it matches the JSON written next.
        remarkMap.clear();
        for (RemarkUser user : retainedUserList) {
            remarkMap.put(user.authid, user);
        }

        String userString = RemarkUser.toJsonString(retainedUserList);
        FileOutputStream os = null;
        try {
            os = MessageRuntime.getAppContext().openFileOutput(REMARK_USERS_FILE,
                    Context.MODE_PRIVATE);
            os.write(userString.getBytes());
            os.flush();
        } catch (Exception e) {

        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }

    /**
     * Only creates a missing file in the app's files directory, and ignores an IOException.
     */
    private void ensureFileExist(Context context, String fileName) {
        File filesDir = context.getFilesDir();
        File target = new File(filesDir, fileName);
        try {
            if (!target.exists()) {
                target.createNewFile();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Deletes only the file; remarkMap keeps its entries, and the next updateCache writes them
     * back out.
     */
    public void clearCacheFile() {
        File userFile = new File(MessageRuntime.getAppContext().getFilesDir()
                .getPath(), REMARK_USERS_FILE);

        if (userFile != null && userFile.exists()) {
            userFile.delete();
        }

    }

    /**
     * Encodes the raw uid with IMUtils.api_encode_uid; a null or empty encoding returns null
     * without touching the map.
     */
    public RemarkUser getRemarkByuid(String uid) {
        String authid = IMUtils.api_encode_uid(uid);
        if (!TextUtils.isEmpty(authid)) {

            return remarkMap.get(authid);
        }
        return null;
    }

    /**
     * Gson maps these public fields by name, so authid, nickname and avatar are the JSON keys in
     * the stored file.
     */
    public static class RemarkUser {
        public String authid;
        public String nickname;
        public String avatar;

        public RemarkUser(String authid, String nickname, String avatar) {
            this.authid = authid;
            this.nickname = nickname;
            this.avatar = avatar;
        }

        /**
         * Malformed text makes Gson throw, and initCache catches that.
         */
        public static ArrayList<RemarkUser> parserRemarkUserList(String arraystring) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // RemarkUser objects rather than generic maps.
            ArrayList<RemarkUser> interestingtags = gson.fromJson(arraystring,
                    new TypeToken<ArrayList<RemarkUser>>() {
                    }.getType());
            return interestingtags;
        }

        public static String toJsonString(ArrayList<RemarkUser> list) {
            Gson gson = new Gson();
            String arrayString = gson.toJson(list,
                    new TypeToken<ArrayList<RemarkUser>>() {
                    }.getType());
            return arrayString;
        }
    }

}
