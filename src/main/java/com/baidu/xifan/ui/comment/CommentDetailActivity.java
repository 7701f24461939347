/*
 * Screen that shows one top-level comment as a list header, with its replies paged below, and lets
 * the user reply, like, copy, delete or report. onCreate binds views, attaches the presenter and
 * injects the route extras. initView then builds the header and paging helper, and initData asks
 * the presenter for the first page. The presenter answers through the ICommentView callbacks,
 * which fill the adapter and edit the shared header comment mNoteComment. Each user action records
 * its target in mCurrentClickComment before calling the presenter, because the callbacks read it
 * to know which item to change. updateData copies the current replies into mNoteComment and sets
 * it as the activity result.
 */
package com.baidu.xifan.ui.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.spswitch.emotion.EmotionLoader;
import com.baidu.spswitch.emotion.EmotionType;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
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
import com.baidu.xifan.ui.comment.bean.ExceptionViewModel;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.baidu.xifan.ui.comment.widget.CommentMoreView;
import com.baidu.xifan.ui.comment.widget.DetailReportView;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.BubbleWindow;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.EllipsizeTextView;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.baidu.xifan.ui.widget.input.CommentInputFragment;
import com.baidu.xifan.ui.widget.input.SoftKeyboardRelativeLayout;
import com.baidu.xifan.util.ImageAlphaUtil;
import com.baidu.xifan.util.TimeUtils;
import com.baidu.xifan.util.Utils;
import com.baidu.xifan.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts both as the presenter's view and as the adapter's listener for taps on reply items.
 */
@Route(path = "/route/comment/detail")
public class CommentDetailActivity extends BaseDaggerActivity implements ICommentView, CommentListAdapter.OnClickCommentListener {
    /**
     * Extra key under which updateData puts the edited header comment in the result intent.
     */
    public static final String NOTE_COMMENT = "note_comment";
    /**
     * Extra key for an optional serialized NoteComment; when present, the header is drawn before
     * any network answer arrives.
     */
    public static final String COMMENT_DETAIL_NOTE = "comment_detail_note";
    /**
     * Filled from the "nid" extra by ARouter in onCreate; initData reads the intent itself if it
     * is still null.
     */
    @Autowired(name = "nid")
    String noteId;
    /**
     * Used to request the detail only when no NoteComment came in the intent.
     */
    @Autowired(name = "comment_id")
    String commentId;

    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @Inject
    CommentPresenter commentPresenter;

    @Inject
    StrategyLog strategyLog;
    @BindView(R.id.root)
    SoftKeyboardRelativeLayout root;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.lv_comment_list)
    RecyclerView lvCommentList;
    @BindView(R.id.load_data_layout)
    LoadDataLayout loadDataLayout;
    @BindView(R.id.rl_comment_new)
    RelativeLayout rlCommentReply;
    @BindView(R.id.tv_comment_hint)
    TextView tvCommentHint;
    @BindView(R.id.iv_emotion_button)
    ImageView ivEmotionButton;
    /**
     * The top-level comment shown in the header. Its replyId keys every page request, and its
     * replyList and replyCount are edited locally and handed back by updateData.
     */
    private NoteComment mNoteComment;
    private TextView mCommentTitle;
    private CommentListAdapter commentListAdapter;
    /**
     * Paging cursor copied from each response and passed to loadDetailNext.
     */
    private int nextStart;


    /**
     * Starts true so the first scroll to the end may request a page; each response then replaces
     * it with its hasmore flag.
     */
    private boolean mHasMore = true;
    /**
     * Changed only by the presenter through isLoading; read by the paging helper through
     * isLoadingNext.
     */
    private boolean mIsLoading = false;

    /**
     * Backing data of the adapter; holds NoteComment items, or a single ExceptionViewModel
     * placeholder when nothing is left.
     */
    private List list = new ArrayList();
    /**
     * Text of the last submitted reply, kept so addCommentReply can build the local item once the
     * server returns an id.
     */
    private String mCommentContent;
    /**
     * TYPE_COMMENT until a reply input is opened. Every reply path sets it to TYPE_REPLY.
     */
    private int mCommentType;
    /**
     * The comment the last like, reply or delete targeted. The asynchronous callbacks read it, so
     * it must be set before the presenter call.
     */
    private NoteComment mCurrentClickComment;

    private LottieAnimationView mAppraiseAnimation; //点赞动画
    private XifanNetImgView mAvatar; //评论头像
    private TextView mName; //评论人姓名
    private TextView mAppraiseCount; //点赞数量
    private TextView mTime; //评论日期
    private EllipsizeTextView mContent; //评论内容
    private ImageView mAppraiseImg; //点赞图标
    private RelativeLayout mLlAppraiseContainer;

    private PullToRefreshAbility mPullToRefreshAbility;
    private View mHeaderView;
    /**
     * Set only by onClickAppraise for list items, together with mLikeImage and mLikeCount, so
     * commentLikeFailure can roll the display back; header likes leave all three untouched.
     */
    private TextView mLikeText;
    private ImageView mLikeImage;
    private String mLikeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commet_detail);
        ButterKnife.bind(this);
        // Attach the presenter before initData sends requests. ButterKnife must bind first because
        // initView uses the bound views, and injection must happen before initData reads noteId
        // and commentId.
        commentPresenter.attachView(this);
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        commentPresenter.detachView();
        super.onDestroy();
    }

    private void initView() {
        toolbarTitle.setText(getResources().getString(R.string.comment_detail));
        toolbar.setupToolbar(view -> finish());
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // Inflated without a parent; it joins the adapter only in getCommentList, and only when
        // the comment has not been deleted.
        mHeaderView = View.inflate(this, R.layout.comment_detail_header, null);
        mAvatar = (XifanNetImgView) mHeaderView.findViewById(R.id.comment_avatar);
        mName = (TextView) mHeaderView.findViewById(R.id.comment_name);
        mAppraiseCount = (TextView) mHeaderView.findViewById(R.id.comment_appraise_count);
        mTime = (TextView) mHeaderView.findViewById(R.id.comment_time);
        mContent = (EllipsizeTextView) mHeaderView.findViewById(R.id.comment_content);
        mLlAppraiseContainer = (RelativeLayout) mHeaderView.findViewById(R.id.id_ll_hand_container);
        mAppraiseImg = (ImageView) mHeaderView.findViewById(R.id.appraise_img);
        mAppraiseAnimation = (LottieAnimationView) mHeaderView.findViewById(R.id.comment_appraise_animation);
        // The header shows the full text, so the line limit is lifted and the "look all" link is
        // hidden.
        mContent.setMaxLines(Integer.MAX_VALUE);
        mHeaderView.findViewById(R.id.comment_look_all).setVisibility(View.GONE);

        // Connects the list, footer and loading layout to this screen's paging state; page loads
        // go to the presenter.
        mPullToRefreshAbility = new PullToRefreshAbility() {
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
                return loadDataLayout;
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
            protected void startRefresh(boolean pullToRefresh) {
                commentPresenter.refreshData();
            }

            @Override
            protected void startLoadNext() {
                // Pages are keyed by the header's replyId, so mNoteComment must already be set,
                // either by initData or by the first getCommentList.
                commentPresenter.loadDetailNext(noteId, mNoteComment.replyId,nextStart,1);
            }
        };
        // Swipe refresh is turned off.
        swipeLayout.setEnabled(false);
        mPullToRefreshAbility.setupViews(5);
        swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        commentListAdapter = new CommentListAdapter(this, list);
        commentListAdapter.setCommentDetail(true);
        mPullToRefreshAbility.setAdapter(commentListAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvCommentList.setLayoutManager(mLayoutManager);
            // Reply taps, likes, deletes and reports from list rows come back to this activity.
            commentListAdapter.setMoreClickListener(this);
    }

    private void initData() {
        // getFailure sets this same status again before its retry calls initData.
        loadDataLayout.setStatus(10);
        // Fallback for when injection left noteId empty.
        if (noteId == null){
            noteId = getIntent().getStringExtra("nid");
        }
        mNoteComment = (NoteComment) getIntent().getSerializableExtra(COMMENT_DETAIL_NOTE);
        // Without a passed comment, the header waits for the response (getCommentList fills
        // mNoteComment). With one, the header is drawn now and the detail is requested by that
        // comment's replyId.
        if (mNoteComment == null){
            commentPresenter.getCommentDetail(noteId, commentId,0,1);
        }else {
            commentPresenter.getCommentDetail(noteId, mNoteComment.replyId,0,1);
            initHeadData();
        }
    }

    private void initHeadData() {
        if (mNoteComment != null) {
            ImageAlphaUtil.setAlpha(mAvatar);
            // The current user's own comment gets its avatar through MyUtils; others get a circle
            // image with the default head drawable.
            if (mNoteComment.isAuthor) {
                MyUtils.loadHeadPic(this, mNoteComment.userPic, mAvatar);
            } else {
                NetImgUtils.getInstance(this).displayCircleImage(mNoteComment.userPic, mAvatar, R.drawable.my_head_default_ic);
            }
            if (!TextUtils.isEmpty(mNoteComment.userName)) {
                mName.setText(mNoteComment.userName);
            }
            // An empty or "0" count shows blank; for example "12" shows "12" and "0" shows "".
            if (!TextUtils.isEmpty(mNoteComment.supportCount) && !mNoteComment.supportCount.equals("0")) {
                mAppraiseCount.setText(mNoteComment.supportCount);
            } else {
                mAppraiseCount.setText("");
            }
            // A comment already liked always shows at least 1. For example, "0" parses to 0 and
            // "abc" fails to parse and stays 0; either way supportCount becomes "1" and is shown
            // grey with the liked icon.
            if (mNoteComment.voted) {
                int commentLikeNum = 0;
                try {
                    commentLikeNum = Integer.parseInt(mNoteComment.supportCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (commentLikeNum <= 0) {
                    mNoteComment.supportCount = "1";
                }
                mAppraiseCount.setText(mNoteComment.supportCount);
                mAppraiseCount.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                mAppraiseImg.setImageResource(R.drawable.comment_apraised_ic);
            } else {
                mAppraiseImg.setImageResource(R.drawable.comment_unapraised_ic);
            }

            if (!TextUtils.isEmpty(mNoteComment.text)){
                SpannableString spanString = EmotionLoader.getInstance().parseEmotion(EmotionType.EMOTION_CLASSIC_TYPE, this, mNoteComment.text, mContent);
                mContent.setText(spanString);
            }
            mTime.setText(TimeUtils.formatCardTemplateTime(String.valueOf(mNoteComment.ts)));
            // Enlarges the touch area around the small like icon.
            ViewUtils.expandHitRect(mAppraiseImg, 8, 8, 12, 8);
            // Header like: does nothing if the user is not logged in, and shows a toast if the
            // comment is already liked. Otherwise the count is raised before the server answers
            // ("7" becomes "8"; an empty or non-digit value becomes "1"). Setting
            // mCurrentClickComment to the header makes the likeComment callback skip its list-item
            // update.
            mLlAppraiseContainer.setOnClickListener(v -> {

                if (!LoginHelper.isLoginAndAutoLogin()){
                    return;
                }
                if (mNoteComment.voted) {
                    Utils.showToast(R.string.already_star);
                    return;
                }
                mCurrentClickComment = mNoteComment;
                mNoteComment.voted = !mNoteComment.voted;
                mAppraiseCount.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                if (!TextUtils.isEmpty(mNoteComment.supportCount) && TextUtils.isDigitsOnly(mNoteComment.supportCount)) {
                    int count = Integer.parseInt(mNoteComment.supportCount);
                    count++;
                    mNoteComment.supportCount = count + "";
                } else {
                    mNoteComment.supportCount = "1";
                }
                mAppraiseCount.setText(mNoteComment.supportCount);
                commentPresenter.likeComment(noteId, mNoteComment.replyId);
                // The Lottie animation replaces the static icon while it plays; its end listener
                // swaps the liked icon back in.
                mAppraiseAnimation.setVisibility(View.VISIBLE);
                mAppraiseImg.setVisibility(View.INVISIBLE);
                mAppraiseAnimation.playAnimation();
                mAppraiseAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mAppraiseAnimation.setVisibility(View.GONE);
                        mAppraiseImg.setVisibility(View.VISIBLE);
                        mAppraiseImg.setImageResource(R.drawable.comment_apraised_ic);
                    }
                });
            });
            mAvatar.setOnClickListener(v -> {
                onClickAvatar(mNoteComment.authorId);
            });

            // Taps on the header and on its text both open the bubble menu for the header comment.
            BubbleWindow.setCustomClickListener(mHeaderView, getOnClickListener());
            BubbleWindow.setCustomClickListener(mContent, getOnClickListener());
            setOnLongClickListener();
        }
    }

    private View.OnClickListener getOnClickListener() {
            // isThirdReply is false for replies to the top-level comment and set true by
            // onItemClick for list items; resetting it here keeps a value left over from a list
            // tap out of the header menu.
            mNoteComment.isThirdReply = false;
        return BubbleWindow.getClickListener(this, mNoteComment, true, this, getBubbleListener(), mHeaderView, null);
    }

    private void setOnLongClickListener() {
        // Long presses on the header, avatar, like area and text share one listener.
        View.OnLongClickListener onLongClickListener = BubbleWindow.getLongListener(this, mNoteComment, getBubbleListener(), mHeaderView, null);
        BubbleWindow.setCustomLongListener(new View[]{mHeaderView, mAvatar, mLlAppraiseContainer, mContent}, onLongClickListener);
    }

    /**
     * 长按功能监听
     */
    public BubbleWindow.OnClickBubbleListener getBubbleListener() {
        // Every bubble action targets the header comment, not a list item.
        return new BubbleWindow.OnClickBubbleListener() {

            @Override
            public void onBubbleClickReply() {
                // Cleared before replying so the reply is addressed to the top-level comment.
                mNoteComment.isThirdReply = false;
                onClickReply(mNoteComment);
            }

            @Override
            public void onBubbleClickCopy() {
                onClickCopy(mNoteComment);
            }

            @Override
            public void onBubbleClickDelete() {
                onClickDelete(mNoteComment);
            }

            @Override
            public void onBubbleClickReport() {
                onClickReport(mNoteComment);
            }
        };
    }


    @Override
    public void onClickAvatar(String authorId) {
        MyUtils.startPersonalCenterActivity(authorId);
    }

    /**
     * 显示删除弹窗
     */
    private void showDeleteDialog(final NoteComment comment) {
        if (comment == null) {
            return;
        }
        AppDialog.AppDialogParams builder = new AppDialog.AppDialogParams();
        builder.mBtnCount = 2;
        // The dialog's cancel-side button carries the "delete" text, so pressing it runs the
        // deletion. It records the target first because deleteCommentReply reads
        // mCurrentClickComment.
        builder.mCancelListener = v -> {
            mCurrentClickComment = comment;
            commentPresenter.deleteComment(noteId, comment.replyId);
        };
        builder.mContent = XifanApplication.getContext().getString(R.string.dialog_content_delete_comment);
        builder.mCancelText = XifanApplication.getContext().getString(R.string.delete);
        builder.mCancelTextColor = XifanApplication.getContext().getResources().getColor(R.color.color_message_red_dot);
        new AppDialog.Builder(this)
                .create(builder).show();
    }

    /**
     * 从列表中删除内容
     *
     * @param comment 点击评论item
     */
    private void deleteCommentFromList(NoteComment comment) {
        // If the header itself was deleted, the result is set and finish() is requested. finish()
        // returns, so the steps below still run.
        if (comment != null && mNoteComment != null) {
            if (mNoteComment.isDelete) {
                updateData();
                CommentDetailActivity.this.finish();
            }
            // Removes only the first entry in the header's replyList whose replyId matches the
            // deleted one.
            if (!ArrayUtils.isEmpty(mNoteComment.replyList) && mNoteComment.replyList.size() > 0) {
                for (NoteComment item : mNoteComment.replyList) {
                    if (comment.replyId.equals(item.replyId)) {
                        mNoteComment.replyList.remove(item);
                        break;
                    }
                }
            }
            // Decrements the stored reply count, for example "3" becomes "2"; a non-numeric count
            // is treated as 0 before the decrement.
            String num = mNoteComment.replyCount;
            int numI = 0;
            try {
                numI = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            numI--;
            mNoteComment.replyCount = numI + "";
        }
        commentListAdapter.getData().remove(comment);
        // When the last row is gone, a placeholder row is shown and the paging footer is hidden.
        if (commentListAdapter.getData().size() == 0) {
            ExceptionViewModel exceptionViewModel = new ExceptionViewModel();
            List exceptionList = new ArrayList();
            exceptionList.add(exceptionViewModel);
            commentListAdapter.addDataToTop(exceptionList);
            mPullToRefreshAbility.hideFooterView();
        }
        commentListAdapter.notifyDataSetChanged();
        // Refreshes the result so the caller sees the removal.
        updateData();
    }

    /**
     * Raises the stored reply count by one, for example "4" becomes "5"; a non-numeric count
     * counts as 0 and becomes "1".
     */
    private void addReplyCount() {
        String num = mNoteComment.replyCount;
        int numI = 0;
        try {
            numI = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        numI++;
        mNoteComment.replyCount = numI + "";
    }

    @Override
    public void getFailure(Throwable e) {
        ToastUtils.showToast(this, e.getMessage());
        // Shows the error state. Its retry button sets the loading status and re-runs initData,
        // which reloads mNoteComment from the intent.
        loadDataLayout.setStatus(14);
        loadDataLayout.setBtnClickListener(view -> {
            loadDataLayout.setStatus(10);
            initData();
        });
    }

    @Override
    public void getCommentList(CommentListBean listBean) {
        // A null response shows the empty state, and nothing else changes.
        if (listBean == null){
            loadDataLayout.setStatus(12);
            return;
        }
        // Only a hasmore value of 1 allows further pages.
        mHasMore = listBean.getData().getHasmore() == 1 ? true : false;
        nextStart = listBean.getData().getNextStart();
        // Success passes false here; the failure path in getCommentListNextFailure passes true.
        mPullToRefreshAbility.loadNextComplete(false);
        loadDataLayout.setStatus(11);
        List list = commentPresenter.getListForNoteComment(listBean);
        NoteComment noteComment = commentPresenter.getNoteComment(listBean);
        // A comment passed in the intent is kept; the server's copy fills the header only when
        // none was passed.
        if (mNoteComment == null) {
            mNoteComment = noteComment;
            initHeadData();
        }
        // A deleted comment shows the empty state with the "reply deleted" text and hides the
        // reply bar; the header and replies are not added.
        if (noteComment != null && noteComment.isCommentDelete()){
            loadDataLayout.setStatus(12);
            loadDataLayout.setEmptyText(getResources().getString(R.string.comment_reply_delete));
            rlCommentReply.setVisibility(View.GONE);
            return;
        }
        commentListAdapter.addHeaderView(mHeaderView);
        commentListAdapter.addDataToBottom(list);
        commentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void addComment(CommentReplyBean replyBean) {

    }

    @Override
    public void addCommentReply(CommentReplyBean replyBean) {

        if (replyBean == null){
            return;
        }
        // A non-empty replyId in the answer is the only success signal, and it triggers the
        // success toast.
        if (!TextUtils.isEmpty(replyBean.getData().getReplyId())) {
            ToastUtils.showToast(XifanApplication.getContext(), getResources().getString(R.string.comment_publish_success));
            loadDataLayout.setStatus(11);
        }
        String replyId = replyBean.getData().getReplyId();
        if (!TextUtils.isEmpty(replyId)) {
            // Builds the new row locally from the kept text, the replied-to comment and the header
            // author, instead of reloading the page.
            NoteComment reply = CommentListBuild.buildCommentReply(mCommentContent, replyId, mCurrentClickComment,mNoteComment.authorId );
            addReplyCount();
            if (commentListAdapter != null) {
                List data = commentListAdapter.getData();
                //如果第一条是异常数据集
                if (commentListAdapter.getData().size() == 1  &&  commentListAdapter.getData().get(0) instanceof ExceptionViewModel){
                    List list = new ArrayList();
                    list.add(reply);
                    commentListAdapter.addDataToTop(list);
                }else {
                    data.add(0, reply);
                    commentListAdapter.notifyDataSetChanged();
                }
                updateData();
            }
        }
        // Runs even without a replyId, but commentLog skips an empty target, so nothing is logged
        // then.
        commentLog("comment_reply_r", replyId);
    }


    /**
     * 删除回复
     */
    @Override
    public void deleteCommentReply(CommentCommonBean commentBean) {
        if (commentBean == null){
            return;
        }
        // A state of 1 means the server deleted the comment; any other value shows the failure
        // toast.
        if (1 == commentBean.getData().getState()){
            ToastUtils.showToast(this, getResources().getString(R.string.comment_delete_success));
            if (mCurrentClickComment != null) {
                // When the header itself was deleted, isDelete makes deleteCommentFromList finish
                // the screen. Both names refer to the same object.
                if (mCurrentClickComment == mNoteComment) {
                    mNoteComment.isDelete = true;
                    mCurrentClickComment.isDelete = true;
                }
                deleteCommentFromList(mCurrentClickComment);
            }
        }else {
            ToastUtils.showToast(this, getResources().getString(R.string.comment_delete_fail));
        }
        // requestId is concatenated with "" to pass it as a String.
        commentLog("comment_d", commentBean.getRequestId() + "");
    }

    @Override
    public void likeComment(CommentCommonBean commentBean) {
        if (commentBean == null){
            return;
        }
        // On success, list items take the adapter's count and their voted flag is flipped. The
        // header is skipped because its click listener already updated it.
        if (1 == commentBean.getData().getState()) {
            if (mCurrentClickComment != mNoteComment) {
                mCurrentClickComment.voted = !mCurrentClickComment.voted;
                mCurrentClickComment.supportCount = mLikeCount + "";
            }
        }else {
            // Any state other than 1 rolls the list row back like a network failure.
            commentLikeFailure();
        }
        commentLog("comment_like", commentBean.getRequestId() + "");
    }

    /**
     * 评论举报
     */
    @Override
    public void reportComment(CommentCommonBean commentCommonBean) {
        if (commentCommonBean == null){
            return;
        }
        // Only a state of 1 gets a toast here; transport errors arrive through reportFailure.
        if (1 == commentCommonBean.getData().getState()) {
            ToastUtils.showToast(XifanApplication.getContext(), getResources().getString(R.string.report_success));
        }
    }

    @Override
    public void reportFailure(String message){
        ToastUtils.showToast(XifanApplication.getContext(), getResources().getString(R.string.report_failure));
    }

    @Override
    public void getCommentListNext(CommentListBean listBean) {
        if (listBean == null){
            return;
        }
        // Same paging updates as getCommentList, but new rows are only appended; the header and
        // status are untouched.
        mHasMore = listBean.getData().getHasmore() == 1 ? true : false;
        nextStart = listBean.getData().getNextStart();
        mPullToRefreshAbility.loadNextComplete(false);
        List list = commentPresenter.getListForNoteComment(listBean);
        commentListAdapter.addDataToBottom(list);
        commentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void isLoading(boolean isLoading) {
        // The presenter reports its request state here; isLoadingNext returns it to the paging
        // helper.
        mIsLoading = isLoading;
    }

    @Override
    public void getCommentListNextFailure(Throwable e) {
        showError(e.getMessage());
        // true marks the page load as failed.
        mPullToRefreshAbility.loadNextComplete(true);
    }

    @Override
    public void onClickReply(NoteComment comment) {
        // isThirdReply is not changed here; the bubble path clears it before calling this.
        mCommentType = CommentListActivity.TYPE_REPLY;
        mCurrentClickComment = comment;
        onComment(mCurrentClickComment.userName, true);
    }

    /**
     * 点赞
     * @param tvAgree 点赞文部字
     * @param ivAgree 点赞图标
     * @param comment 点击的评论
     * @param likeCount 点赞数量
     */
    @Override
    public void onClickAppraise(TextView tvAgree, ImageView ivAgree, NoteComment comment, String likeCount) {
        // Keeps the row's views and count so a failed like can be undone on that row.
        mCurrentClickComment = comment;
        mLikeText = tvAgree;
        mLikeImage = ivAgree;
        mLikeCount = likeCount;
        commentPresenter.likeComment(noteId, comment.replyId);
    }

    /**
     * 删除评论
     */
    @Override
    public void onClickDelete(NoteComment comment) {
        showDeleteDialog(comment);
    }

    @Override
    public void onClickCopy(NoteComment comment) {
        // Copies the comment text; its replyId is passed along.
        commentPresenter.saveToClipBoard(comment.replyId, comment.text);
    }

    @Override
    public void onClickReport(NoteComment comment) {
        showReportView(comment);
    }

    /**
     * 回复
     */
    @Override
    public void onItemClick(NoteComment item,View view) {
        if (item == null){
            return;
        }
        mCommentType = CommentListActivity.TYPE_REPLY;
        // Taps on list rows mark the target as a reply to a reply.
        item.isThirdReply = true;
        mCurrentClickComment = item;
        onComment(item.userName, true);
    }

    /**
     * 显示评论举报view
     * @param comment 被举报的评论
     */
    private void showReportView(NoteComment comment) {
        WeakReference<Activity> activityRef = new WeakReference<Activity>(this);
        // Each call adds a new full-size report view to the root, aligned to the bottom. Closing
        // only hides it.
        DetailReportView detailReportView = new DetailReportView(this);
        detailReportView.setText(2);
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.gravity = Gravity.BOTTOM;
        root.addView(detailReportView, layout);
        detailReportView.setDetailReportViewClickListener(() -> detailReportView.setVisibility(View.GONE));
        // The chosen report reason id is sent with this comment's replyId.
        detailReportView.updateBaseData(activityRef,  reportId -> commentPresenter.reportComment(noteId, comment.replyId,reportId));
    }

    @OnClick({R.id.tv_comment_hint, R.id.iv_emotion_button})
    public void onViewClicked(View view) {
        if (mNoteComment == null) {
            return;
        }
        // Once the header is known to be the current user's, it stays so. The user cannot reply to
        // their own comment from the bottom bar, so both buttons do nothing then.
        mNoteComment.isAuthor = mNoteComment.isAuthor || TextUtils.equals(MyUtils.getUserAuthId(), mNoteComment.authorId);
        if (mNoteComment.isAuthor){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_comment_hint:
                mCommentType = CommentListActivity.TYPE_REPLY;
                mCurrentClickComment = mNoteComment;
                mCurrentClickComment.isThirdReply = false;
                onComment(mNoteComment.userName, true);
                break;
            // Same as the hint click except for the false passed as the second argument to
            // onComment.
            case R.id.iv_emotion_button:
                mCommentType = CommentListActivity.TYPE_REPLY;
                mCurrentClickComment = mNoteComment;
                mCurrentClickComment.isThirdReply = false;
                onComment(mNoteComment.userName, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void likeCommentFailure(String message) {
        commentLikeFailure();
    }

    private void commentLikeFailure() {
        // Acts only after a list-row like, since only onClickAppraise sets mLikeText.
        if (mLikeText != null) {
            // Undoes the count the row showed. For example, "5" becomes 4 and is shown grey; "1"
            // becomes 0 and shows blank; "0" or non-numeric text shows blank and leaves
            // supportCount alone.
            int count = string2int(mLikeCount);
            if (count > 1) {
                count--;
                mCurrentClickComment.supportCount = count + "";
                mLikeText.setText(count + "");
                mLikeText.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            } else if (1 == count) {
                count--;
                mCurrentClickComment.supportCount =  count + "";
                mLikeText.setText("");
            }else {
                mLikeText.setText("");
            }
            // The unliked icon comes back after a 900 ms delay.
            mLikeImage.postDelayed(() -> {
                mLikeImage.setVisibility(View.VISIBLE);
                mLikeImage.setImageResource(R.drawable.comment_unapraised_ic);
            },900);
            ToastUtils.showToast(this, R.string.comment_like_fail);
        }
    }

    /**
     * 评论回复
     *
     * @param hitContent 被回复人的名字
     */
    public void onComment(String hitContent, boolean isActivityLoading) {
        // The hint reads "回复 name:", or the default comment hint when the name is empty. Empty
        // submissions are dropped in onSure.
        CommentInputFragment.show(this, TextUtils.isEmpty(hitContent) ? XifanApplication.getContext().getResources().getString(R.string.comment_hint) : "回复 " +hitContent+":", "",isActivityLoading, new CommentInputFragment.OnCommentListener() {

            @Override
            public void onMark(float value) {

            }

            @Override
            public void onCancel(String commentText, float value) {

            }

            @Override
            public void onSure(String commentText) {
                if (!TextUtils.isEmpty(commentText)) {
                    // mCommentType stays TYPE_COMMENT until an input is opened from a reply path.
                    // Text submitted while it is TYPE_COMMENT is ignored.
                    if (mCommentType == CommentListActivity.TYPE_COMMENT) {
                        return;
                    }
                    publishReply(commentText);
                }
            }

            @Override
            public void toLogin(String commentText) {
                // Starts login; the typed text is not kept.
                LoginHelper.login();
            }
        });
    }


    /**
     * 发表回复
     *
     * @param commentText 回复内容
     */
    public void publishReply(String commentText) {
        // Stores the text first so addCommentReply can build the local row. The reply goes to
        // mCurrentClickComment, which the calling path must have set.
        mCommentContent = commentText;
        commentPresenter.addCommentReply(noteId, mCommentContent, mCurrentClickComment.replyId);
    }

    /**
     * 显示底部弹框
     *
     * @param comment 点击的评论item
     */
    protected void setMoreView(NoteComment comment) {
        if (root == null) {
            return;
        }
        CommentMoreView commentMoreView = new CommentMoreView(XifanApplication.getContext());
        // The menu entries depend on whether the user wrote this comment and whether the user
        // wrote the note.
        commentMoreView.setOptionModelList(CommentMoreView.getModelListForComment(comment.isAuthor,comment.isNoteAuthor));
        root.addView(commentMoreView);
        commentMoreView.setViewMode();
        commentMoreView.updateBaseData(this);
        commentMoreView.show();
        commentMoreView.setOptionCallback(new CommentMoreView.OptionCallback() {
            @Override
            public void onThirdCallback() {
                if (comment == null) {
                    return;
                }
                // Third option: the writer of the comment deletes it; anyone else gets the report
                // view.
                if (comment.isAuthor) {
                    commentMoreView.hide();
                    showDeleteDialog(comment);
                } else {
                    commentMoreView.showReportView(CommentDetailActivity.this, reportId -> commentPresenter.reportComment(noteId, comment.replyId,reportId));
                }
            }

            @Override
            public void onSecondCallback() {
                // Second option: copy.
                commentMoreView.hide();
                commentPresenter.saveToClipBoard(comment.replyId, comment.text);
            }

            @Override
            public void onFirstCallback() {
                if (comment == null) {
                    return;
                }
                //非自己的评论且为笔记作者时 删除
                if (!comment.isAuthor && comment.isNoteAuthor) {
                    commentMoreView.hide();
                    showDeleteDialog(comment);
                }
            }
        });
    }

    /**
     * 把前两条回复写回当前评论，作为结果返回给上一页
     */
    public void updateData() {
        Intent intent = new Intent();
        if (commentListAdapter != null) {
            ArrayList dataList = commentListAdapter.getData();
            // Nothing is copied when the list is empty or only the placeholder is showing;
            // replyList keeps its previous value.
            if (!ArrayUtils.isEmpty(dataList)) {
                if (!(dataList.get(0) instanceof ExceptionViewModel)) {
                    //如果集合中存在数据
                    ArrayList<NoteComment> dbList = new ArrayList<>();
                    ArrayList<NoteComment> replyList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        // Every row is cast to NoteComment; the placeholder was excluded by the
                        // check above.
                        dbList.add((NoteComment) dataList.get(i));
                    }
                    // Keeps at most the first two rows. For example, five rows give rows 0 and 1,
                    // and a single row gives that row.
                    if (dbList.size() >= 2) {
                        for (int i = 0; i < 2; i++) {
                            replyList.add(dbList.get(i));
                        }
                        mNoteComment.replyList = replyList;
                    } else {
                        mNoteComment.replyList = dbList;
                    }
                }
            }
        }
        // Always reports RESULT_OK; each call replaces the earlier result.
        intent.putExtra(NOTE_COMMENT, mNoteComment);
        setResult(Activity.RESULT_OK, intent);
    }

    private void commentLog(String action, String to) {
        // Nothing is logged without the log service, a note id or a target id.
        if (strategyLog != null && !TextUtils.isEmpty(noteId) && !TextUtils.isEmpty(to)) {
            strategyLog.userActionDetailCommentInteractionOp(action, noteId, to);
        }
    }

    /**
     * String转化int
     *
     * @param count 数字字符串
     * @return 转换结果，失败时为0
     */
    private int string2int(String count) {
        // Integer.parseInt throws NumberFormatException for both null and non-numeric text, so
        // those inputs give 0.
        int countInt = 0;
        try {
            countInt = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return countInt;
    }
}
