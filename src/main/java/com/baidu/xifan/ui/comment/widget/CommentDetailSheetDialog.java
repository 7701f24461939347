/*
 * Shows one comment in a bottom sheet, with its replies listed below, and lets the user like,
 * reply to, copy, report and delete these items. onCreate builds the views, fills the header from
 * mNoteComment and asks the shared CommentPresenter for the first page of replies. Later pages are
 * loaded through PullToRefreshAbility using nextStart and mHasMore. The presenter's results come
 * back through the ICommentView callbacks, which edit the adapter's list and then call updateData;
 * updateData copies up to two replies into mNoteComment and posts an UpdateCommentEvent on the
 * EventBus. Each action on a single comment first stores that comment in mCurrentClickComment, and
 * the callbacks read that field, so whatever it holds when a response arrives decides which
 * comment is changed.
 */
package com.baidu.xifan.ui.comment.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.spswitch.emotion.EmotionLoader;
import com.baidu.spswitch.emotion.EmotionType;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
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
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.comment.ICommentView;
import com.baidu.xifan.ui.comment.adapter.CommentListAdapter;
import com.baidu.xifan.ui.comment.bean.CommentListBuild;
import com.baidu.xifan.ui.comment.bean.ExceptionViewModel;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.baidu.xifan.ui.comment.event.UpdateCommentEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.BubbleWindow;
import com.baidu.xifan.ui.widget.EllipsizeTextView;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.baidu.xifan.ui.widget.input.CommentInputFragment;
import com.baidu.xifan.ui.widget.input.SoftKeyboardRelativeLayout;
import com.baidu.xifan.util.ImageAlphaUtil;
import com.baidu.xifan.util.TimeUtils;
import com.baidu.xifan.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves two roles: it is the presenter's view through ICommentView, and it receives row actions
 * from CommentListAdapter through OnClickCommentListener.
 */
public class CommentDetailSheetDialog extends BottomSheetDialog implements ICommentView, CommentListAdapter.OnClickCommentListener {

    /**
     * The views bound below are filled by ButterKnife against contentView in initView, so they
     * stay null until initView has run.
     */
    @BindView(R.id.toolbar_close)
    ImageView toolbarClose;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.lv_comment_list)
    RecyclerView lvCommentList;
    @BindView(R.id.load_data_layout)
    LoadDataLayout loadDataLayout;
    @BindView(R.id.tv_comment_hint)
    TextView tvCommentHint;
    @BindView(R.id.iv_emotion_button)
    ImageView ivEmotionButton;
    @BindView(R.id.rl_comment_reply)
    LinearLayout rlCommentReply;
    @BindView(R.id.root)
    SoftKeyboardRelativeLayout root;

    private View contentView;
    private PullToRefreshAbility mPullToRefreshAbility;
    /**
     * Paging cursor taken from the last page's getNextStart and passed to loadDetailNext for the
     * next page.
     */
    private int nextStart;
    private XifanNetImgView mAvatar;
    private TextView mName;
    private TextView mAppraiseCount;
    private TextView mTime;
    private EllipsizeTextView mContent;
    private ImageView mAppraiseImg;
    private LottieAnimationView mAppraiseAnimation;
    private RelativeLayout mLlAppraiseContainer;
    /**
     * Header row built from comment_detail_header. It is added to the adapter only after the first
     * page loads and the comment is not marked deleted.
     */
    private View mHeaderView;
    /**
     * The comment whose detail is shown. It is changed in place (supportCount, replyCount,
     * replyList, isDelete, isAuthor, isThirdReply) and then sent out through UpdateCommentEvent.
     */
    private NoteComment mNoteComment;
    /**
     * Count string of the pending like. likeComment writes it back to the comment on success, and
     * commentLikeFailure lowers it by one on failure.
     */
    private String mLikeCount;
    private TextView mLikeText;
    private ImageView mLikeImage;
    private CommentPresenter commentPresenter;
    private StrategyLog strategyLog;

    /**
     * Target of the pending like, reply or delete request. The presenter callbacks act on whatever
     * this holds when the response arrives.
     */
    private NoteComment mCurrentClickComment;

    private Context mContext;
    /**
     * Starts true so the first load-next is allowed. Each page then sets it from hasmore == 1.
     */
    private boolean mHasMore = true;
    /**
     * Set only through isLoading by the presenter. PullToRefreshAbility reads it to avoid starting
     * a second page load.
     */
    private boolean mIsLoading = false;
    /**
     * Int field that starts at zero. The input's onSure publishes only when this is not
     * TYPE_COMMENT.
     */
    private int mCommentType;
    /**
     * Text of the last reply sent. addCommentReply uses it to build the local NoteComment once the
     * server returns an id.
     */
    private String mCommentContent;


    private FragmentActivity activity;

    private String noteId;

    private BottomSheetBehavior behavior;
    private CommentListAdapter commentListAdapter;
    /**
     * Backing list handed to the CommentListAdapter constructor.
     */
    private List list = new ArrayList();

    /**
     * Only stores its arguments; no view exists until onCreate. noteComment must be non-null,
     * because initData reads its replyId.
     */
    public CommentDetailSheetDialog(@NonNull Context context, @NonNull FragmentActivity activity, String noteId, CommentPresenter commentPresenter, StrategyLog strategyLog, NoteComment noteComment) {
        super(context);
        mContext = context;
        this.noteId = noteId;
        this.commentPresenter = commentPresenter;
        this.activity = activity;
        this.strategyLog = strategyLog;
        this.mNoteComment = noteComment;
    }


    /**
     * initView ends with setContentView, which puts contentView inside the sheet's container.
     * resizeBehavior and the background line both use contentView.getParent() as that container,
     * so initView has to run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initView();
        super.onCreate(savedInstanceState);
        resizeBehavior();
        ((View) contentView.getParent()).setBackgroundColor(mContext.getResources().getColor(R.color.color_33000000));
        EventBus.get().register(this);
    }


    /**
     * Makes the window full screen width and 90% of screen height at the bottom (for example, a
     * 1920 px tall screen gives 1728 px). It then starts the sheet expanded.
     */
    private void resizeBehavior() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = Utils.getScreenWidth(mContext);
        layoutParams.height = (int) (Utils.getScreenHeight(mContext) * 0.9);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(layoutParams);
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        contentView.measure(0, 0);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The sheet has no resting state besides expanded: reaching hidden or collapsed dismisses
        // the dialog.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Negative offsets run from collapsed (0) toward hidden (-1), so dragging past
                // halfway down from collapsed also dismisses.
                if (slideOffset < -0.5) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Re-expands the sheet each time the dialog is shown. behavior is null until resizeBehavior
     * has run in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(behavior !=null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Builds the sheet, the header row, the paging helper and the adapter. It attaches this dialog
     * to the presenter before any request is made.
     */
    private void initView() {
        contentView = View.inflate(getContext(), R.layout.bottom_sheet_comment_detail_layout, null);
        ButterKnife.bind(this, contentView);
        commentPresenter.attachView(this);
        toolbarTitle.setText(mContext.getResources().getString(R.string.comment_detail));
        toolbarClose.setOnClickListener(view -> dismiss());
        mHeaderView = View.inflate(mContext, R.layout.comment_detail_header, null);
        mAvatar = (XifanNetImgView) mHeaderView.findViewById(R.id.comment_avatar);
        mName = (TextView) mHeaderView.findViewById(R.id.comment_name);
        mAppraiseCount = (TextView) mHeaderView.findViewById(R.id.comment_appraise_count);
        mTime = (TextView) mHeaderView.findViewById(R.id.comment_time);
        mContent = (EllipsizeTextView) mHeaderView.findViewById(R.id.comment_content);
        mLlAppraiseContainer = (RelativeLayout) mHeaderView.findViewById(R.id.id_ll_hand_container);
        mAppraiseImg = (ImageView) mHeaderView.findViewById(R.id.appraise_img);
        mAppraiseAnimation = (LottieAnimationView) mHeaderView.findViewById(R.id.comment_appraise_animation);

        // In the detail view the header comment is shown in full, so there is no line limit and
        // the look-all link is hidden.
        mContent.setMaxLines(Integer.MAX_VALUE);
        TextView look_all = mHeaderView.findViewById(R.id.comment_look_all);
        look_all.setVisibility(View.GONE);

        // Connects the paging helper to this dialog's state. Its can-load and is-loading checks
        // read mHasMore and mIsLoading, and load-next asks for the page after nextStart for this
        // comment's replyId.
        mPullToRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return lvCommentList;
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
            protected void startRefresh(boolean isFirst) {
                commentPresenter.refreshData();
            }

            @Override
            protected void startLoadNext() {
                commentPresenter.loadDetailNext(noteId, mNoteComment.replyId,nextStart,1);
            }

            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                // No SwipeRefreshLayout is used, so the helper gets null here.
                return null;
            }
        };
        mPullToRefreshAbility.setupViews(5);
        commentListAdapter = new CommentListAdapter(mContext, list);
        commentListAdapter.setCommentDetail(true);
        mPullToRefreshAbility.setAdapter(commentListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvCommentList.setLayoutManager(layoutManager);
        // Row actions in the adapter (reply, like, delete, copy, report, avatar, item click) come
        // back to this dialog's OnClickCommentListener methods.
        commentListAdapter.setMoreClickListener(this);
        initData();
        setContentView(contentView);
    }

    @Override
    public void addComment(CommentReplyBean addBean) {

    }

    /**
     * Puts the layout in status 10 and requests the first page from start 0. It fills the header
     * at once from the local mNoteComment, without waiting for the response. getFailure's retry
     * button runs this again.
     */
    private void initData() {
        loadDataLayout.setStatus(10);
        commentPresenter.getCommentDetail(noteId,mNoteComment.replyId,0,1);
        initHeadData();
    }


    private void initHeadData() {

        // Authors' avatars go through MyUtils.loadHeadPic; everyone else gets a circle image with
        // the default head drawable.
        if (mNoteComment != null) {
            ImageAlphaUtil.setAlpha(mAvatar);
            if (mNoteComment.isAuthor) {
                MyUtils.loadHeadPic(getContext(), mNoteComment.userPic, mAvatar);
            } else {
                NetImgUtils.getInstance(getContext()).displayCircleImage(mNoteComment.userPic, mAvatar, R.drawable.my_head_default_ic);
            }
            if (!TextUtils.isEmpty(mNoteComment.userName)) {
                mName.setText(mNoteComment.userName);
            }
            // A count that is empty or "0" is shown as blank text.
            if (!TextUtils.isEmpty(mNoteComment.supportCount) && !mNoteComment.supportCount.equals("0")) {
                mAppraiseCount.setText(mNoteComment.supportCount);
            } else {
                mAppraiseCount.setText("");
            }
            // A voted comment always shows at least one like. If the count parses to 0 or less, or
            // fails to parse and stays 0, supportCount becomes "1"; for example, voted with "0"
            // shows "1".
            if (mNoteComment.voted) {
                int like = 0;
                try {
                    like = Integer.parseInt(mNoteComment.supportCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (like <= 0) {
                    mNoteComment.supportCount = "1";
                }
                mAppraiseCount.setText(mNoteComment.supportCount);
                mAppraiseCount.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
                mAppraiseImg.setImageResource(R.drawable.comment_apraised_ic);
            } else {
                mAppraiseImg.setImageResource(R.drawable.comment_unapraised_ic);
            }
            if (!TextUtils.isEmpty(mNoteComment.text)) {
                SpannableString spannableString = EmotionLoader.getInstance().parseEmotion(EmotionType.EMOTION_CLASSIC_TYPE, mContext, mNoteComment.text, mContent);
                mContent.setText(spannableString);
            }
            mTime.setText(TimeUtils.formatCardTemplateTime(String.valueOf(mNoteComment.ts)));

            // Header like click. It needs a login and does nothing but toast if the comment is
            // already voted. Otherwise the count is raised at once, before the server answers:
            // "12" becomes "13", and an empty or non-digit count becomes "1".
            mLlAppraiseContainer.setOnClickListener(view -> {
                if (!LoginHelper.isLoginAndAutoLogin()) return;
                if (mNoteComment.voted) {
                    Utils.showToast(R.string.already_star);
                    return;
                }
                mCurrentClickComment = mNoteComment;
                mAppraiseCount.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
                if (!TextUtils.isEmpty(mNoteComment.supportCount) && TextUtils.isDigitsOnly(mNoteComment.supportCount)) {
                    mNoteComment.supportCount = String.valueOf(Integer.parseInt(mNoteComment.supportCount) + 1);
                } else {
                    mNoteComment.supportCount = "1";
                }
                mAppraiseCount.setText(mNoteComment.supportCount);
                commentPresenter.likeComment(noteId, mNoteComment.replyId);
                mAppraiseAnimation.setVisibility(View.VISIBLE);
                mAppraiseImg.setVisibility(View.INVISIBLE);
                mAppraiseAnimation.playAnimation();
                mAppraiseAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mAppraiseAnimation.setVisibility(View.GONE);
                    }
                });

                // These three fields let likeComment confirm the new count and icon, or let
                // commentLikeFailure undo them, once the presenter answers.
                mLikeCount = mNoteComment.supportCount;
                mLikeImage = mAppraiseImg;
                mLikeText = mAppraiseCount;
            });
            mAvatar.setOnClickListener(view -> onClickAvatar(mNoteComment.authorId));
            // Taps on the header and on its text open the BubbleWindow action menu for
            // mNoteComment.
            BubbleWindow.setCustomClickListener(mHeaderView, getOnClickListener());
            BubbleWindow.setCustomClickListener(mContent, getOnClickListener());
            setOnLongClickListener();

        }
    }

    /**
     * Clears isThirdReply each time a listener is built, because header actions always target the
     * top comment itself.
     */
    private View.OnClickListener getOnClickListener() {
        mNoteComment.isThirdReply = false;
        return BubbleWindow.getClickListener(mContext, mNoteComment, true, this, getBubbleListener(), mHeaderView, null);
    }

    private void setOnLongClickListener() {
        // One long-press listener is shared by the header, avatar, like area and content text.
        View.OnLongClickListener longListener = BubbleWindow.getLongListener(mContext, mNoteComment, getBubbleListener(), mHeaderView, null);
        BubbleWindow.setCustomLongListener(new View[]{mHeaderView, mAvatar, mLlAppraiseContainer, mContent}, longListener);
    }

    /**
     * Each menu action targets mNoteComment. Reply clears isThirdReply first, as the header click
     * path does.
     */
    public BubbleWindow.OnClickBubbleListener getBubbleListener() {
        return new BubbleWindow.OnClickBubbleListener() {
            @Override
            public void onBubbleClickCopy() {
                onClickCopy(mNoteComment);
            }

            @Override
            public void onBubbleClickReport() {
                onClickReport(mNoteComment);
            }

            @Override
            public void onBubbleClickDelete() {
                onClickDelete(mNoteComment);
            }

            @Override
            public void onBubbleClickReply() {
                mNoteComment.isThirdReply = false;
                onClickReply(mNoteComment);
            }
        };
    }

    @Override
    public void onClickAvatar(String authId) {
        MyUtils.startPersonalCenterActivity(authId);
    }

    /**
     * Nothing happens when noteComment is null. The dialog's cancel button is relabelled as
     * delete, coloured red, and performs the delete. mCurrentClickComment is set only on confirm,
     * so deleteCommentReply removes the confirmed comment.
     */
    private void showDeleteDialog(NoteComment noteComment) {
        if (noteComment == null) {
            return;
        }
        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        params.mBtnCount = 2;
        params.mCancelListener = view -> {
            mCurrentClickComment = noteComment;
            commentPresenter.deleteComment(noteId, noteComment.replyId);
        };
        params.mContent = XifanApplication.getContext().getString(R.string.dialog_content_delete_comment);
        params.mCancelText = XifanApplication.getContext().getString(R.string.delete);
        params.mCancelTextColor = XifanApplication.getContext().getResources().getColor(R.color.color_message_red_dot);
        AppDialog.Builder builder = new AppDialog.Builder(mContext);
        AppDialog appDialog = builder.create(params);
        appDialog.show();
    }

    /**
     * Runs after a successful delete. If the parent comment itself was deleted, it calls
     * updateData and dismisses the sheet, then still goes on to update the lists.
     */
    private void deleteCommentFromList(NoteComment comment) {
        if (comment != null && mNoteComment != null) {
            if (mNoteComment.isDelete) {
                updateData();
                dismiss();
            }
            if (!ArrayUtils.isEmpty(mNoteComment.replyList) && mNoteComment.replyList.size() > 0) {
                // Removes the first preview reply with a matching replyId. The break is needed,
                // because going on iterating after removing inside a for-each would throw
                // ConcurrentModificationException.
                for (NoteComment noteComment : mNoteComment.replyList) {
                    if (comment.replyId.equals(noteComment.replyId)) {
                        mNoteComment.replyList.remove(noteComment);
                        break;
                    }
                }
            }
            // Lowers replyCount by one, for example "5" to "4". Text that is not a number is taken
            // as 0 before the decrement.
            String replyCount = mNoteComment.replyCount;
            int count = 0;
            try {
                count = Integer.parseInt(replyCount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            count--;
            mNoteComment.replyCount = String.valueOf(count);
        }
        // Once the adapter has no items left, an ExceptionViewModel placeholder is added and the
        // paging footer is hidden.
        commentListAdapter.getData().remove(comment);
        if (commentListAdapter.getData().size() == 0) {
            ExceptionViewModel exceptionViewModel = new ExceptionViewModel();
            List list = new ArrayList();
            list.add(exceptionViewModel);
            commentListAdapter.addDataToTop(list);
            mPullToRefreshAbility.hideFooterView();
        }
        commentListAdapter.notifyDataSetChanged();
        updateData();
    }

    /**
     * Raises replyCount by one, for example "3" to "4"; text that is not a number is taken as 0,
     * giving "1".
     */
    private void addReplyCount() {
        String replyCount = mNoteComment.replyCount;
        int count = 0;
        try {
            count = Integer.parseInt(replyCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        count++;
        mNoteComment.replyCount = String.valueOf(count);
    }


    /**
     * Status 14 shows a retry button. Tapping it returns to status 10 and runs initData again,
     * which re-requests the first page and refills the header.
     */
    @Override
    public void getFailure(Throwable error) {
        loadDataLayout.setStatus(14);
        loadDataLayout.setBtnClickListener(view -> {
            loadDataLayout.setStatus(10);
            initData();
        });
    }

    @Override
    public void isLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * A null result shows status 12. On success, paging state is updated and loadNextComplete gets
     * false, while the failure path passes true.
     */
    @Override
    public void getCommentList(CommentListBean listBean) {
        if (listBean == null) {
            loadDataLayout.setStatus(12);
            return;
        }
        mHasMore = listBean.getData().getHasmore() == 1;
        nextStart =  listBean.getData().getNextStart();
        mPullToRefreshAbility.loadNextComplete(false);
        loadDataLayout.setStatus(11);
        List list = commentPresenter.getListForNoteComment(listBean);
        NoteComment comment = commentPresenter.getNoteComment(listBean);
        //加载的当前是已删除回复，显示友好提示，并且隐藏输入框
        if (comment != null && comment.isCommentDelete()) {
            loadDataLayout.setStatus(12);
            loadDataLayout.setEmptyText(mContext.getResources().getString(R.string.comment_reply_delete));
            rlCommentReply.setVisibility(View.GONE);
            return;
        }
        // The header is added only here, after the deleted-reply check, so a deleted comment shows
        // only the empty text with no header and no input bar.
        commentListAdapter.addHeaderView(mHeaderView);
        commentListAdapter.addDataToBottom(list);
        commentListAdapter.notifyDataSetChanged();
    }

    /**
     * A non-empty replyId from the server means success. The reply is built locally from
     * mCommentContent and mCurrentClickComment, with the parent's authorId, instead of reloading
     * the list.
     */
    @Override
    public void addCommentReply(CommentReplyBean replyBean) {
        if (replyBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(replyBean.getData().getReplyId())) {
            ToastUtils.showToast(XifanApplication.getContext(), mContext.getResources().getString(R.string.comment_publish_success));
            loadDataLayout.setStatus(11);
        }
        String replyId = replyBean.getData().getReplyId();


        if (!TextUtils.isEmpty(replyId)) {
            NoteComment noteComment = CommentListBuild.buildCommentReply(mCommentContent, replyId, mCurrentClickComment, mNoteComment.authorId);
            addReplyCount();
            if (commentListAdapter != null) {
                // When the only item is the placeholder, the reply goes in through addDataToTop.
                // Otherwise it is inserted at index 0 and the adapter is notified.
                if (commentListAdapter.getData().size() == 1 && commentListAdapter.getData().get(0) instanceof ExceptionViewModel) {
                    List list = new ArrayList();
                    list.add(noteComment);
                    commentListAdapter.addDataToTop(list);
                } else {
                    commentListAdapter.getData().add(0, noteComment);
                    commentListAdapter.notifyDataSetChanged();
                }
                lvCommentList.smoothScrollToPosition(0);
                updateData();
            }
        }

        // Runs for every response; commentLog itself skips an empty replyId.
        commentLog("comment_reply_r", replyId);
    }

    /**
     * State 1 means the delete succeeded. The reference comparison detects that the parent comment
     * itself was deleted, and marking isDelete makes deleteCommentFromList close the sheet.
     */
    @Override
    public void deleteCommentReply(CommentCommonBean commentBean) {
        if (commentBean == null) {
            return;
        }
        if (1 == commentBean.getData().getState()) {
            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.comment_delete_success));
            if (mCurrentClickComment != null) {
                if (mCurrentClickComment == mNoteComment) {
                    mNoteComment.isDelete = true;
                    mCurrentClickComment.isDelete = true;
                }
                deleteCommentFromList(mCurrentClickComment);
            }
        } else {
            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.comment_delete_fail));
        }
        commentLog("comment_d", "" + commentBean.getRequestId());
    }

    @Override
    public void likeComment(CommentCommonBean commonBean) {
        if (commonBean == null) {
            return;
        }
        // On state 1 the voted flag is toggled and the pending count is written back. The image
        // and voted value are copied into finals, so a later click that changes the fields does
        // not change this delayed update. The icon shows again after 920 ms, the same delay the
        // failure path uses.
        if (1 == commonBean.getData().getState()) {
            mCurrentClickComment.voted = !mCurrentClickComment.voted;
            mCurrentClickComment.supportCount = String.valueOf(mLikeCount);
            if (mLikeImage != null) {
                final ImageView likeImage = mLikeImage;
                final boolean voted = mCurrentClickComment.voted;
                likeImage.postDelayed(() -> {
                    likeImage.setVisibility(View.VISIBLE);
                    likeImage.setImageResource(voted ? R.drawable.comment_apraised_ic : R.drawable.comment_unapraised_ic);
                }, 920);
            }
            updateData();
        } else {
            // Any other state undoes the change in the same way as a failed request.
            commentLikeFailure();
        }
        commentLog("comment_like", "" + commonBean.getRequestId());
    }

    @Override
    public void reportComment(CommentCommonBean commonBean) {
        if (commonBean == null) {
            return;
        }
        // Shows a toast only on state 1; other states give no feedback here.
        if (1 == commonBean.getData().getState()) {
            ToastUtils.showToast(XifanApplication.getContext(), mContext.getResources().getString(R.string.report_success));
        }
    }

    @Override
    public void reportFailure(String error) {
        ToastUtils.showToast(XifanApplication.getContext(), mContext.getResources().getString(R.string.report_failure));
    }

    /**
     * Appends the next page and updates the paging state. A null result is ignored and leaves the
     * loading flag in the helper untouched.
     */
    @Override
    public void getCommentListNext(CommentListBean listBean) {
        if (listBean == null) {
            return;
        }

        mHasMore = listBean.getData().getHasmore() == 1;
        nextStart =  listBean.getData().getNextStart();
        mPullToRefreshAbility.loadNextComplete(false);
        List list = commentPresenter.getListForNoteComment(listBean);
        commentListAdapter.addDataToBottom(list);
        commentListAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the error text and passes true to loadNextComplete, unlike the success paths.
     */
    @Override
    public void getCommentListNextFailure(Throwable error) {
        showError(error.getMessage());
        mPullToRefreshAbility.loadNextComplete(true);
    }

    /**
     * Opens the input as a reply to noteComment. isThirdReply is left as it is; the bubble path
     * clears it before calling.
     */
    @Override
    public void onClickReply(NoteComment noteComment) {
        mCommentType = CommentListSheetDialog.TYPE_REPLY;
        mCurrentClickComment = noteComment;
        onComment(mCurrentClickComment.userName, true);
    }

    /**
     * Only records the row's views and count for the callbacks, then sends the like request.
     */
    @Override
    public void onClickAppraise(TextView commentAppraiseCount, ImageView appraiseImg, NoteComment noteComment, String likeCount) {
        mCurrentClickComment = noteComment;
        mLikeText = commentAppraiseCount;
        mLikeImage = appraiseImg;
        mLikeCount = likeCount;
        commentPresenter.likeComment(noteId, noteComment.replyId);
    }

    @Override
    public void onClickDelete(NoteComment noteComment) {
        showDeleteDialog(noteComment);
    }

    @Override
    public void onClickCopy(NoteComment noteComment) {
        commentPresenter.saveToClipBoard(noteComment.replyId, noteComment.text);
    }

    @Override
    public void onClickReport(NoteComment noteComment) {
        showReportView(noteComment);
    }

    /**
     * Tapping a reply row sets isThirdReply to true, unlike the header paths, which set it to
     * false. It then opens the reply input for that row.
     */
    @Override
    public void onItemClick(NoteComment item, View view) {
        if (item == null) {
            return;
        }
        mCommentType = CommentListSheetDialog.TYPE_REPLY;
        item.isThirdReply = true;
        mCurrentClickComment = item;
        onComment(item.userName, true);
    }

    @Override
    public void likeCommentFailure(String error) {
        commentLikeFailure();
    }

    /**
     * Undoes a like using mLikeCount. A count above 1 is lowered by one ("13" becomes 12); exactly
     * 1 becomes "0" with blank text; 0 or an unparsable count only blanks the text. It does
     * nothing when no like view was recorded. Unlike likeComment, mLikeImage is read when the
     * delayed task runs.
     */
    private void commentLikeFailure() {
        if (mLikeText != null) {
            int count = string2int(mLikeCount);
            if (count > 1) {
                count--;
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
     * Returns 0 for null or any text that is not an integer.
     */
    private int string2int(String s) {
        int number = 0;
        try {
            number = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return number;
    }


    /**
     * Adds a new full-size report overlay to root on each call, aligned to the bottom. Closing
     * only hides it. The chosen position is sent as the report reason for noteComment.
     */
    private void showReportView(NoteComment noteComment) {
        WeakReference<BottomSheetDialog> dialogWeakReference = new WeakReference<BottomSheetDialog>(this);
        DetailReportView detailReportView = new DetailReportView(mContext);
        detailReportView.setText(2);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        root.addView(detailReportView, layoutParams);
        detailReportView.setDetailReportViewClickListener(() -> detailReportView.setVisibility(View.GONE));
        detailReportView.updateBottomBaseData(dialogWeakReference, (position) -> commentPresenter.reportComment(noteId, noteComment.replyId, position));
    }

    /**
     * Opens the shared input fragment on the host activity. The hint is the default comment hint
     * when userName is empty, and otherwise a reply prefix with the name. isShowDecorationImg is
     * passed through unchanged.
     */
    public void onComment(String userName, boolean isShowDecorationImg) {
        CommentInputFragment.show(activity, TextUtils.isEmpty(userName) ? XifanApplication.getContext().getResources().getString(R.string.comment_hint) : "回复 " + userName + ":", "", isShowDecorationImg, new CommentInputFragment.OnCommentListener() {
            @Override
            public void onSure(String content) {
                //如果点击发送的时候内容为空，输入框隐藏，所以需要添加以至于不进行无效刷新数据
                if (TextUtils.isEmpty(content) || mCommentType == CommentListSheetDialog.TYPE_COMMENT) {
                    // mCommentType starts at TYPE_COMMENT, and every entry point sets it to
                    // TYPE_REPLY before opening the input. Empty text is ignored as well.
                    return;
                }
                publishReply(content);
            }

            @Override
            public void onCancel(String content, float rate) {

            }

            @Override
            public void onMark(float rate) {

            }

            @Override
            public void toLogin(String content) {
                // A user who is not logged in is sent to login; the typed text is not kept here.
                LoginHelper.login();
            }
        });
    }

    /**
     * Keeps the text for addCommentReply to build the local reply, and sends the request against
     * mCurrentClickComment's replyId.
     */
    public void publishReply(String content) {
        mCommentContent = content;
        commentPresenter.addCommentReply(noteId, mCommentContent, mCurrentClickComment.replyId);
    }

    /**
     * Every adapter item is cast to NoteComment, so the list must hold only comments unless its
     * first item is the placeholder. Five items keep the first two; one item keeps just that one.
     * With an empty or placeholder list, replyList is left as it is, but the event is still
     * posted.
     */
    public void updateData() {
        if (commentListAdapter != null) {
            ArrayList arrayList = commentListAdapter.getData();
            if (!ArrayUtils.isEmpty(arrayList) && !(arrayList.get(0) instanceof ExceptionViewModel)) {
                ArrayList<NoteComment> commentList = new ArrayList<>();
                ArrayList<NoteComment> replayList = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    commentList.add((NoteComment) arrayList.get(i));
                }
                // the parent comment keeps at most two replies as a preview
                if (commentList.size() >= 2) {
                    for (int j = 0; j < 2; j++) {
                        replayList.add(commentList.get(j));
                    }
                    mNoteComment.replyList = replayList;
                } else {
                    mNoteComment.replyList = commentList;
                }
            }
        }
        EventBus.get().post(new UpdateCommentEvent(mNoteComment));
    }

    /**
     * Logging is skipped when there is no StrategyLog, no noteId or no reply value, so a failed
     * reply with an empty id is not logged.
     */
    private void commentLog(String key, String reply) {
        if (strategyLog != null && !TextUtils.isEmpty(noteId) && !TextUtils.isEmpty(reply))
            strategyLog.userActionDetailCommentInteractionOp(key, noteId, reply);
    }

    @Override
    public void showError(@NonNull String message) {
        ToastUtils.showToast(activity, message);
    }

    /**
     * Input bar taps. Once the current user is found to be the comment's author, isAuthor stays
     * true, and the bar does nothing for them. The two buttons differ only in whether the
     * decoration image is shown.
     */
    @OnClick({R.id.tv_comment_hint, R.id.iv_emotion_button})
    public void onViewClicked(View view) {
        mNoteComment.isAuthor = mNoteComment.isAuthor || TextUtils.equals(MyUtils.getUserAuthId(), mNoteComment.authorId);
        if (mNoteComment.isAuthor) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_comment_hint:
                mCommentType = CommentListSheetDialog.TYPE_REPLY;
                mCurrentClickComment = mNoteComment;
                mCurrentClickComment.isThirdReply = false;
                onComment(mNoteComment.userName, true);
                break;
            case R.id.iv_emotion_button:
                mCommentType = CommentListSheetDialog.TYPE_REPLY;
                mCurrentClickComment = mNoteComment;
                mCurrentClickComment.isThirdReply = false;
                onComment(mNoteComment.userName, false);
                break;
        }
    }


    /**
     * Every call to dismiss on this dialog comes here, including the toolbar close, the sheet
     * callbacks and a deleted parent, and it detaches the presenter after closing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        commentPresenter.detachView();
    }
}
