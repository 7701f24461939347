/*
 * Renders one feed note as a card view that subclasses extend with their own layout and media
 * area, and sends the card's clicks to a single OnCardClickListener. The constructor inflates the
 * subclass layout, looks up the shared header, bottom bar, content text and comment views, and
 * then lets the subclass find its own views. bind() writes a FeedNote into mCurrentCard, fills the
 * shared views from it in a fixed order, and ends with the subclass's bindCard. When mFrom is 1 or
 * 3, clicks also send analytics events. A Handler-based single/double tap detector, the like and
 * collect Lottie animations, and a comment preview list built from the note's comment bean all
 * share this card state.
 */
package com.baidu.xifan.ui.template;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.model.CardStatus;
import com.baidu.xifan.model.CommentBean;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.model.comment.CommentListBean;
import com.baidu.xifan.ui.adapter.CardCommentAdapter;
import com.baidu.xifan.ui.adapter.CardRecyclerAdapter;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.AttentionButton;
import com.baidu.xifan.ui.widget.CardCollectButton;
import com.baidu.xifan.ui.widget.CardLikeButton;
import com.baidu.xifan.ui.widget.CollapsibleTextView;
import com.baidu.xifan.ui.widget.UserHeadLayout;
import com.baidu.xifan.util.TimeUtils;
import com.baidu.xifan.util.Utils;
import com.baidu.xifan.util.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as a lifecycle observer, but every lifecycle callback here is empty, so
 * subclasses override the ones they need.
 */
public abstract class BaseCardTemplate extends FrameLayout implements DefaultLifecycleObserver, View.OnClickListener, CardCommentAdapter.CardCommentItemListener {
    /**
     * Width-to-height ratio used when a card has no image ratio (0), which makes the content
     * container square.
     */
    public static final float RATIO_DEFAULT = 1f;

    /**
     * Set by bind and updateStateInfo, and read by every binder and click handler; most of them
     * check it for null first.
     */
    public FeedNote mCurrentCard;
    /**
     * Decides which log events fire (only 1 and 3 send analytics) and, when it is 2, which source
     * string the follow and like buttons get.
     */
    protected int mFrom;
    protected String logFrom;
    protected String curPage;

    private AttentionButton mAttentionBtn;

    private CardLikeButton mBottomBarLikeView;
    private TextView mCommentTextView;
    private View mBottomBarCommentView;
    public CardCollectButton mCardCollectButton;
    private ImageView mBottomBarMoreView;

    private TextView mNickNameTextView;
    private TextView mPublishTimeTextView;
    private UserHeadLayout mUserHeader;

    private CollapsibleTextView mContentTextView;
    private TextView mTopicTextView;
    private TextView mAddrTextView;
    private TextView mCommentTotal;
    private LinearLayout mCommentInput;
    private XifanNetImgView mCommentAvatar;
    private LinearLayout mBarComment;


    private CardCommentAdapter cardCommentAdapter;

    /**
     * Built again on each bindCommentData and passed to the CardCommentAdapter, so
     * updateCommentData changes the list the adapter was created with.
     */
    private ArrayList<NoteComment> noteCommentList;

    private View.OnClickListener mOnItemDoubleClickListener;
    private View.OnClickListener mOnItemSingleClickListener;
    private CardRecyclerAdapter.OnCardClickListener mCardListener;
    private LottieAnimationView mLikeAnimationView;
    private LottieAnimationView mCardAnimationView;
    private LottieAnimationView mCollectAnimationView;
    private RecyclerView mCommentRecyclerView;
    private final LifecycleOwner mLifecycleOwner;
    private final NetworkService mService;
    private Context mContext;
    private View mExpandTextBtnView;
    protected View mFullScreenView;
    private View mLabelContainer;
    private ViewGroup mContentContainerView;
    /**
     * Read once from the system view configuration when the class loads, and used as the window
     * for telling a double tap from a single tap.
     */
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    public static final int CONTENT_MAX_LINE = 3;


    /**
     * Both delayed tap messages carry this what value, so removeMessages can cancel whichever one
     * is pending with a single call.
     */
    public static final int DOUBLE_TAP_MESSAGE_WHAT = 0x13;
    /**
     * True from a first tap until its delayed message runs; a tap that arrives while it is true
     * counts as a double tap.
     */
    private boolean isPendingDoubleClick;

    /**
     * The order matters: fields are stored first, then the subclass layout is inflated, then
     * setupViews runs. getLayoutId and inflateViews are called inside this super constructor, so
     * they run before the subclass's own field initializers.
     */
    public BaseCardTemplate(@NonNull Context context, LifecycleOwner lifecycleOwner,
                            NetworkService service, int from, String logFrom, String curPage) {
        super(context);

        mLifecycleOwner = lifecycleOwner;
        mService = service;
        mFrom = from;
        this.logFrom = logFrom;
        this.curPage = curPage;
        mContext = context;
        // Observer registration is tied to the owner's lifecycle; the empty callbacks below are
        // what it receives.
        lifecycleOwner.getLifecycle().addObserver(this);
        // attachToRoot is true, so the layout's children become children of this FrameLayout, and
        // setupViews can find them with findViewById.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        setupViews();
    }

    /**
     * Every id looked up here must exist in the subclass layout, because most of the views are
     * used right after lookup with no null check.
     */
    private void setupViews() {
        mUserHeader = findViewById(R.id.iv_header_header);
        mNickNameTextView = findViewById(R.id.tv_header_nickname);
        mPublishTimeTextView = findViewById(R.id.tv_header_time);
        mUserHeader.setOnClickListener(this);
        mNickNameTextView.setOnClickListener(this);

        mAttentionBtn = findViewById(R.id.follow_btn);
        mAttentionBtn.setDataSource(mService, mLifecycleOwner);
        mAttentionBtn.setLogParams(logFrom, curPage);

        findViewById(R.id.iv_header_more).setOnClickListener(this);

        mBottomBarCommentView = findViewById(R.id.fl_bar_comment);
        findViewById(R.id.iv_bar_comment).setOnClickListener(this);
        mCommentTextView = findViewById(R.id.tv_bar_comment);

        mCardCollectButton = findViewById(R.id.iv_bar_collection);
        // The collect tap is logged only when chosenTid returns an id, which happens only for
        // mFrom 1 or 3.
        mCardCollectButton.setOnBtnClickListener(item -> {
            String tid = chosenTid("10504", "10571");
            if (tid != null) {
                clickThunderLog(tid, "favor_click");
            }
        });
        mCardCollectButton.setDataSource(mService, mLifecycleOwner);
        mCardCollectButton.setLogParams(logFrom, curPage);
        // The button is disabled as soon as a result arrives. On success it is hidden behind the
        // collect animation, and the end listener restores it with resetCollectButton. On failure
        // only the unselect animation plays.
        mCardCollectButton.setCollectResultListener(isSuccess -> {
            mCardCollectButton.setEnabled(false);
            if (isSuccess) {
                mCardCollectButton.setVisibility(INVISIBLE);
                mCollectAnimationView.setVisibility(VISIBLE);
                mCollectAnimationView.playAnimation();
                mCollectAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        resetCollectButton();
                    }
                });
            } else {
                ViewUtils.defaultUnSelectedAnimation(mCardCollectButton);
            }
        });

        // The third setDataSource argument is passed straight to CardLikeButton; what it does is
        // decided there.
        mBottomBarLikeView = findViewById(R.id.ll_bar_like);
        mBottomBarLikeView.setDataSource(mService, mLifecycleOwner, false);
        mBottomBarLikeView.setLogParams(logFrom, curPage);

        mLikeAnimationView = findViewById(R.id.iv_like_animation);
        mCollectAnimationView = findViewById(R.id.iv_collect_animation);
        mCardAnimationView = findViewById(R.id.iv_card_animation);
        // Works like the collect result: success shows a toast and swaps the like icon for the
        // Lottie animation until it ends. Failure keeps the view disabled until the unselect
        // animation's completion callback enables it again.
        mBottomBarLikeView.setResultListener((view, isSuccess) -> {
            mBottomBarLikeView.setEnabled(false);
            if (isSuccess) {
                Utils.showLikeToast();
                mBottomBarLikeView.getImageView().setVisibility(INVISIBLE);
                mLikeAnimationView.setVisibility(VISIBLE);
                mLikeAnimationView.playAnimation();
                mLikeAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        resetBottomBarLikeView();
                    }
                });
            } else {
                mBottomBarLikeView.setEnabled(false);
                ViewUtils.unSelectedAnimation(mBottomBarLikeView.getImageView(), 0.5f, 200, () -> mBottomBarLikeView.setEnabled(true));
            }
        });

        mBottomBarMoreView = findViewById(R.id.iv_bar_share);
        mBottomBarMoreView.setOnClickListener(this);

        mContentTextView = findViewById(R.id.id_template_text_content);
        mContentTextView.setFrom(logFrom);
        mContentTextView.setCurPage(curPage);
        mLabelContainer = findViewById(R.id.label_container);
        mAddrTextView = findViewById(R.id.id_template_addr);
        mAddrTextView.setOnClickListener(this);
        mTopicTextView = findViewById(R.id.id_template_topic);
        mTopicTextView.setOnClickListener(this);

        mContentContainerView = findViewById(R.id.id_template_content_container);
        mFullScreenView = findViewById(R.id.id_template_full_screen_btn);
        mFullScreenView.setOnClickListener(this);

        mExpandTextBtnView = findViewById(R.id.id_template_expand_content);
        mBarComment = findViewById(R.id.ll_bar_comment);
        mCommentRecyclerView = findViewById(R.id.rl_card_comment);
        mCommentTotal = findViewById(R.id.tv_card_comment_total);
        mCommentInput = findViewById(R.id.ll_comment_input);
        mCommentAvatar = findViewById(R.id.iv_comment_avatar);
        mCommentInput.setOnClickListener(this);
        mCommentTotal.setOnClickListener(this);
        mBarComment.setOnClickListener(this);

        // Runs after all shared views are found, so a subclass's inflateViews can already use
        // them.
        inflateViews();
        // Tapping the content text toggles the card's expanded state through bindExpand.
        mContentTextView.setOnClickListener(this::bindExpand);

    }

    /**
     * Reverses the success state of a collect: animation hidden, button shown and clickable again.
     */
    private void resetCollectButton() {
        mCollectAnimationView.setVisibility(GONE);
        mCardCollectButton.setVisibility(VISIBLE);
        mCardCollectButton.setEnabled(true);
    }

    /**
     * Reverses the success state of a like in the same way for the like icon.
     */
    private void resetBottomBarLikeView() {
        mLikeAnimationView.setVisibility(GONE);
        mBottomBarLikeView.getImageView().setVisibility(VISIBLE);
        mBottomBarLikeView.setEnabled(true);
    }

    /**
     * A detached card may be reattached for a different note, so running animations are cancelled
     * and both buttons are restored. Otherwise a card could come back with a hidden or disabled
     * like or collect button.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachAnimationView(mCardAnimationView);
        detachAnimationView(mLikeAnimationView);
        detachAnimationView(mCollectAnimationView);
        resetCollectButton();
        resetBottomBarLikeView();
    }

    /**
     * Cancels only a running animation and hides the view; a null view is ignored.
     */
    private void detachAnimationView(LottieAnimationView animationView) {
        if (animationView != null) {
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
            if (animationView.getVisibility() != GONE) {
                animationView.setVisibility(GONE);
            }
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Called once from the constructor, after the shared views are found, so the subclass can look
     * up its own views.
     */
    protected abstract void inflateViews();

    /**
     * Called last in bind, after all shared views are filled, with the same item that bind
     * received.
     */
    protected abstract void bindCard(FeedNote currentCard);

    /**
     * Sizes the content container from the card image width and the note's ratio: height = width /
     * ratio, cut to an int. For example, width 1080 with ratio 1.5 gives height 720, and with the
     * default ratio 1 it gives 1080.
     */
    private void calcContainerSize() {

        float ratio = getRatio();
        int cardImageWidth = TempUtils.getCardImageWidth(getContext());
        int cardImageHeight = (int) (cardImageWidth / ratio);

        ViewGroup.LayoutParams layoutParams = mContentContainerView.getLayoutParams();
        // When the container has no layout params yet, new ones are created, so the size still
        // applies on the first bind.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(cardImageWidth, cardImageHeight);
        } else {
            layoutParams.width = cardImageWidth;
            layoutParams.height = cardImageHeight;
        }

        mContentContainerView.setLayoutParams(layoutParams);
    }

    /**
     * Uses the note's image ratio when a note is bound and the ratio is non-zero, and
     * RATIO_DEFAULT otherwise. This also keeps the division in calcContainerSize from dividing by
     * zero.
     */
    protected float getRatio() {
        float ratio;
        if (mCurrentCard != null && mCurrentCard.mImageRatio != 0) {
            ratio = mCurrentCard.mImageRatio;
        } else {
            ratio = RATIO_DEFAULT;
        }
        return ratio;
    }


    /**
     * Fills the header from the note's user. With no user, the defaults are used and nickname and
     * time are set to null. The avatar next to the comment input shows the logged-in user's head
     * picture, or the default drawable when nobody is logged in.
     */
    private void bindUserProfile() {
        boolean isOwner = false;
        String avatar = "";
        String nickname = null;
        int vip = 0;
        String vipUrl = "";
        String publishTime = null;
        if (mCurrentCard != null && mCurrentCard.mUserBean != null) {
            UserBean ubi = mCurrentCard.mUserBean;
            nickname = ubi.nickname;
            avatar = ubi.avatar;
            vip = ubi.vip;
            vipUrl = ubi.vipUrl;
            isOwner = ubi.isOwner();
            // mPublishTime is turned into a string before TimeUtils formats it for display.
            publishTime = TimeUtils.formatCardTemplateTime(String.valueOf(mCurrentCard.mPublishTime));
        }

        mUserHeader.loadHeaderImgAttr(isOwner, avatar, vip, vipUrl);
        mNickNameTextView.setText(nickname);
        mPublishTimeTextView.setText(publishTime);

        if (mCurrentCard != null) {
            mAttentionBtn.setFeedNote(mCurrentCard);
            mContentTextView.setNid(mCurrentCard.mNid);
        }
        if (LoginHelper.isLogin()) {
            MyUtils.loadHeadPic(getContext(), MyUtils.getUserHeadUrl(), mCommentAvatar);
        } else {
            NetImgUtils.getInstance(XifanApplication.getContext()).displayCircleImage(R.drawable.my_head_default_ic, mCommentAvatar);
        }
    }

    /**
     * Shows the follow button and binds it to the note's user when there is one; otherwise it is
     * made INVISIBLE, so it keeps its space in the layout.
     */
    private void bindFollowBtn() {
        if (mCurrentCard != null && mCurrentCard.mUserBean != null) {
            mAttentionBtn.setVisibility(VISIBLE);
            UserBean ubi = mCurrentCard.mUserBean;
            mAttentionBtn.bind(ubi, getFollowSource(mCurrentCard));
        } else {
            mAttentionBtn.setVisibility(INVISIBLE);
        }
    }

    /**
     * mFrom 2 always gives the location source; any other value picks between two sources by
     * whether the note is an image type.
     */
    private String getFollowSource(FeedNote feedNote) {
        if (mFrom != 2) {
            return feedNote.isImageType() ? "xifan_mediadetail" : "xifan_minivideo";
        } else {
            return "xifan_locdetail";
        }
    }

    /**
     * GONE, unlike the INVISIBLE used by bindFollowBtn, also frees the button's space in the
     * layout.
     */
    public void hideFollowBtn() {
        mAttentionBtn.setVisibility(GONE);
    }

    public void hidePoiName() {
        mAddrTextView.setVisibility(GONE);
    }

    public void hideTopicName() {
        mTopicTextView.setVisibility(GONE);
    }

    /**
     * With no note, the like and collect buttons are hidden; comment binding runs in both cases,
     * and with null it only hides the comment count text.
     */
    private void bindBottomData() {
        if (mCurrentCard == null) {
            mBottomBarLikeView.setVisibility(GONE);
            mCardCollectButton.setVisibility(GONE);
        } else {
            mBottomBarLikeView.bind(mCurrentCard, getLikeSource(mCurrentCard));
            mCardCollectButton.bind(mCurrentCard);
        }
        bindCommentData(mCurrentCard);
    }

    /**
     * The bar's count text shows commentCountShow unless it is empty or "0". The preview list is
     * rebuilt from the bean's comment list, and the total line appears only when commentCount is
     * larger than the number of comments loaded. For example, 12 with 3 loaded shows the total,
     * and 3 with 3 loaded hides it.
     */
    protected void bindCommentData(FeedNote feedNote) {
        if (feedNote != null && feedNote.mCommentBean != null) {
            CommentBean commentBean = feedNote.mCommentBean;
            if (TextUtils.isEmpty(commentBean.commentCountShow) || "0".equals(commentBean.commentCountShow)) {
                mCommentTextView.setVisibility(INVISIBLE);
            } else {
                mCommentTextView.setVisibility(VISIBLE);
                mCommentTextView.setText(commentBean.commentCountShow);
            }

            noteCommentList = new ArrayList<>();
            // A null comment list is serialized to JSON null, which Gson parses back as null, so
            // the list created above stays empty.
            List listForNoteComment = getListForNoteComment(feedNote.mCommentBean.commentList);
            if (listForNoteComment != null && listForNoteComment.size() > 0) {
                noteCommentList.addAll(listForNoteComment);
            }

            // noteCommentList was just created, so this branch depends only on whether any
            // comments were converted.
            if (noteCommentList != null && noteCommentList.size() == 0) {
                mCommentTotal.setVisibility(View.GONE);
                mBarComment.setVisibility(View.GONE);
            } else {
                mCommentTotal.setVisibility(View.VISIBLE);
                mBarComment.setVisibility(View.VISIBLE);
                if (listForNoteComment != null) {
                    if (commentBean.commentCount > listForNoteComment.size()) {
                        mCommentTotal.setVisibility(View.VISIBLE);
                        mCommentTotal.setText(mContext.getString(R.string.card_comment_total, commentBean.commentCountShow));
                    } else {
                        mCommentTotal.setVisibility(View.GONE);
                    }
                }


                // A new layout manager and adapter are set on every bind, and this card is
                // registered as the item listener so that comment taps reach clickViewItem.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
                cardCommentAdapter = new CardCommentAdapter(mContext, noteCommentList);
                mCommentRecyclerView.setLayoutManager(linearLayoutManager);
                mCommentRecyclerView.setAdapter(cardCommentAdapter);
                cardCommentAdapter.setOnCardCommentItemListener(this);
            }
        } else {
            mCommentTextView.setVisibility(INVISIBLE);
        }
    }

    /**
     * mFrom 1 and 2 each map to a fixed source; any other value picks by image type, the same way
     * getFollowSource does.
     */
    private String getLikeSource(FeedNote feedNote) {
        String source;
        switch (mFrom) {
            case 1:
                source = "xifan_sublist";
                break;
            case 2:
                source = "xifan_locdetail";
                break;
            default:
                source = feedNote.isImageType() ? "xifan_mediadetail" : "xifan_minivideo";
        }
        return source;
    }

    /**
     * Flips the note's CardStatus, creating it first if needed, and copies the result into
     * mCurrentCard.isExpanded so it is kept with the note. Collapsing is applied to the text view
     * only when it reports that a collapsed tag should show. Otherwise the view and the flag stay
     * as they were, although CardStatus has still flipped.
     */
    private void bindExpand(View view) {
        if (mCurrentCard != null) {
            if (mCurrentCard.mCardStatus == null) {
                mCurrentCard.mCardStatus = new CardStatus();
            }
            mCurrentCard.mCardStatus.changeContentShowStatus();

            if (mCurrentCard.mCardStatus.isExpanded()) {
                mContentTextView.setExpanded(true);
                mCurrentCard.isExpanded = true;
            } else if (mContentTextView.shouldShowCollapsedTag()) {
                mContentTextView.setExpanded(false);
                mCurrentCard.isExpanded = false;
            }

            // Text-expand analytics fire only for mFrom 1 and 3, and each uses its own event
            // arguments.
            ThunderLog thunderLog = XifanApplication.from(getContext()).getThunderLog();
            if (mFrom == 1) {
                thunderLog.textExpandClick("10500", "focus", mCurrentCard);
            } else if (mFrom == 3) {
                thunderLog.textExpandClick("10565", "topic_page", "more_content", mCurrentCard, 0);
            }
        }
    }

    /**
     * The address label is shown only when the POI has a non-empty name; a null bean or an empty
     * name hides it.
     */
    private void setAddrInfo(PoiBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.poiName)) {
            mAddrTextView.setVisibility(VISIBLE);
            mAddrTextView.setText(bean.poiName);
        } else {
            hidePoiName();
        }
    }

    /**
     * The topic bean is stored as the view's tag, which is how onClick later finds out which topic
     * was tapped. The tag is cleared when there is no topic, so a reused card cannot report an old
     * one.
     */
    private void setTopicInfo(TopicBean bean) {
        if (bean != null) {
            mTopicTextView.setVisibility(VISIBLE);
            mTopicTextView.setText(bean.name);
            mTopicTextView.setTag(bean);
        } else {
            mTopicTextView.setTag(null);
            hideTopicName();
        }
    }

    /**
     * Takes the expanded state from the note's CardStatus, creating it if needed, and hides the
     * text view when the title is empty. The state is passed to pendingExpanded before
     * setFullString gets the text.
     */
    private void bindContentText() {
        boolean isExpanded = false;
        String fullString = null;
        if (mCurrentCard != null) {
            if (mCurrentCard.mCardStatus == null) {
                mCurrentCard.mCardStatus = new CardStatus();
            }
            isExpanded = mCurrentCard.mCardStatus.isExpanded();
            fullString = mCurrentCard.mTitle;
        }
        if (TextUtils.isEmpty(fullString)) {
            mContentTextView.setVisibility(GONE);
        } else {
            mContentTextView.setVisibility(VISIBLE);
            mContentTextView.pendingExpanded(isExpanded);
        }
        mContentTextView.setFullString(fullString);
    }

    /**
     * UI赋值绑定统一方法。最后会回调子类的 bindCard 方法
     */
    public void bind(int pos, FeedNote item) {
        // pos is written before anything else, so item must not be null.
        item.pos = pos;
        mCurrentCard = item;
        // Runs after mCurrentCard is set, because getRatio reads the new note's ratio.
        calcContainerSize();
        bindUserProfile();
        bindBottomData();
        bindContentText();
        bindFollowBtn();
        // The address and topic labels are set here, before the visibility check below, which
        // relies on their final state.
        setAddrInfo(item != null ? item.mPoiBean : null);
        setTopicInfo((item != null && item.getFirstTopic() != null) ? item.getFirstTopic() : null);

        // The shared label row is shown if either label is visible, and hidden only when both are
        // hidden.
        if (mTopicTextView.getVisibility() == VISIBLE
                || mAddrTextView.getVisibility() == VISIBLE) {
            mLabelContainer.setVisibility(VISIBLE);
        } else {
            mLabelContainer.setVisibility(GONE);
        }
        // Called last, so the subclass sees every shared view already bound for this item.
        bindCard(item);
    }

    /**
     * 点赞 & 收藏数据更新
     */
    public void updateStateInfo(int pos, FeedNote item) {
        // Refreshes only the profile, bottom bar, comments and follow button. The container size,
        // content text, labels and bindCard stay as they were, and pos is not used.
        mCurrentCard = item;
        bindUserProfile();
        bindBottomData();
        bindFollowBtn();
    }

    /**
     * Both taps first cancel any pending tap message. A first tap sets the flag and posts a
     * delayed single-click message. If a second tap comes before that message runs, the flag is
     * still true, so the double-click callbacks run and a delayed message is posted that only
     * clears the flag. For example, with a 300 ms timeout, taps at 0 and 200 ms give a double
     * click at 200 ms, and a lone tap at 0 gives a single click at 300 ms.
     */
    protected void registerDoubleClick(View view) {
        final View targetView = view;
        targetView.setOnClickListener(v -> {
            this.getHandler().removeMessages(DOUBLE_TAP_MESSAGE_WHAT);

            if (!isPendingDoubleClick) {
                /* 对第一次点击进行拦截。在 DOUBLE_TAP_TIMEOUT 时间内如有第二次点击则判断为双击，此时回调 onDoubleClick 方法 */
                isPendingDoubleClick = true;
                getHandler().sendMessageDelayed(obtainPendingSingleClickMessage(targetView), DOUBLE_TAP_TIMEOUT);
            } else {
                /* double click triggers OnDoubleClickListener*/
                if (mOnItemDoubleClickListener != null)
                    mOnItemDoubleClickListener.onClick(targetView);
                onDoubleClick(targetView);

                // Keeps the flag set for another timeout after a double tap, so a quick third tap
                // counts as another double click and not as a new single tap.
                getHandler().sendMessageDelayed(obtainPendingDoubleClickMessage(), DOUBLE_TAP_TIMEOUT);
            }
        });
    }

    /**
     * Clears the pending flag when it runs; a further tap cancels it before it runs.
     */
    private Message obtainPendingDoubleClickMessage() {
        Message msg = Message.obtain(getHandler(), () -> {
            isPendingDoubleClick = false;
        });
        msg.what = DOUBLE_TAP_MESSAGE_WHAT;
        return msg;
    }

    /**
     * Runs the single-click callbacks only if the flag is still set when the timeout ends, then
     * clears it.
     */
    private Message obtainPendingSingleClickMessage(View view) {
        Message msg = Message.obtain(getHandler(), () -> {
            if (isPendingDoubleClick) {
                if (mOnItemSingleClickListener != null)
                    mOnItemSingleClickListener.onClick(view);
                onSingleClick(view);
            }
            isPendingDoubleClick = false;
        });
        msg.what = DOUBLE_TAP_MESSAGE_WHAT;

        return msg;
    }

    /**
     * Called by registerDoubleClick before this card's own onDoubleClick.
     */
    public void setOnItemDoubleClickListener(View.OnClickListener onItemDoubleClickListener) {
        mOnItemDoubleClickListener = onItemDoubleClickListener;
    }

    /**
     * Called by the delayed single-click message before this card's own onSingleClick.
     */
    public void setOnItemSingleClickListener(View.OnClickListener onItemSingleClickListener) {
        mOnItemSingleClickListener = onItemSingleClickListener;
    }

    public void setBaseCardClickListener(CardRecyclerAdapter.OnCardClickListener baseCardClickListener) {
        mCardListener = baseCardClickListener;
    }

    /**
     * Without a card listener, the method returns at once, so neither the dispatch nor the logging
     * below runs. The first switch sends the click to the listener and logs some actions; the
     * second switch adds user-action logs for the avatar and the nickname.
     */
    @Override
    public void onClick(View v) {
        if (mCardListener == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_header_header:
            case R.id.tv_header_nickname:
                mCardListener.onHeaderClick(this, mCurrentCard);
                break;
            case R.id.iv_header_more:
                mCardListener.onMoreClick(this, mCurrentCard);
                // Only the id for the current mFrom is used; for values other than 1 and 3 nothing
                // is logged.
                String tid = chosenTid("10497", "10570");
                if (tid != null) {
                    clickThunderLog(tid, "more_click");
                }
                break;
            case R.id.ll_comment_input:
                mCardListener.onCommentInputClick(mCurrentCard);
                break;
            case R.id.iv_bar_comment:
            case R.id.tv_card_comment_total:
            case R.id.ll_bar_comment:
                mCardListener.onCommentClick(this, mCurrentCard);
                tid = chosenTid("10501", "10566");
                if (tid != null) {
                    clickThunderLog(tid, "comment_click");
                }
                break;
            case R.id.id_template_full_screen_btn:
                mCardListener.onFullScreenClick(this, mCurrentCard);
                tid = chosenTid("10499", "10564");
                if (tid != null) {
                    clickThunderLog(tid, "resize_click");
                }
                break;
            case R.id.iv_bar_share:
                mCardListener.onShareClick(this, mCurrentCard);
                break;
            case R.id.id_template_addr:
                mCardListener.onPoiClick(this, mCurrentCard);
                if (mFrom == 1) {
                    ThunderLog thunderLog = XifanApplication.from(XifanApplication.getContext()).getThunderLog();
                    thunderLog.locationClick("10506", "focus", mCurrentCard);
                } else if (mFrom == 3) {
                    ThunderLog thunderLog = XifanApplication.from(XifanApplication.getContext()).getThunderLog();
                    thunderLog.locationClick("10575", "topic_page", mCurrentCard, 0);
                }
                break;
            case R.id.id_template_topic:
                // The tag is set by setTopicInfo, so a topic view with no bound topic produces no
                // callback.
                TopicBean bean = v.getTag() == null ? null : (TopicBean) v.getTag();
                if (bean != null) {
                    mCardListener.onTopicClick(this, mCurrentCard, bean);
                }
                break;
        }

        // The avatar gets both the user-action log and, for mFrom 1 or 3, a click event; the
        // nickname gets only the user-action log. Both read mCurrentCard.mNid.
        switch (v.getId()) {
            case R.id.iv_header_header:
                log(mCurrentCard.mNid, "image_click");
                String tid = chosenTid("10495", "10561");
                if (tid != null) {
                    clickThunderLog(tid, "avatar_click");
                }
                break;
            case R.id.tv_header_nickname:
                log(mCurrentCard.mNid, "nickname_click");
                break;
        }
    }

    /**
     * Returns the first id when mFrom is 1, the second when it is 3, and null otherwise or when
     * the array is too short. For example, chosenTid("a", "b") with mFrom 3 returns "b".
     */
    private String chosenTid(String... tid) {
        if (tid == null) {
            return null;
        }
        if (mFrom == 1) {
            return tid.length > 0 ? tid[0] : null;
        } else if (mFrom == 3) {
            return tid.length > 1 ? tid[1] : null;
        } else {
            return null;
        }
    }

    /**
     * Sends a content-detail user action with the log origin mapped by LogHelper and the current
     * page name.
     */
    public void log(String nid, String actionType) {
        String from = LogHelper.getLogFrom(logFrom);
        XifanApplication.from(getContext()).getLog().userActionContentDetailOp(nid, actionType, from, curPage);
    }

    /**
     * Sends a click event with page name "focus" for mFrom 1, or "topic_page" with an extra 0
     * argument for mFrom 3; other values send nothing.
     */
    protected void clickThunderLog(String tid, String cid) {
        if (mFrom == 1) {
            ThunderLog thunderLog = XifanApplication.from(XifanApplication.getContext()).getThunderLog();
            thunderLog.clickLog(tid, "focus", cid, mCurrentCard);
        } else if (mFrom == 3) {
            ThunderLog thunderLog = XifanApplication.from(XifanApplication.getContext()).getThunderLog();
            thunderLog.clickLog(tid, "topic_page", cid, mCurrentCard, 0);
        }
    }

    /**
     * Summary：子类可重写 onSingleClick 实现自己的逻辑
     */
    protected void onSingleClick(View view) {

    }

    /**
     * A double tap presses the like button with a null view and plays the card-wide animation,
     * which hides itself when it ends. Subclasses that override this lose that behavior unless
     * they call super.
     */
    protected void onDoubleClick(View view) {
        mBottomBarLikeView.onClick(null);
        mCardAnimationView.setVisibility(View.VISIBLE);
        mCardAnimationView.playAnimation();
        mCardAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mCardAnimationView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }

    /**
     * Nothing is released on destroy; any cleanup is left to subclasses that override these
     * callbacks.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {

    }

    /**
     * Converts the comment beans to NoteComment by writing them to JSON and reading the JSON back
     * as the other type. Fields are matched by JSON name, so NoteComment fields with no matching
     * name keep their default values.
     */
    public List getListForNoteComment(List<CommentListBean.DataBean.ListBean> listBeanList) {
        Gson gson = new Gson();
        String deliveredJson = gson.toJson(listBeanList);
        Type resultType = new TypeToken<ArrayList<NoteComment>>() {
        }.getType();
        List<NoteComment> newArray = gson.fromJson(deliveredJson, resultType);
        return newArray;
    }

    /**
     * A tap on any preview comment opens the card's comment view through the listener; the comment
     * text itself is not used.
     */
    @Override
    public void clickViewItem(String comment) {
        mCardListener.onCommentClick(this, mCurrentCard);
    }

    /**
     * Applies one local comment change: "comment_add" removes fake placeholder entries and then
     * appends the new comment, while any other type removes the entries whose replyId matches.
     * When the list is empty, only an add inserts. Afterwards the bar count, the total line and
     * the bar are updated the same way bindCommentData does, but measured against the changed
     * list.
     */
    protected void updateCommentData(FeedNote feedNote, NoteComment currentNoteComment, String type) {
        if (feedNote != null && feedNote.mCommentBean != null) {
            CommentBean commentBean = feedNote.mCommentBean;
            if (TextUtils.isEmpty(commentBean.commentCountShow) || "0".equals(commentBean.commentCountShow)) {
                mCommentTextView.setVisibility(INVISIBLE);
            } else {
                mCommentTextView.setVisibility(VISIBLE);
                mCommentTextView.setText(commentBean.commentCountShow);
                // The total line's text is refreshed only if that line is already showing; its
                // visibility is worked out again below.
                if (mCommentTotal.getVisibility() == View.VISIBLE) {
                    mCommentTotal.setText(mContext.getString(R.string.card_comment_total, commentBean.commentCountShow));
                }
            }
            if (currentNoteComment != null) {
                if (noteCommentList != null && noteCommentList.size() > 0) {
                    Iterator<NoteComment> iterator = noteCommentList.iterator();
                    if ("comment_add".equals(type)) {
                        //移除假评论，加入新发的评论
                        while (iterator.hasNext()) {
                            NoteComment next = iterator.next();
                            if (next.isFake) {
                                iterator.remove();
                            }
                        }
                        noteCommentList.add(currentNoteComment);
                    } else {
                        //对删除评论的处理
                        while (iterator.hasNext()) {
                            NoteComment next = iterator.next();
                            // Every entry in the list needs a non-null replyId, because equals is
                            // called on the entry's replyId.
                            if (next.replyId.equals(currentNoteComment.replyId)) {
                                iterator.remove();
                            }
                        }
                    }
                } else {
                    //评论列表为空时只在发评论时插入
                    if ("comment_add".equals(type)) {
                        // noteCommentList stays null until bindCommentData has run with a comment
                        // bean; in that case no comment is added.
                        if (noteCommentList != null) {
                            noteCommentList.add(currentNoteComment);
                        }
                    }
                }
                if (noteCommentList != null && noteCommentList.size() == 0) {
                    mCommentTotal.setVisibility(View.GONE);
                    mBarComment.setVisibility(View.GONE);
                } else {
                    mCommentTotal.setVisibility(View.VISIBLE);
                    mBarComment.setVisibility(View.VISIBLE);
                    if (noteCommentList != null) {
                        // As in bindCommentData, the total line shows only when the server count
                        // is larger than the number of comments now in the list.
                        if (commentBean.commentCount > noteCommentList.size()) {
                            mCommentTotal.setVisibility(View.VISIBLE);
                            mCommentTotal.setText(mContext.getString(R.string.card_comment_total, commentBean.commentCountShow));
                        } else {
                            mCommentTotal.setVisibility(View.GONE);
                        }
                    }

                }

                // The existing adapter gets the whole changed list and is fully refreshed. If no
                // adapter exists yet, one is created and registered the same way bindCommentData
                // does it.
                if (cardCommentAdapter != null) {
                    cardCommentAdapter.addDataToTop(noteCommentList);
                    cardCommentAdapter.notifyDataSetChanged();
                } else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
                    cardCommentAdapter = new CardCommentAdapter(mContext, noteCommentList);
                    mCommentRecyclerView.setLayoutManager(linearLayoutManager);
                    mCommentRecyclerView.setAdapter(cardCommentAdapter);
                    cardCommentAdapter.setOnCardCommentItemListener(this);
                }

            }
        } else {
            mCommentTextView.setVisibility(INVISIBLE);
        }
    }


}
