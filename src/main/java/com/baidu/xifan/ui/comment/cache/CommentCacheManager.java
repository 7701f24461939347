/*
 * Stores pending ("fake") comments and replies locally through DBHelper and merges them into
 * comment lists fetched from the server. The single instance is created when the class loads and
 * wraps the DBHelper. Each merge queries the local rows for one note id and time window, deletes
 * every local row whose cid now appears in the server data, converts what is left to NoteComment
 * and adds it before sorting. Top-level rows go into the list and replies go under their parent.
 * Insert, delete, count and profile-update calls pass through to DBHelper after small argument
 * checks.
 */
package com.baidu.xifan.ui.comment.cache;

import android.text.TextUtils;

import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.libutils.common.ArrayUtils;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.baidu.xifan.ui.comment.bean.UserReplyComment;
import com.baidu.xifan.ui.comment.db.DBHelper;
import com.baidu.xifan.ui.comment.db.TableComment.FakeComment;
import com.baidu.xifan.ui.login.LoginHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommentCacheManager {

    private static final String TAG = "CommentCacheManager";
    private DBHelper mDbHelper = null;
    /**
     * Created when the class loads, so DBHelper gets the application context before any caller can
     * use the manager.
     */
    private static CommentCacheManager mInstance = new CommentCacheManager();

    private CommentCacheManager() {
        mDbHelper = DBHelper.getInstance(XifanApplication.getContext());
    }

    public static CommentCacheManager getInstance() {
        return mInstance;
    }

    /**
     * Fields the local row does not carry, such as mAction and mReply, keep their defaults; isFake
     * marks the entry as local.
     */
    private UserReplyComment fakeComment2UserReplyComment(
            FakeComment fakeComment) {
        UserReplyComment comment = new UserReplyComment();
        comment.isFake = true;
        comment.mUName = fakeComment.userName;
        comment.mUPic = fakeComment.userPic;
        comment.mText = fakeComment.text;
        comment.mTimestamp = fakeComment.ts;
        comment.mCid = fakeComment.cid;
        return comment;
    }

    private List<UserReplyComment> toUserReplyComments(final List<FakeComment> fakeCommentsList) {
        List<UserReplyComment> result = new ArrayList<>();
        for (FakeComment comment : fakeCommentsList) {
            result.add(fakeComment2UserReplyComment(comment));
        }
        return result;
    }

    public void deleteAllPassFakeComment(List<UserReplyComment> commentsList) {
        mDbHelper.deleteAllPassFakeComment(commentsList);
    }

    /**
     * An empty note id or comment id makes this a no-op with no database call.
     */
    public void deleteFakeComment(String nid, String userCommentId) {
        if (TextUtils.isEmpty(nid) || TextUtils.isEmpty(userCommentId)) {
            return;
        }
        mDbHelper.deleteComment(nid, userCommentId);
    }

    /**
     * A null or empty id set returns early, so a merge that matched nothing makes no database
     * call.
     */
    public void deleteFakeComments(String nid, Set<String> userCommentIds) {
        if (nid == null || userCommentIds == null || userCommentIds.isEmpty()) {
            return;
        }
        mDbHelper.deleteFakeComments(nid, userCommentIds);
    }

    /**
     * Seeds ten sample rows only when a user is logged in and the table is empty, so repeated
     * calls insert once; row i takes tsArray[i] as its timestamp.
     */
    public void insertFakeComment() {
        if (LoginHelper.getUid() == null) {
            return;
        }
        if (mDbHelper.getFakeCommentCount() > 0) {
            return;
        }
        long[] tsArray = new long[]{1501236518000L, 1501484426000L, 1501484381000L, 1501477724000L, 1501417284000L,
                1501473820000L, 1501414975000L, 1501684381000L, 1501377724000L, 1501017284000L,};
        System.currentTimeMillis();
        for (int i = 0; i < 10; i++) {
            FakeComment comment = new FakeComment();
            comment.userPic = "https://static.example/sys/portrait/item/avatar.jpg";
            comment.userName = "username_" + i;
            comment.cid = "" + i;
            comment.nid = "13179764693191895717";
            comment.ts = tsArray[i];
            comment.url = "http://images.example/it/sample.JPEG";
            comment.text = "评论" + i;
            comment.title = "王者荣耀：不知道这8个英雄外号，别说自己是老司机" + i;
            mDbHelper.insertFakeComment(comment);
        }
        System.currentTimeMillis();
    }


    /**
     * No rid is set, so the row is stored as a top-level comment, which getNoteComment shows
     * directly rather than nesting.
     */
    public void insertFakeComment(NoteComment fakeComment, String nid) {
        FakeComment comment = new FakeComment();
        if (fakeComment != null) {
            comment.cid = fakeComment.replyId;
            comment.userName = fakeComment.userName;
            comment.replyToName = fakeComment.replyToName;
            comment.text = fakeComment.text;
            comment.userPic = fakeComment.userPic;
            comment.ts = fakeComment.ts;
            comment.authorId = fakeComment.authorId;
            comment.isReply = fakeComment.isReply;
        }

        if (nid != null) {
            comment.nid = TextUtils.isEmpty(nid) ? "" : nid;
        }


        mDbHelper.insertFakeComment(comment);
    }

    /**
     * The rid ties this row to its parent comment, and getNoteComment and getNewsReply group it
     * under that parent; rid is stored only when fakeComment is non-null.
     */
    public void insertFakeReply(String rid, NoteComment fakeComment, String nid) {
        FakeComment comment = new FakeComment();
        if (fakeComment != null) {
            comment.rid = rid;
            comment.cid = fakeComment.replyId;
            comment.userName = fakeComment.userName;
            comment.replyToName = fakeComment.replyToName;
            comment.text = fakeComment.text;
            comment.userPic = fakeComment.userPic;
            comment.ts = fakeComment.ts;
            comment.isReply = fakeComment.isReply;
            comment.authorId = fakeComment.authorId;
        }

        if (nid != null) {
            comment.nid = TextUtils.isEmpty(nid) ? "" : nid;
        }

        mDbHelper.insertFakeComment(comment);
    }

    /**
     * Unlike convertFake2NoteComment, this forces isReply to "0" and leaves authorId and the
     * counters unset.
     */
    public List<NoteComment> convertFakeComment2NoteComment(List<FakeComment> list) {
        List<NoteComment> result = new ArrayList<>();
        for (FakeComment f : list) {
            NoteComment n = new NoteComment();
            n.isFake = true;
            n.isAuthor = true;
            n.isReply = "0";
            n.replyId = f.cid;
            n.text = f.text;
            n.userName = f.userName;
            n.replyToName = f.replyToName;

            n.userPic = f.userPic;

            n.ts = f.ts;

            result.add(n);
        }


        return result;
    }

    /**
     * Counters are filled as "0" and shareUrl as "" so views that read them find values on a local
     * item.
     */
    public NoteComment convertFake2NoteComment(FakeComment fake) {

        NoteComment n = new NoteComment();
        n.isFake = true;
        n.isAuthor = true;
        n.isReply = fake.isReply;
        n.replyId = fake.cid;
        n.text = fake.text;
        n.userPic = fake.userPic;


        n.userName = fake.userName;
        n.ts = fake.ts;


        n.isReply = TextUtils.isEmpty(fake.isReply) ? "0" : fake.isReply;
        n.replyCount = "0";
        n.shareUrl = "";
        n.supportCount = "0";
        n.userType = "0";

        n.replyToName = fake.replyToName;

        n.authorId = fake.authorId;
        n.isReply = fake.isReply;

        return n;
    }

    /**
     * Only local rows whose rid equals the given rid are added; local top-level comments are left
     * out. The caller's list is changed in place and returned after sorting.
     */
    public List<NoteComment> getNewsReply(String rid, List<NoteComment> netNoteComment, String nid, long startTs, long endTs) {
        //在这一步将假评论和网络评论合并
        List<FakeComment> fakeCommentsList = queryFakeComment(nid, startTs, endTs);


        deleteApprovedComments(nid, netNoteComment, fakeCommentsList);

        List<NoteComment> myReplyList = new ArrayList<>();

        for (FakeComment fakeComment : fakeCommentsList) {
            if (TextUtils.isEmpty(fakeComment.rid)) {
                continue;
            } else {
                if (fakeComment.rid.equals(rid)) {
                    myReplyList.add(convertFake2NoteComment(fakeComment));
                }
            }
        }

        netNoteComment.addAll(myReplyList);
        Collections.sort(netNoteComment);
        return netNoteComment;
    }

    /**
     * Changes netNoteCommentList in place. Local replies only attach to parents already in it;
     * local top-level comments are appended, and the whole list is sorted.
     */
    public List<NoteComment> getNoteComment(List<NoteComment> netNoteCommentList, String nid, long startTs, long endTs, long oldestTs) {
        List<FakeComment> fakeCommentList = queryFakeComment(nid, startTs, endTs);

        deleteApprovedComments(nid, netNoteCommentList, fakeCommentList);

        for (Iterator<FakeComment> it = fakeCommentList.iterator(); it.hasNext(); ) {
            FakeComment comment = it.next();
            //忽略掉过期的本地评论
            if (oldestTs != 0 && comment.ts > oldestTs && (comment.isReply != null && !comment.isReply.equals("1"))) {
                it.remove();
            }
        }

        List<NoteComment> showFakeCommentList = new ArrayList<>();

        // Placeholder parents keyed by rid; each carries only replyId and the local replies
        // gathered for it.
        Map<String, NoteComment> replyMap = new HashMap<>();

        for (FakeComment fakeComment : fakeCommentList) {
            if (TextUtils.isEmpty(fakeComment.rid)) {
                showFakeCommentList.add(convertFake2NoteComment(fakeComment));
            } else {
                NoteComment parent = replyMap.get(fakeComment.rid);
                if (parent == null) {
                    parent = new NoteComment();
                    parent.replyId = fakeComment.rid;
                    replyMap.put(fakeComment.rid, parent);
                }
                if (parent.replyList == null) {
                    parent.replyList = new ArrayList<>();
                }
                parent.replyList.add(convertFake2NoteComment(fakeComment));
            }
        }

        for (NoteComment n : replyMap.values()) {
            // Finds the server item via NoteComment equality against a placeholder that has only
            // replyId; groups with no match are dropped.
            int position = netNoteCommentList.indexOf(n);
            if (position != -1) {
                NoteComment nTrue = netNoteCommentList.get(position);
                if (ArrayUtils.isEmpty(nTrue.replyList)) {
                    // Server item had no replies: keep at most the first two local ones, but count
                    // them all, so three local replies give two shown and replyCount "3".
                    if (n.replyList.size() > 2) {
                        ArrayList<NoteComment> replyiList = new ArrayList<>();
                        replyiList.add(n.replyList.get(0));
                        replyiList.add(n.replyList.get(1));
                        nTrue.replyList = replyiList;
                    } else {
                        nTrue.replyList = n.replyList;
                    }
                    nTrue.replyCount = "" + n.replyList.size();
                } else {
                    // Both lists are non-empty here, so the merged size is at least 2 and get(1)
                    // cannot fail. Example: server count "3" with two shown plus one local gives
                    // three sorted, two kept, count 4.
                    nTrue.replyList.addAll(n.replyList);
                    Collections.sort(nTrue.replyList);
                    ArrayList<NoteComment> replyiList = new ArrayList<>();
                    replyiList.add(nTrue.replyList.get(0));
                    replyiList.add(nTrue.replyList.get(1));
                    nTrue.replyList = replyiList;
                    nTrue.replyCount = "" + (string2int(nTrue.replyCount) + n.replyList.size());
                }
            }
        }

        // Local top-level comments join only after the replies are attached, then one sort orders
        // the combined list.
        netNoteCommentList.addAll(showFakeCommentList);
        Collections.sort(netNoteCommentList);
        return netNoteCommentList;
    }

    /**
     * Matches both server comments and their nested replies against local rows by cid. It deletes
     * the matches from the database in one call and removes them from the caller's list, so they
     * are not merged twice.
     */
    private void deleteApprovedComments(String nid, List<NoteComment> netNoteCommentList, List<FakeComment> fakeCommentList) {
        Set<String> deleteSet = new HashSet<>();
        List<FakeComment> deleteFakeCommentList = new ArrayList<>();
        for (NoteComment n : netNoteCommentList) {
            String cid = n.replyId;
            FakeComment remove = findFakeContainsCid(cid, fakeCommentList);
            if (remove != null) {
                deleteSet.add(cid);
                deleteFakeCommentList.add(remove);
            }
            ArrayList<NoteComment> replyList = n.replyList;
            if (replyList != null) {
                for (NoteComment r : replyList) {
                    String rCid = r.replyId;
                    FakeComment removeReply = findFakeContainsCid(rCid, fakeCommentList);
                    if (removeReply != null) {
                        deleteSet.add(rCid);
                        deleteFakeCommentList.add(removeReply);
                    }
                }
            }
        }
        deleteFakeComments(nid, deleteSet);
        fakeCommentList.removeAll(deleteFakeCommentList);
    }

    /**
     * Linear scan returning the first local row whose cid equals the given id; a null id or list
     * gives null.
     */
    private FakeComment findFakeContainsCid(String cid, List<FakeComment> fakeCommentsList) {
        if (cid == null || fakeCommentsList == null) {
            return null;
        }
        for (FakeComment comment : fakeCommentsList) {
            if (comment.cid.equals(cid)) {
                return comment;
            }
        }
        return null;
    }

    public List<FakeComment> queryFakeComment(String nid, String omin, String omax) {
        return null;
    }

    /**
     * Local rows for one note whose timestamps fall in the ts1..ts2 window, as DBHelper defines
     * it.
     */
    public List<FakeComment> queryFakeComment(String nid, long ts1, long ts2) {
        return mDbHelper.queryCommentByNidAndTs(nid, ts1, ts2);
    }


    public int queryCommentCount(String nid, String rid) {
        return mDbHelper.queryCommentCount(nid, rid);
    }

    public int queryNewCommentCount(String nid) {
        return mDbHelper.queryNewsCommentsCount(nid);
    }

    /**
     * Any value parseInt rejects, null included, counts as 0, so a bad server count does not stop
     * the merge.
     */
    private int string2int(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null name returns 0 without touching the database; otherwise DBHelper's result is returned
     * as is.
     */
    public int updateUserName(String newName) {
        if (newName == null) {
            return 0;
        }
        return mDbHelper.updateUserName(newName);
    }

    /**
     * A null URL returns 0 without touching the database; otherwise DBHelper's result is returned
     * as is.
     */
    public int updateUserAvatar(String newUrl) {
        if (newUrl == null) {
            return 0;
        }
        return mDbHelper.updateUserAvatar(newUrl);
    }

}
