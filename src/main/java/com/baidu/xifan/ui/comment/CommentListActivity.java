/*
 * Shows the comments of one note, identified by noteId, as a paged RecyclerView that
 * CommentPresenter fills. It also lets the user add, reply to, like, delete, copy and report
 * comments. Requests go to the presenter, and results come back through the ICommentView
 * callbacks, which patch the adapter's list in place instead of reloading it. Each row action
 * stores its target in mCurrentClickComment before sending a request, and the matching callback
 * reads that field back, so a response is always applied to the comment clicked last. Paging state
 * lives in fields that the PullToRefreshAbility reads (mHasMore, mIsLoading, nextStart). Count
 * changes go through updateCommentCount, which rewrites the toolbar title and posts a
 * CommentOperateEvent on the app EventBus.
 */
package com.baidu.xifan.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.libutils.common.ArrayUtils;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.model.comment.CommentCommonBean;
import com.baidu.xifan.model.comment.CommentListBean;
import com.baidu.xifan.model.comment.CommentReplyBean;
import com.baidu.xifan.ui.comment.adapter.CommentListAdapter;
import com.baidu.xifan.ui.comment.bean.CommentListBuild;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.baidu.xifan.ui.comment.cache.StarManager;
import com.baidu.xifan.ui.comment.widget.CommentMoreView;
import com.baidu.xifan.ui.comment.widget.DetailReportView;
import com.baidu.xifan.ui.event.CommentOperateEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.baidu.xifan.ui.widget.input.CommentInputFragment;
import com.baidu.xifan.ui.widget.input.SoftKeyboardRelativeLayout;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 评论列表Activity
 */
@Route(path = "/route/comment/list")
public class CommentListActivity extends BaseDaggerActivity implements ICommentView, CommentListAdapter.OnClickCommentListener {

    /**
     * The two values of mCommentType; onSure in onComment reads it to choose between
     * publishComment and publishReply.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_REPLY = 1;
    /**
     * Tags for updateCommentCount; the same string is carried in the posted CommentOperateEvent,
     * so listeners can tell an add from a delete.
     */
    public static final String COMMENT_ADD = "comment_add";
    public static final String COMMENT_DELETE = "comment_delete";
    /**
     * Request code used when opening CommentDetailActivity; onActivityResult ignores results that
     * carry any other code.
     */
    public static final int REQUEST_CODE = 101;

    @Inject
    CommentPresenter commentPresenter;

    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.rl_comment_new)
    RelativeLayout rlCommentNew;
    @BindView(R.id.root)
    SoftKeyboardRelativeLayout root;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.common_data_layout)
    LoadDataLayout commonDataLayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_comment_hint)
    TextView tvCommentHint;
    @BindView(R.id.lv_comment_list)
    RecyclerView lvCommentList;

    /**
     * Filled by ARouter.inject in onCreate; every presenter request and every log call is keyed by
     * this id.
     */
    @Autowired(name = "nid")
    String noteId;

    protected int mCommentType = TYPE_COMMENT;  // 0:评论 1：楼层
    /**
     * Holds the server total, or the number of loaded rows when the server reports 0;
     * updateCommentCount keeps it at 0 or above.
     */
    private int mCommentCount;// 评论总数
    private String mCommentContent;
    private CommentListAdapter commentListAdapter;
    /**
     * mHasMore and mIsLoading are exposed to the ability through getCanLoadNext and isLoadingNext;
     * nextStart is the offset taken from the last page response.
     */
    private boolean mHasMore = true;
    private boolean mIsLoading = false;
    private PullToRefreshAbility mPullToRefreshAbility;
    private int nextStart;
    /**
     * Shared with the adapter; later code reaches the rows through commentListAdapter.getData().
     */
    private List list = new ArrayList();

    @Inject
    StrategyLog strategyLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        commentPresenter.attachView(this);
        // Injection must come before initData, which sends the first request with noteId;
        // ButterKnife.bind above must likewise run before any bound view is touched.
        ARouter.getInstance().inject(this);
        EventBus.get().register(this);
        initData();
    }

    private void initData() {
        toolbarTitle.setText(getResources().getString(R.string.comment_all_text));
        toolbar.setupToolbar(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Requests the first page from offset 0; getFailure handles an error and offers a retry of
        // this same call.
        commentPresenter.getCommentList(noteId, 0, 1);
        commonDataLayout.setStatus(10);
        commonDataLayout.setEmpthBtnVisible(false);
        mPullToRefreshAbility = new PullToRefreshAbility(){
            @Override
            public RecyclerView getRecyclerView() {
                return lvCommentList;
            }

            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                return swipeLayout;
            }

            @Override
            protected LoadDataLayout getLoadDataLayout() {
                return commonDataLayout;
            }

            @Override
            protected LayoutInflater getXmlLayoutInflater() {
                return getLayoutInflater();
            }

            @Override
            protected boolean getCanLoadNext() {
                return mHasMore;
            }

            @Override
            protected boolean isLoadingNext() {
                return mIsLoading;
            }

            @Override
            protected void startRefresh(boolean refreshByFootRanode) {
                commentPresenter.refreshData();
            }

            @Override
            protected void startLoadNext() {
                // Continues from nextStart, the offset saved from the previous page response.
                commentPresenter.loadNext(noteId, nextStart, 1);
            }


        };
        swipeLayout.setEnabled(false);
        mPullToRefreshAbility.setupViews(4);
        // The adapter works on the list field; setMoreClickListener in getCommentList sends row
        // actions back to this activity's OnClickCommentListener methods.
        commentListAdapter = new CommentListAdapter(this, list);
        mPullToRefreshAbility.setAdapter(commentListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvCommentList.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void getCommentList(CommentListBean commentListBean) {
        if (commentListBean == null) {
            return;
        }
        // Only hasmore == 1 lets further pages load; any other value turns getCanLoadNext off.
        mHasMore = commentListBean.getData().getHasmore() == 1;
        mPullToRefreshAbility.loadNextComplete(false);
        mCommentCount = commentListBean.getData().getCommentCount();
        nextStart = commentListBean.getData().getNextStart();
        List showList = commentPresenter.getListForNoteComment(commentListBean);
        if (showList.size() == 0) {
            commonDataLayout.setStatus(12);
            commonDataLayout.setEmptyText(getResources().getString(R.string.comment_publish_first));
        } else {
            commonDataLayout.setStatus(11);
            // If the server reports 0 comments but rows did arrive, the title and mCommentCount
            // use the row count instead; for example, 3 rows with commentCount 0 give a count of
            // 3.
            if (mCommentCount == 0) {
                toolbarTitle.setText(getResources().getString(R.string.comment_all, showList.size()));
                mPullToRefreshAbility.loadNextComplete(true);
                mCommentCount = showList.size();
            } else {
                toolbarTitle.setText(getResources().getString(R.string.comment_all, mCommentCount));
                mPullToRefreshAbility.loadNextComplete(true);
            }
        }
        // Rows are added after whatever the adapter already holds, on both the empty and the
        // non-empty path.
        commentListAdapter.addDataToBottom(showList);
        commentListAdapter.notifyDataSetChanged();
        commentListAdapter.setMoreClickListener(this);
    }

    @Override
    public void addCommentReply(CommentReplyBean replyBean) {
        if (replyBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(replyBean.getData().getReplyId())) {
            ToastUtils.showToast(XifanApplication.getContext(), getResources().getString(R.string.comment_publish_success));
        }
        String replyId = replyBean.getData().getReplyId();
        if (!TextUtils.isEmpty(replyId)) {
            // The reply is shown only under a comment of this list: mCurrentClickComment, chosen in
            // onClickReply or onItemClick, may be a reply or gone when this response arrives.
            NoteComment noteComment = CommentListBuild.buildCommentReply(mCommentContent, replyId, mCurrentClickComment, "");
            // The parent is looked up by indexOf, so the match depends on how NoteComment defines
            // equals.
            if (commentListAdapter != null && commentListAdapter.getData().indexOf(mCurrentClickComment) >= 0) {
                List<NoteComment> list = commentListAdapter.getData();
                int index = list.indexOf(mCurrentClickComment);
                NoteComment comment = list.get(index);
                // Reply previews are kept newest first and at most two long: empty becomes [new],
                // [a] becomes [new, a], and [a, b] becomes [new, a]; a longer list is left as it
                // is, but the count still goes up.
                if (ArrayUtils.isEmpty(comment.replyList)) {
                    ArrayList<NoteComment> commentLists = new ArrayList<>();
                    commentLists.add(noteComment);
                    comment.replyList = commentLists;
                } else if (comment.replyList.size() == 1) {
                    comment.replyList.add(0, noteComment);
                } else if(comment.replyList.size() == 2) {
                    comment.replyList.remove(1);
                    comment.replyList.add(0, noteComment);
                }
                if (comment != null) {
                    // replyCount is stored as a string, and string2int turns a missing or
                    // non-numeric value into 0, so "7" becomes "8" and null becomes "1".
                    comment.replyCount = "" + (string2int(comment.replyCount) + 1);
                }
                commentListAdapter.notifyDataSetChanged();
            }
        }
        // commentLog skips this when replyId is empty, for example when the reply failed.
        commentLog("comment_reply_r", replyId);
    }

    @Override
    public void deleteCommentReply(CommentCommonBean deleteBean) {
        if (deleteBean == null) {
            return;
        }
        // State 1 counts as success; the row removed is mCurrentClickComment, set by onClickDelete
        // or the delete dialog just before the request.
        if (1 == deleteBean.getData().getState()) {
            ToastUtils.showToast(this, getResources().getString(R.string.comment_delete_success));
            commentListAdapter.getData().remove(mCurrentClickComment);
            if (commentListAdapter.getData().size() == 0) {
                commonDataLayout.setStatus(12);
                commonDataLayout.setEmptyText(getResources().getString(R.string.comment_publish_first));
            }
            // Runs after the removal, so the count goes down and the posted event carries the
            // deleted comment.
            updateCommentCount(COMMENT_DELETE);
            commentListAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.comment_delete_fail));
        }
        commentLog("comment_d", deleteBean.getRequestId() + "");
    }

    @Override
    public void likeComment(CommentCommonBean likeBean) {
        if (likeBean == null) {
            return;
        }
        if (1 == likeBean.getData().getState()) {
            // Only the StarManager record changes here; mCurrentClickComment was set in
            // onClickAppraise.
            StarManager.getInstance(XifanApplication.getContext()).star(mCurrentClickComment.replyId);
        }
        commentLog("comment_like", likeBean.getRequestId() + "");
    }

    @Override
    public void addComment(CommentReplyBean commentReplyBean) {
        if (commentReplyBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(commentReplyBean.getData().getReplyId())) {
            ToastUtils.showToast(XifanApplication.getContext(), getResources().getString(R.string.comment_publish_success));
        }
        String replyId = commentReplyBean.getData().getReplyId();
        if (!TextUtils.isEmpty(replyId)) {
            // The new comment goes to the top of the list, and mCurrentClickComment points at it
            // so the CommentOperateEvent posted by updateCommentCount carries it.
            NoteComment noteComment = CommentListBuild.buildComment(mCommentContent, replyId);
            if (commentListAdapter != null) {
                commentListAdapter.getData().add(0, noteComment);
                if (commentListAdapter.getData().size() != 0) {
                    commonDataLayout.setStatus(11);
                }
                mCurrentClickComment = noteComment;
                updateCommentCount(COMMENT_ADD);
                commentListAdapter.notifyDataSetChanged();
                // Scrolls back to the top so the new row at position 0 is visible.
                lvCommentList.smoothScrollToPosition(0);
            }
        }
        commentLog("comment_c", replyId);
    }

    @Override
    public void reportComment(CommentCommonBean reportBean) {
        if (reportBean == null) {
            return;
        }
        if (1 == reportBean.getData().getState()) {
            ToastUtils.showToast(XifanApplication.getContext(), getResources().getString(R.string.report_success));
        }
    }

    @Override
    public void reportFailure(String message) {
        ToastUtils.showToast(XifanApplication.getContext(), getResources().getString(R.string.report_failure));
    }

    /**
     * Changes mCommentCount according to the tag, where null or any other tag leaves it unchanged,
     * then formats it. A count above 9999 becomes tens of thousands with one decimal and a "w",
     * for example 12345 gives 1.2345 and then "1.2w". Any other count is shown as the plain
     * number, with negatives clamped to 0.
     */
    private void updateCommentCount(String tag) {
        if (tag != null) {
            if (tag.equals(COMMENT_ADD)) {
                mCommentCount++;
            } else if (tag.equals(COMMENT_DELETE)) {
                mCommentCount--;
            }
        }
        String countStr = "";
        if (mCommentCount > 9999) {
            try {
                DecimalFormat format = new DecimalFormat("#0.0");
                countStr = format.format(mCommentCount / 10000.0) + "w";
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mCommentCount <= 0) {
                mCommentCount = 0;
            }
            countStr = String.valueOf(mCommentCount);
        }
        // A count of 0 shows the title without a number, a count above 9999 uses the short form,
        // and any other count uses the full number.
        if (mCommentCount <= 0) {
            mCommentCount = 0;
            this.toolbarTitle.setText(getResources().getString(R.string.comment_all_text));
        } else if (mCommentCount > 9999) {
            this.toolbarTitle.setText(String.format(getResources().getString(R.string.comment_all_more), countStr));
        } else {
            this.toolbarTitle.setText(String.format(getResources().getString(R.string.comment_all), mCommentCount));
        }
        // Listeners receive the formatted string rather than the int, plus the affected comment
        // and the tag.
        CommentOperateEvent event = new CommentOperateEvent(noteId, countStr, mCurrentClickComment, tag);
        EventBus.get().post(event);
    }

    @Override
    public void getCommentListNext(CommentListBean commentListBean) {
        if (commentListBean == null) {
            return;
        }
        // Unlike getCommentList, a next page leaves mCommentCount and the title unchanged and only
        // adds rows.
        mHasMore = commentListBean.getData().getHasmore() == 1;
        mPullToRefreshAbility.loadNextComplete(false);
        nextStart = commentListBean.getData().getNextStart();
        List listNext = commentPresenter.getListForNoteComment(commentListBean);
        commentListAdapter.addDataToBottom(listNext);
        commentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCommentListNextFailure(Throwable e) {
        showError(e.getMessage());
        mPullToRefreshAbility.loadNextComplete(true);
    }

    @Override
    public void isLoading(boolean isLoading) {
        // The ability reads this through isLoadingNext while a request is in flight.
        mIsLoading = isLoading;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        commentPresenter.detachView();
    }

    @Override
    public void onClickReply(NoteComment bean) {
        // Type and target must be set before the input opens, because publishReply later reads
        // mCurrentClickComment.replyId.
        mCommentType = TYPE_REPLY;
        mCurrentClickComment = bean;
        onComment(bean.userName);
    }

    private TextView mLikeText;
    private ImageView mLikeImage;
    private String mLikeCount;

    @Override
    public void onClickAppraise(TextView likeCount, ImageView likeImage, NoteComment bean, String sum) {
        // The row's views and its sum are kept so likeCommentFailure can restore them if the like
        // fails.
        mCurrentClickComment = bean;
        mLikeText = likeCount;
        mLikeImage = likeImage;
        mLikeCount = sum;
        commentPresenter.likeComment(noteId, bean.replyId);
    }

    @Override
    public void onClickDelete(NoteComment bean) {
        mCurrentClickComment = bean;
        // Deletes immediately, with no confirmation, unlike showDeleteDialog.
        commentPresenter.deleteComment(noteId, bean.replyId);
    }

    @Override
    public void onClickCopy(NoteComment bean) {
        if (bean == null) {
            return;
        }
        commentPresenter.saveToClipBoard(bean.replyId, bean.text);
    }

    @Override
    public void onClickReport(NoteComment bean) {
        showReportView(bean);
    }

    @Override
    public void onClickAvatar(String uid) {
        MyUtils.startPersonalCenterActivity(uid);
    }

    @Override
    public void onItemClick(NoteComment bean, View deleteBtn) {
        if(bean != null) {
            // A comment with no replies opens the input to reply to it directly; one that has
            // replies opens CommentDetailActivity, and its outcome comes back in onActivityResult.
            if(ArrayUtils.isEmpty(bean.replyList)) {
                mCommentType = TYPE_REPLY;
                mCurrentClickComment = bean;
                onComment(bean.userName);
            } else {
                Intent intent = new Intent(XifanApplication.getContext(), CommentDetailActivity.class);
                intent.putExtra("comment_detail_note", bean);
                intent.putExtra("nid", noteId);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    private void showReportView(final NoteComment comment) {
        // The report view gets only a weak reference to the activity.
        final WeakReference<Activity> softRef = new WeakReference<>(this);
        final DetailReportView reportView = new DetailReportView(this);
        reportView.setText(2);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        // Each call adds a new DetailReportView to root, and the close button only hides it.
        root.addView(reportView, lp);
        reportView.setDetailReportViewClickListener(new DetailReportView.DetailReportViewClickListener() {
            @Override
            public void onDetailReportViewCloseClick() {
                reportView.setVisibility(View.GONE);
            }
        });
        reportView.updateBaseData(softRef, new CommentMoreView.OnReportCallback() {
            @Override
            public void onReport(int reportTypeId) {
                // The outcome arrives in reportComment or reportFailure.
                commentPresenter.reportComment(noteId, comment.replyId, reportTypeId);
            }
        });
    }

    protected void showDeleteDialog(final NoteComment bean) {
        if (bean == null) {
            return;
        }
        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        params.mBtnCount = 2;
        // The delete action is placed in the cancel-button slot, whose label and color are set to
        // the delete text and red below.
        params.mCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentClickComment = bean;
                commentPresenter.deleteComment(noteId, bean.replyId);
            }
        };
        params.mContent =  XifanApplication.getContext().getString(R.string.dialog_content_delete_comment);
        params.mCancelText = XifanApplication.getContext().getString(R.string.delete);
        params.mCancelTextColor = XifanApplication.getContext().getResources().getColor(R.color.color_message_red_dot);
        AppDialog.Builder builder = new AppDialog.Builder(this);
        AppDialog dialog = builder.create(params);
        dialog.show();
    }

    @OnClick(R.id.rl_comment_new)
    public void onViewClicked() {
        // A top-level comment has no reply target, so the input title falls back to the hint text.
        mCommentType = TYPE_COMMENT;
        onComment("");
    }

    private NoteComment mCurrentClickComment;

    @Override
    public void getFailure(Throwable e) {
        ToastUtils.showToast(this, e.getMessage());
        // On a load failure, the retry button asks for the first page again, just as initData
        // does.
        commonDataLayout.setStatus(14);
        commonDataLayout.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDataLayout.setStatus(10);
                commentPresenter.getCommentList(noteId, 0, 1);
            }
        });
    }

    @Override
    public void likeCommentFailure(String message) {
        if (mLikeText != null) {
            int sum = string2int(mLikeCount);
            // The shown count drops to one less than the sum captured in onClickAppraise; for
            // example, "5" becomes "4" in grey, while "1", "0" or an unparsable value clears the
            // text.
            if (sum > 1) {
                mLikeText.setText(String.valueOf(sum - 1));
                mLikeText.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            } else {
                mLikeText.setText("");
            }
            mLikeImage.setImageResource(R.drawable.comment_unapraised_ic);
            ToastUtils.showToast(this, R.string.comment_like_fail);
        }
    }


    /**
     * 显示评论界面
     */
    public void onComment(String userName) {
        // An empty userName gives the generic hint; otherwise the title addresses the comment
        // being replied to.
        String title = TextUtils.isEmpty(userName) ? XifanApplication.getContext().getResources().getString(R.string.comment_hint) :
                "回复 " + userName + ":";
        CommentInputFragment.show(this, title, "", true, new CommentInputFragment.OnCommentListener() {
            @Override
            public void onSure(String content) {
                // Empty input is ignored, so no request is sent.
                if (!TextUtils.isEmpty(content)) {
                    // 发表评论，mCommentType==0 评论帖子 ，mCommentType==1 评论楼层
                    if (mCommentType == TYPE_COMMENT) {
                        publishComment(content);
                    } else {
                        publishReply(content);
                    }
                }
            }

            @Override
            public void onCancel(String content, float duration) {

            }

            @Override
            public void toLogin(String content) {
                // The comment text is not kept here; only the login flow is started.
                LoginHelper.login();
            }

            @Override
            public void onMark(float duration) {

            }
        });
    }

    public void publishComment(String content) {
        mCommentContent = content;
        commentPresenter.addComment(noteId, content);
    }

    public void publishReply(String content) {
        mCommentContent = content;
        // Requires mCurrentClickComment to be non-null, as set by onClickReply or onItemClick
        // before onComment.
        commentPresenter.addCommentReply(noteId, content, mCurrentClickComment.replyId);
    }

    /**
     * Returns 0 for null, empty or non-numeric input; for example, "12a" gives 0 and "12" gives
     * 12.
     */
    private int string2int(String sum) {
        int count = 0;
        try {
            count = Integer.parseInt(sum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for REQUEST_CODE that carries a "note_comment" extra.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null && data.getSerializableExtra("note_comment") != null) {
            NoteComment comment = (NoteComment) data.getSerializableExtra("note_comment");
            if(commentListAdapter != null && comment != null) {
                if(comment.isDelete) {
                    // Removal and the indexOf lookup below both rely on NoteComment equality,
                    // because the returned object is a deserialized copy.
                    commentListAdapter.getData().remove(comment);
                    if (commentListAdapter.getData().size() == 0) {
                        commonDataLayout.setStatus(12);
                        commonDataLayout.setEmptyText(getResources().getString(R.string.comment_publish_first));
                    }
                } else {
                    int index = commentListAdapter.getData().indexOf(comment);
                    if(index >= 0 && index < commentListAdapter.getData().size()) {
                        // Copies the vote, support and reply fields into the existing row, so the
                        // adapter keeps its own instance.
                        NoteComment noteComment = (NoteComment) commentListAdapter.getData().get(index);
                        noteComment.voted = comment.voted;
                        noteComment.supportCount = comment.supportCount;
                        noteComment.replyList = comment.replyList;
                        noteComment.replyCount = comment.replyCount;
                    }
                }
                commentListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 评论埋点
     */
    private void commentLog(String op, String replyId) {
        // Logging is skipped when strategyLog is absent or when noteId or replyId is empty.
        if (strategyLog != null && !TextUtils.isEmpty(noteId) && !TextUtils.isEmpty(replyId)) {
            strategyLog.userActionDetailCommentInteractionOp(op, noteId, replyId);
        }
    }
}
