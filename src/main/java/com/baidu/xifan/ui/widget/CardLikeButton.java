/*
 * Implements a like button for a feed card: an icon plus a count label. bind copies the card's
 * praise data into the views. A click, or a double-tap signalled by a null view, posts a like
 * request. The reply updates the card's data, rebinds, and is broadcast as a DiggSuccessEvent.
 * Every button registered on the event bus re-applies matching results, so copies of the same note
 * stay in step. A lifecycle owner drives bus registration and disposal of the pending request.
 */
package com.baidu.xifan.ui.widget;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.libutils.common.Utils;
import com.baidu.xifan.model.DiggOptBean;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.PraiseBean;
import com.baidu.xifan.ui.event.DiggSuccessEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CardLikeButton extends LinearLayout implements View.OnClickListener, DefaultLifecycleObserver {

    public static final String XIFAN_FEED = "xifan_feed";
    public static final String XIFAN_MEDIA_DETAIL = "xifan_mediadetail";
    public static final String XIFAN_MINI_VIDEO = "xifan_minivideo";
    public static final String XIFAN_SUBLIST = "xifan_sublist";
    public static final String XIFAN_LOC_DETAIL = "xifan_locdetail";
    private static final int XIFAN_DIGG_ON = 1;

    @BindView(R.id.iv_bar_like) ImageView mImageView;

    @BindView(R.id.tv_bar_like) TextView mTextView;

    private NetworkService mService;

    private FeedNote mFeedNote;

    private String mSource;

    private Disposable mDisposable;

    /**
     * When true the count is shown even at zero; when false a zero count hides the label.
     */
    private boolean mShowZero;

    private OnLikeResultListener mResultListener;

    private String mCurrentPage;

    private String mFrom;

    public CardLikeButton(Context context) {
        this(context, null);
    }

    public CardLikeButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardLikeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        setOnClickListener(this);
        // The icon gets the same handler as the container, so taps on either trigger a like
        // toggle.
        mImageView.setOnClickListener(this);
    }

    /**
     * A lifecycle already past CREATED still has onCreate delivered on addObserver, so the bus
     * registration below happens either way.
     */
    public void setDataSource(NetworkService service, LifecycleOwner provider, boolean showZero) {
        mService = service;
        mShowZero = showZero;
        if (provider != null) {
            provider.getLifecycle().addObserver(this);
        }
    }

    public void setLogParams(final String from, final String currentPage) {
        mCurrentPage = currentPage;
        mFrom = LogHelper.getLogFrom(from);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registration lets onDiggSuccess receive results posted by any like button, including
        // this one.
        EventBus.get().register(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        RxUtils.dispose(mDisposable);
        EventBus.get().unregister(this);
    }

    /**
     * Copies the server counts and state when the event's nid matches the bound note, then
     * rebinds. The rebind runs whether or not the event matched.
     */
    @Subscribe
    public void onDiggSuccess(DiggSuccessEvent event) {
        DiggOptBean bean = event.bean;
        if (bean != null && mFeedNote != null && mFeedNote.mPraiseBean != null
                && TextUtils.equals(bean.getNid(), mFeedNote.mNid)) {
            mFeedNote.mPraiseBean.praiseCount = bean.getPraiseCount();
            mFeedNote.mPraiseBean.praiseCountShow = bean.getPraiseCountShow();
            mFeedNote.mPraiseBean.praiseState = bean.getState();
        }
        bind(mFeedNote, mSource);
    }

    /**
     * With praise data absent the icon is unselected and the label INVISIBLE, which keeps its
     * space in the layout rather than collapsing it.
     */
    public void bind(FeedNote note, String source) {
        if (note == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mFeedNote = note;
            mSource = source;

            PraiseBean bean = mFeedNote.mPraiseBean;
            if (bean == null) {
                mImageView.setSelected(false);
                mTextView.setVisibility(INVISIBLE);
            } else {
                mImageView.setSelected(bean.isPraise());
                if (mShowZero) {
                    mTextView.setVisibility(VISIBLE);
                    mTextView.setText(bean.praiseCountShow);
                } else {
                    // Example: with mShowZero false, a count of 0 hides the label, while 3 shows
                    // the server-formatted praiseCountShow text.
                    if (bean.praiseCount == 0) {
                        mTextView.setVisibility(INVISIBLE);
                    } else {
                        mTextView.setVisibility(VISIBLE);
                        mTextView.setText(bean.praiseCountShow);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (LoginHelper.isLoginAndAutoLogin()) {
            // 1 点赞 0 取消点赞
            if (v == null) { // double click
                // A double-tap only ever likes; on an already liked note it sends nothing.
                if (!mImageView.isSelected()) {
                    doDigg(null, XIFAN_DIGG_ON);
                }
            } else { // click
                // A single tap toggles: 0 removes an existing like, 1 adds one.
                doDigg(v, mFeedNote.isPraise() ? 0 : 1);
            }
        }
        // Logging runs even when login fails and no request was sent; a null view marks the action
        // as a double click.
        XifanApplication.from(getContext()).getLog()
                .userActionDetailInteractionOp(mFeedNote.mNid, v != null ? "like" : "double_click", mFrom, mCurrentPage);

        if (TextUtils.equals("sink", mCurrentPage)) {
            XifanApplication.from(getContext()).getThunderLog().clickLog(v != null ? "10508" : "10534", "immersive", v != null ? "like_click" : "double_like_click", mFeedNote);
        }

        if (TextUtils.equals("concern", mFrom)) {
            XifanApplication.from(getContext()).getThunderLog().clickLog(v != null ? "10532" : "10503", "focus", v != null ? "like_click" : "double_like_click", mFeedNote);
        } else if (TextUtils.equals("topic", mFrom)) {
            XifanApplication.from(getContext()).getThunderLog().clickLog(
                    v != null ? "10568" : "10569",
                    "topic_page",
                    v != null ? "like_click" : "like_doubleclick", mFeedNote, 0);
        }
    }

    /**
     * The button is disabled during the request and re-enabled on both success and error, which
     * blocks repeat taps while one is pending. The current count is sent along with the operation.
     */
    private void doDigg(View v, int opt) {
        PraiseBean bean = mFeedNote.mPraiseBean;
        int praiseCount = bean == null ? 0 : bean.praiseCount;
        setEnabled(false);
        mDisposable = mService.postCardLike(mFeedNote.mNid, mFeedNote.mRtype, Utils.getCuid(XifanApplication.getContext()), opt, mSource, praiseCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                .subscribe(result -> {
                    setEnabled(true);
                    if (mFeedNote.mPraiseBean != null) {
                        mFeedNote.mPraiseBean.setPraiseClicked(true);
                        mFeedNote.mPraiseBean.praiseCount = result.getPraiseCount();
                        mFeedNote.mPraiseBean.praiseCountShow = result.getPraiseCountShow();
                        mFeedNote.mPraiseBean.praiseState = result.getState();
                    }
                    // Filling in a missing nid lets the broadcast event match the note in every
                    // listening button's onDiggSuccess.
                    if (TextUtils.isEmpty(result.getNid())) {
                        result.setNid(mFeedNote.mNid);
                    }
                    bind(mFeedNote, mSource);

                    if (mResultListener != null) {
                        // The listener receives the view that was clicked, which is null for a
                        // double-tap, and the like state after the server reply.
                        mResultListener.onLikeSuccess(v, mFeedNote.mPraiseBean != null && mFeedNote.mPraiseBean.isPraise());
                    }

                    EventBus.get().post(new DiggSuccessEvent(result));
                }, e -> {
                    setEnabled(true);
                    RxPresenter.accept(e);
                });
    }

    public void setResultListener(OnLikeResultListener listener) {
        mResultListener = listener;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public interface OnLikeResultListener {
        void onLikeSuccess(View v, boolean like);
    }
}
