/*
 * Shows a note's comments in a bottom sheet and acts as the ICommentView for a shared
 * CommentPresenter. init binds the views, attaches this dialog to the presenter and requests the
 * first page; results and failures come back through the ICommentView methods, which update the
 * adapter, the title count and the LoadDataLayout status. Click handlers store the comment being
 * acted on in mCurrentClickComment, and the later reply, delete and like results read it back, so
 * that field must be set before each matching request. mCommentType decides whether text confirmed
 * in CommentInputFragment is sent as a comment or as a reply. The dialog listens on EventBus only
 * between onStart and onStop, and posts a CommentOperateEvent whenever the count changes.
 */
package com.baidu.xifan.ui.comment.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.libutils.common.ArrayUtils;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.comment.CommentCommonBean;
import com.baidu.xifan.model.comment.CommentListBean;
import com.baidu.xifan.model.comment.CommentReplyBean;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.comment.ICommentView;
import com.baidu.xifan.ui.comment.adapter.CommentListAdapter;
import com.baidu.xifan.ui.comment.bean.CommentListBuild;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.baidu.xifan.ui.comment.event.UpdateCommentEvent;
import com.baidu.xifan.ui.event.CommentOperateEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.baidu.xifan.ui.widget.input.CommentInputFragment;
import com.baidu.xifan.ui.widget.input.SoftKeyboardRelativeLayout;
import com.baidu.xifan.util.Utils;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides the view callbacks, it also receives the adapter's per-item clicks (reply, like, delete,
 * copy, report, avatar, item) as CommentListAdapter.OnClickCommentListener.
 */
public class CommentListSheetDialog extends BottomSheetDialog implements ICommentView, CommentListAdapter.OnClickCommentListener {

    /**
     * onSure compares mCommentType with these values. onClickReply and onItemClick set TYPE_REPLY,
     * onViewClicked sets TYPE_COMMENT, and the value stays as it is until one of them runs again.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_REPLY = 1;
    protected int mCommentType = TYPE_COMMENT;
    private PullToRefreshAbility mPullToRefreshAbility;
    private CommentListAdapter commentListAdapter;
    private Context mContext;
    @BindView(R.id.common_data_layout)
    LoadDataLayout commonDataLayout;
    @BindView(R.id.lv_comment_list)
    RecyclerView lvCommentList;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_close)
    ImageView toolbarClose;
    @BindView(R.id.toolbar_div)
    View toolbarDiv;
    @BindView(R.id.rl_comment_new)
    LinearLayout rlCommentNew;
    @BindView(R.id.tv_comment_hint)
    TextView tvCommentHint;
    @BindView(R.id.iv_emotion_button)
    ImageView ivEmotionButton;
    @BindView(R.id.root)
    SoftKeyboardRelativeLayout root;
    FeedNote feedNote;

    /**
     * The comment that the latest reply, like or delete action targets. addCommentReply,
     * deleteCommentReply, likeComment, commentLikeFailure and publishReply read it, and
     * updateCommentCount sends it in its event.
     */
    private NoteComment mCurrentClickComment;
    public static final String COMMENT_ADD = "comment_add";
    public static final String COMMENT_DELETE = "comment_delete";
    /**
     * Starts from the server's count on the first page, then changes by one per local add or
     * delete in updateCommentCount, where it is clamped at 0.
     */
    private int mCommentCount;
    /**
     * Paging cursor taken from the latest page response and passed to loadNext for the following
     * page.
     */
    private int nextStart;
    /**
     * mHasMore and mIsLoading are the flags PullToRefreshAbility reads through getCanLoadNext and
     * isLoadingNext before it asks for another page.
     */
    private boolean mHasMore = true;
    private boolean mIsLoading = false;
    private List list = new ArrayList();
    /**
     * Kept from onClickAppraise so that commentLikeFailure can roll back the like text, icon and
     * count on the same row.
     */
    private TextView mLikeText;
    private ImageView mLikeImage;
    private String mLikeCount;
    /**
     * Text of the last submitted comment or reply, used to build the local NoteComment once the
     * server returns a replyId.
     */
    private String mCommentContent;
    private CommentPresenter commentPresenter;
    private BottomSheetBehavior behavior;
    private View contentView;
    private StrategyLog strategyLog;
    private final ThunderLog thunderLog;
    private FragmentActivity activity;

    public CommentListSheetDialog(@NonNull Context context, @NonNull FragmentActivity activity, FeedNote feedNote, CommentPresenter commentPresenter, StrategyLog strategyLog) {
        super(context);
        this.mContext = context;
        this.feedNote = feedNote;
        this.commentPresenter = commentPresenter;
        this.activity = activity;
        this.strategyLog = strategyLog;
        thunderLog = XifanApplication.from(mContext).getThunderLog();
    }

    /**
     * init runs first so that contentView is inflated and set before resizeBehavior looks up its
     * parent, which is the sheet container given a translucent backdrop colour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init();
        super.onCreate(savedInstanceState);
        resizeBehavior();
        ((View) contentView.getParent()).setBackgroundColor(mContext.getResources().getColor(R.color.color_33000000));
    }

    /**
     * Sizes the window to full screen width and 73% of screen height, for example 1460 px on a
     * 2000 px tall screen, and pins it to the bottom.
     */
    private void resizeBehavior() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = Utils.getScreenWidth(mContext);
        params.height = (int) (Utils.getScreenHeight(mContext) * 0.73);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(params);

        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        contentView.measure(0, 0);
        // The sheet opens expanded. Collapsing, hiding or dragging past a slide offset of -0.5
        // (halfway from collapsed toward hidden) dismisses the dialog, so the sheet never rests
        // half open.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (slideOffset < -0.5) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Views must be bound before they are used, and the presenter must have this view attached
     * before the first request so the response can reach getCommentList.
     */
    private void init() {
        contentView = View.inflate(getContext(), R.layout.bottom_sheet_comment_list_layout, null);
        ButterKnife.bind(this, contentView);
        commentPresenter.attachView(this);
        toolbarTitle.setText(mContext.getResources().getString(R.string.comment_all_text));
        // Requests the first page from start 0. The retry handler in getFailure repeats the same
        // call.
        commentPresenter.getCommentList(feedNote.mNid, 0, 1);
        // Status 10 is set before every first-page request. The callbacks later switch to 11 when
        // there is content, 12 when the list is empty and 14 on failure.
        commonDataLayout.setStatus(10);
        commonDataLayout.setEmpthBtnVisible(false);
        // Supplies the recycler, the data layout and the paging callbacks to the shared
        // pull-to-refresh helper, and returns null for the swipe layout. Load-next reads mHasMore,
        // mIsLoading and the nextStart cursor.
        mPullToRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return lvCommentList;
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
            protected SwipeRefreshLayout getSwipeRefresh() {
                return null;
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
            protected void startRefresh(boolean isFirst) {
                commentPresenter.refreshData();
            }

            @Override
            protected void startLoadNext() {
                commentPresenter.loadNext(feedNote.mNid, nextStart, 1);
            }
        };
        mPullToRefreshAbility.setupViews(4);
        commentListAdapter = new CommentListAdapter(mContext, list);
        mPullToRefreshAbility.setAdapter(commentListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvCommentList.setLayoutManager(layoutManager);
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(contentView);
    }

    /**
     * Re-expands the sheet each time the dialog starts. Registering here and unregistering in
     * onStop limits updateCommentEvent to the time the dialog is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        EventBus.get().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.get().unregister(this);
        super.onStop();
    }

    /**
     * Handles the first page. hasmore == 1 enables further paging, and the cursor and total count
     * are saved. On an empty page the empty state is shown and the input box opens at once with
     * the keyboard.
     */
    @Override
    public void getCommentList(CommentListBean commentListBean) {
        if (commentListBean == null) {
            return;
        }
        mHasMore = commentListBean.getData().getHasmore() == 1 ? true : false;
        mPullToRefreshAbility.loadNextComplete(false);
        mCommentCount = commentListBean.getData().getCommentCount();
        nextStart = commentListBean.getData().getNextStart();
        List<NoteComment> returnList = commentPresenter.getListForNoteComment(commentListBean);
        if (returnList.size() == 0) {
            commonDataLayout.setStatus(12);
            commonDataLayout.setEmptyImage(R.drawable.comment_empty_ic);
            commonDataLayout.setEmptyTextSize(mContext.getResources().getDimension(R.dimen.dimens_14dp));
            commonDataLayout.setEmptyTextColor(mContext.getResources().getColor(R.color.color_666666));
            commonDataLayout.setEmptyText(mContext.getResources().getString(R.string.comment_publish_first));
            onComment("", true);
        } else {
            commonDataLayout.setStatus(11);
            // A zero server count falls back to the plain title and to the size of the page as the
            // count, for example 20 rows with count 0 give mCommentCount 20.
            if (mCommentCount == 0) {
                toolbarTitle.setText(mContext.getResources().getString(R.string.comment_all_text));
                mPullToRefreshAbility.loadNextComplete(true);
                mCommentCount = returnList.size();
            } else {
                toolbarTitle.setText(mContext.getResources().getString(R.string.comment_all, mCommentCount));
                mPullToRefreshAbility.loadNextComplete(true);
            }
        }
        // Rows are appended, so any later call adds to the existing rows instead of replacing
        // them.
        commentListAdapter.addDataToBottom(returnList);
        commentListAdapter.notifyDataSetChanged();
        commentListAdapter.setMoreClickListener(this);
    }

    /**
     * Runs after a reply to mCurrentClickComment is published. A non-empty replyId means success:
     * a toast is shown and a local reply built from mCommentContent is added to that comment's
     * preview.
     */
    @Override
    public void addCommentReply(CommentReplyBean commentReplyBean) {
        if (commentReplyBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(commentReplyBean.getData().getReplyId())) {
            ToastUtils.showToast(XifanApplication.getContext(), mContext.getResources().getString(R.string.comment_publish_success));
        }
        String replyId = commentReplyBean.getData().getReplyId();
        if (!TextUtils.isEmpty(replyId)) {
            NoteComment noteComment = CommentListBuild.buildCommentReply(mCommentContent, replyId, null, "");
            if (commentListAdapter != null) {
                List<NoteComment> notecommentList = commentListAdapter.getData();
                // Nothing is shown when mCurrentClickComment has left the adapter list meanwhile.
                int index = notecommentList.indexOf(mCurrentClickComment);
                if (index < 0) {
                    return;
                }
                NoteComment clickComment = notecommentList.get(index);
                // The preview holds at most two replies, newest first. Empty gives [new], one
                // gives [new, old], and two drops the second before inserting, giving [new,
                // first]. Lists of three or more are left as they are.
                if (ArrayUtils.isEmpty(clickComment.replyList)) {
                    ArrayList<NoteComment> replyListTemp = new ArrayList<>();
                    replyListTemp.add(noteComment);
                    clickComment.replyList = replyListTemp;
                } else {
                    if (clickComment.replyList.size() == 1) {
                        clickComment.replyList.add(0, noteComment);
                    } else if (clickComment.replyList.size() == 2) {
                        clickComment.replyList.remove(1);
                        clickComment.replyList.add(0, noteComment);
                    }
                }
                if (clickComment != null) {
                    // replyCount is a string. A null count becomes "1", "5" becomes "6", and an
                    // unparsable value becomes "1" because string2int returns 0.
                    clickComment.replyCount = clickComment.replyCount == null ? "1" : ((string2int(clickComment.replyCount) + 1) + "");
                }
                commentListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * State 1 means the delete succeeded. The row removed is mCurrentClickComment, which the
     * delete dialog set, and an emptied list switches to the empty state. The log is written
     * whatever the outcome.
     */
    @Override
    public void deleteCommentReply(CommentCommonBean commentCommonBean) {
        if (commentCommonBean == null) {
            return;
        }
        if (1 == commentCommonBean.getData().getState()) {
            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.comment_delete_success));
            commentListAdapter.getData().remove(mCurrentClickComment);
            if (commentListAdapter.getData().size() == 0) {
                commonDataLayout.setStatus(12);
                commonDataLayout.setEmptyImage(R.drawable.comment_empty_ic);
                commonDataLayout.setEmptyTextSize(mContext.getResources().getDimension(R.dimen.dimens_14dp));
                commonDataLayout.setEmptyText(mContext.getResources().getString(R.string.comment_publish_first));
            }
            updateCommentCount(COMMENT_DELETE);
            commentListAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.comment_delete_fail));
        }
        commentLog("comment_d", commentCommonBean.getRequestId() + "");
    }

    /**
     * On state 1 the voted flag is toggled and the count passed to onClickAppraise becomes the
     * row's supportCount. Any other state rolls the row back through commentLikeFailure.
     */
    @Override
    public void likeComment(CommentCommonBean commentCommonBean) {
        if (commentCommonBean == null) {
            return;
        }
        if (1 == commentCommonBean.getData().getState()) {
            mCurrentClickComment.voted = !mCurrentClickComment.voted;
            mCurrentClickComment.supportCount = String.valueOf(mLikeCount);
        } else {
            commentLikeFailure();
        }
        commentLog("comment_like", commentCommonBean.getRequestId() + "");
    }

    /**
     * A new top-level comment is inserted at position 0, the content state is restored, the count
     * goes up by one and the list scrolls to the top. commentLog skips the strategy log when
     * replyId is empty.
     */
    @Override
    public void addComment(CommentReplyBean commentPublishBean) {
        if (commentPublishBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(commentPublishBean.getData().getReplyId())) {
            ToastUtils.showToast(XifanApplication.getContext(), mContext.getResources().getString(R.string.comment_publish_success));
        }
        String replyId = commentPublishBean.getData().getReplyId();
        if (!TextUtils.isEmpty(replyId)) {
            NoteComment noteComment = CommentListBuild.buildComment(mCommentContent, replyId);
            if (commentListAdapter != null) {
                commentListAdapter.getData().add(0, noteComment);
                if ((commentListAdapter.getData().size()) != 0) {
                    commonDataLayout.setStatus(11);
                }
                updateCommentCount(COMMENT_ADD);
                commentListAdapter.notifyDataSetChanged();
                lvCommentList.smoothScrollToPosition(0);
            }
        }
        commentLog("comment_c", replyId);
    }

    @Override
    public void reportComment(CommentCommonBean commentCommonBean) {
        if (commentCommonBean == null) {
            return;
        }
        if (1 == commentCommonBean.getData().getState()) {
            ToastUtils.showToast(XifanApplication.getContext(), mContext.getResources().getString(R.string.report_success));
        }
    }

    @Override
    public void reportFailure(String message) {
        ToastUtils.showToast(XifanApplication.getContext(), mContext.getResources().getString(R.string.report_failure));
    }

    /**
     * Adjusts the count for COMMENT_ADD or COMMENT_DELETE. A null or other action leaves it
     * unchanged, but the title is still refreshed and the event still posted.
     */
    private void updateCommentCount(String action) {
        if (action != null) {
            if (action.equals(COMMENT_ADD)) {
                mCommentCount++;
            } else if (action.equals(COMMENT_DELETE)) {
                mCommentCount--;
            }
        }
        String newCommentCount = "";
        // Counts above 9999 are shown in units of ten thousand with one decimal and a "w" suffix,
        // for example 12345 gives 1.2345 and then "1.2w", and 10000 gives "1.0w".
        if (mCommentCount > 9999) {
            try {
                newCommentCount = new DecimalFormat("#0.0").format(mCommentCount / 10000.0) + "w";
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mCommentCount <= 0) {
                mCommentCount = 0;
            }
            newCommentCount = String.valueOf(mCommentCount);
        }

        if (mCommentCount <= 0) {
            mCommentCount = 0;
            toolbarTitle.setText(String.format(mContext.getResources().getString(R.string.comment_all), mCommentCount));
        } else if (mCommentCount > 9999) {
            String comment = String.format(mContext.getResources().getString(R.string.comment_all_more), newCommentCount);
            toolbarTitle.setText(comment);
        } else {
            String comment = String.format(mContext.getResources().getString(R.string.comment_all), mCommentCount);
            toolbarTitle.setText(comment);
        }

        // Other screens receive the formatted count string, not the raw number, together with the
        // clicked comment and the action.
        CommentOperateEvent event = new CommentOperateEvent(feedNote.mNid, newCommentCount, mCurrentClickComment, action);
        EventBus.get().post(event);

    }

    /**
     * Appends the next page, refreshing hasmore and the cursor. The total count and the title are
     * not changed here.
     */
    @Override
    public void getCommentListNext(CommentListBean commentListBean) {
        if (commentListBean == null) {
            return;
        }
        mHasMore = commentListBean.getData().getHasmore() == 1 ? true : false;
        mPullToRefreshAbility.loadNextComplete(false);
        nextStart = commentListBean.getData().getNextStart();
        List<NoteComment> allList = commentPresenter.getListForNoteComment(commentListBean);
        commentListAdapter.addDataToBottom(allList);
        commentListAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the error and ends the loading-more state on the helper.
     */
    @Override
    public void getCommentListNextFailure(Throwable error) {
        showError(error.getMessage());
        mPullToRefreshAbility.loadNextComplete(true);
    }

    /**
     * Switches to reply mode for this comment and opens input with a "回复 name:" hint.
     */
    @Override
    public void onClickReply(NoteComment noteComment) {
        mCommentType = TYPE_REPLY;
        mCurrentClickComment = noteComment;
        onComment(noteComment.userName, true);
    }

    /**
     * Stores the flag that isLoadingNext reports to the paging helper.
     */
    @Override
    public void isLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * The presenter is also handed to CommentDetailSheetDialog, so user actions re-attach this
     * dialog when the presenter reports no attached view. The row's views and count are stored so
     * the result callbacks can update or roll back the row.
     */
    @Override
    public void onClickAppraise(TextView mLikeText, ImageView mLikeImage, NoteComment noteComment, String likeCount) {
        if (!commentPresenter.isViewAttached()) {
            commentPresenter.attachView(this);
        }
        mCurrentClickComment = noteComment;
        this.mLikeText = mLikeText;
        this.mLikeImage = mLikeImage;
        mLikeCount = likeCount;
        commentPresenter.likeComment(feedNote.mNid, noteComment.replyId);
    }

    @Override
    public void onClickDelete(NoteComment noteComment) {
        mCurrentClickComment = noteComment;
        showDeleteDialog(noteComment);
    }

    /**
     * Passes the comment's replyId and text to the presenter's clipboard helper. A null comment
     * does nothing.
     */
    @Override
    public void onClickCopy(NoteComment noteComment) {
        if (noteComment == null) {
            return;
        }
        String targetId = noteComment.replyId;
        commentPresenter.saveToClipBoard(targetId, noteComment.text);
    }

    @Override
    public void onClickReport(NoteComment noteComment) {
        showReportView(noteComment);
    }

    @Override
    public void onClickAvatar(String userid) {
        MyUtils.startPersonalCenterActivity(userid);
    }

    /**
     * A comment with no reply preview opens the reply input directly. One with replies opens
     * CommentDetailSheetDialog, which shares this presenter and strategy log.
     */
    @Override
    public void onItemClick(NoteComment noteComment, View v) {
        if (noteComment != null) {
            if (ArrayUtils.isEmpty(noteComment.replyList)) {
                mCommentType = TYPE_REPLY;
                mCurrentClickComment = noteComment;
                onComment(noteComment.userName, true);
            } else {
                CommentDetailSheetDialog commentDetailSheetDialog = new CommentDetailSheetDialog(mContext, activity, feedNote.mNid, commentPresenter, strategyLog, noteComment);
                commentDetailSheetDialog.show();
            }
        }
    }

    /**
     * Each call adds a new full-size report view on top of root. Its close listener only hides it,
     * and a chosen reason is sent as a report for this comment's replyId.
     */
    private void showReportView(final NoteComment noteComment) {
        WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(activity);
        DetailReportView detailReportView = new DetailReportView(activity);
        detailReportView.setText(2);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        root.addView(detailReportView, lp);
        if (!commentPresenter.isViewAttached()) {
            commentPresenter.attachView(this);
        }
        detailReportView.setDetailReportViewClickListener(() -> detailReportView.setVisibility(View.GONE));
        detailReportView.updateBaseData(activityWeakReference, (reason) -> commentPresenter.reportComment(feedNote.mNid, noteComment.replyId, reason));
    }

    /**
     * The parameter shadows the field, so the listener writes this.mCurrentClickComment explicitly
     * so deleteCommentReply removes the right row. The dialog's cancel slot is the red delete
     * button, and pressing it sends the request.
     */
    protected void showDeleteDialog(final NoteComment mCurrentClickComment) {
        if (mCurrentClickComment == null) {
            return;
        }
        if (!commentPresenter.isViewAttached()) {
            commentPresenter.attachView(this);
        }
        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        params.mBtnCount = 2;
        params.mCancelListener = (View v) -> {
            this.mCurrentClickComment = mCurrentClickComment;
            commentPresenter.deleteComment(feedNote.mNid, mCurrentClickComment.replyId);
        };
        params.mContent = XifanApplication.getContext().getString(R.string.dialog_content_delete_comment);
        params.mCancelText = XifanApplication.getContext().getString(R.string.delete);
        params.mCancelTextColor = XifanApplication.getContext().getResources().getColor(R.color.color_message_red_dot);
        AppDialog.Builder builder = new AppDialog.Builder(activity);
        builder.create(params).show();
    }

    /**
     * First-page failure: shows the error state with a button that resets the status to 10 and
     * requests page 0 again.
     */
    @Override
    public void getFailure(Throwable error) {
        ToastUtils.showToast(mContext, error.getMessage());
        commonDataLayout.setStatus(14);
        commonDataLayout.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDataLayout.setStatus(10);
                commentPresenter.getCommentList(feedNote.mNid, 0, 1);
            }
        });
    }

    @Override
    public void likeCommentFailure(String errMsg) {
        commentLikeFailure();
    }

    /**
     * Undoes a failed like, and only when onClickAppraise has stored the row's views. "5" becomes
     * 4 in grey, "1" sets supportCount to "0" and clears the text, and 0 or an unparsable value
     * just clears the text. The icon returns to unliked after 920 ms.
     */
    private void commentLikeFailure() {
        if (mLikeText != null) {
            int count = string2int(mLikeCount);
            if (count > 1) {
                count = count - 1;
                mCurrentClickComment.supportCount = String.valueOf(count);
                mLikeText.setText(String.valueOf(count));
                mLikeText.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            } else if (1 == count) {
                mCurrentClickComment.supportCount = String.valueOf(count - 1);
                mLikeText.setText("");
            } else {
                mLikeText.setText("");
            }
            mLikeImage.postDelayed(() -> {
                mLikeImage.setVisibility(View.VISIBLE);
                mLikeImage.setImageResource(R.drawable.comment_unapraised_ic);
            }, 920);
            ToastUtils.showToast(mContext, R.string.comment_like_fail);
        }
    }

    /**
     * Author names longer than 8 characters are cut to 8 followed by "... ", for example a
     * 10-character name keeps its first 8. An empty author gets the generic hint.
     */
    public void onComment(String author, boolean isShowKeyboard) {
        if (!commentPresenter.isViewAttached()) {
            commentPresenter.attachView(this);
        }
        if (!TextUtils.isEmpty(author)) {
            if (author.length() > 8) {
                author = author.substring(0, 8) + "... ";
            }
        }
        CommentInputFragment.show(activity, TextUtils.isEmpty(author) ? XifanApplication.getContext().getResources().getString(R.string.comment_hint) : "回复 " + author + ":",
                "", isShowKeyboard, new CommentInputFragment.OnCommentListener() {
                    @Override
                    public void onCancel(String content, float score) {
                    }

                    @Override
                    public void onSure(String content) {
                        // Empty text is ignored, and mCommentType at confirm time decides between
                        // a comment and a reply.
                        if (!TextUtils.isEmpty(content)) {
                            if (mCommentType == TYPE_COMMENT) {
                                publishComment(content);
                            } else {
                                publishReply(content);
                            }
                        }
                    }

                    @Override
                    public void toLogin(String content) {
                        LoginHelper.login();
                        if (commentListAdapter.getData() == null || commentListAdapter.getData().isEmpty()) {
                        } else {
                            dismiss();
                        }
                    }

                    @Override
                    public void onMark(float score) {
                    }
                });
    }

    /**
     * Stores the content so addComment can build the local row once the server returns a replyId.
     */
    public void publishComment(String mCommentContent) {
        if (!commentPresenter.isViewAttached()) {
            commentPresenter.attachView(this);
        }
        this.mCommentContent = mCommentContent;
        commentPresenter.addComment(feedNote.mNid, mCommentContent);
    }

    /**
     * Needs mCurrentClickComment set beforehand, because its replyId is the parent of the reply.
     */
    public void publishReply(String mCommentContent) {
        if (!commentPresenter.isViewAttached()) {
            commentPresenter.attachView(this);
        }
        this.mCommentContent = mCommentContent;
        commentPresenter.addCommentReply(feedNote.mNid, mCommentContent, mCurrentClickComment.replyId);
    }

    /**
     * Returns 0 for a null or unparsable string, since Integer.parseInt throws
     * NumberFormatException for both.
     */
    private int string2int(String str) {
        int num = 0;
        try {
            num = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * The strategy log needs a non-empty note id and target. The click log is sent with fixed
     * arguments whenever feedNote exists, whatever the action.
     */
    private void commentLog(String action, String targetId) {
        if (strategyLog != null && feedNote != null && !TextUtils.isEmpty(feedNote.mNid) && !TextUtils.isEmpty(targetId)) {
            strategyLog.userActionDetailCommentInteractionOp(action, feedNote.mNid, targetId);
        }
        if (null != thunderLog && feedNote != null) {
            thunderLog.clickLog("10516", "immersive", "commentpost_click", feedNote);
        }
    }

    /**
     * Both controls switch to top-level comment mode. The hint opens input with the keyboard and
     * the emotion button opens it without.
     */
    @OnClick({R.id.tv_comment_hint, R.id.iv_emotion_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_hint:
                mCommentType = TYPE_COMMENT;
                onComment("", true);
                break;
            case R.id.iv_emotion_button:
                mCommentType = TYPE_COMMENT;
                onComment("", false);
                break;
        }
    }

    @Override
    public void showError(@NonNull String errMsg) {
        ToastUtils.showToast(activity, errMsg);
    }

    /**
     * Syncs changes made on other screens. Rows are matched with indexOf, so equals on NoteComment
     * decides which row matches. A deleted comment is removed, with the empty state shown if
     * nothing is left; otherwise the like and reply fields are copied onto the matching row.
     */
    @Subscribe
    public void updateCommentEvent(UpdateCommentEvent event) {
        if (event.noteComment == null) {
            return;
        }
        NoteComment eventNoteComment = event.noteComment;
        if (commentListAdapter != null) {
            if (eventNoteComment != null) {
                if (eventNoteComment.isDelete) {
                    commentListAdapter.getData().remove(eventNoteComment);
                    if (commentListAdapter.getData().size() == 0) {
                        commonDataLayout.setStatus(12);
                        commonDataLayout.setEmptyImage(R.drawable.comment_empty_ic);
                        commonDataLayout.setEmptyTextSize(mContext.getResources().getDimension(R.dimen.dimens_14dp));
                        commonDataLayout.setEmptyTextColor(mContext.getResources().getColor(R.color.color_666666));
                        commonDataLayout.setEmptyText(mContext.getResources().getString(R.string.comment_publish_first));
                    }
                } else {
                    List<NoteComment> notecommentList = commentListAdapter.getData();
                    int index = notecommentList.indexOf(eventNoteComment);
                    if (index >= 0 && index < commentListAdapter.getData().size()) {
                        NoteComment comment = (NoteComment) commentListAdapter.getData().get(index);
                        comment.voted = eventNoteComment.voted;
                        comment.supportCount = eventNoteComment.supportCount;
                        comment.replyList = eventNoteComment.replyList;
                        comment.replyCount = eventNoteComment.replyCount;
                    }
                }
                commentListAdapter.notifyDataSetChanged();
            }
        }
    }
}
