/*
 * A like button for one feed note card: bind draws the note's liked state and count, and a tap
 * sends a like request and redraws from the server's reply. setDataSource must come before any
 * logged-in click on an unliked note, because onClick uses mService without a check. bind with a
 * non-null note must come before any click at all, because onClick always reads mFeedNote.
 * setLogParams supplies the values sent to the interaction log on every click. When a lifecycle
 * owner is given, its destroy disposes the last pending request.
 */
package com.baidu.xifan.ui.card;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.PraiseBean;
import com.baidu.xifan.ui.event.DiggSuccessEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CardLikeButton extends LinearLayout implements DefaultLifecycleObserver, View.OnClickListener {

    public static final String XIFAN_SUBLIST = "xifan_sublist";
    public static final String XIFAN_LOC_DETAIL = "xifan_locdetail";
    public static final String XIFAN_MEDIA_DETAIL = "xifan_mediadetail";
    public static final String XIFAN_FEED = "xifan_feed";
    public static final String XIFAN_MINI_VIDEO = "xifan_minivideo";

    @BindView(R.id.iv_bar_like)
    ImageView mImageView;
    @BindView(R.id.tv_bar_like)
    TextView mTextView;

    /**
     * When true, the count text is shown even for a zero count; when false, a zero count hides it.
     */
    private boolean mShowZero;
    /**
     * Only the most recent like request is kept here, and that one is what onDestroy disposes.
     */
    private Disposable mDisposable;
    private FeedNote mFeedNote;
    private NetworkService mService;
    private OnLikeResultListener mResultListener;

    private String mSource;
    private String mFrom;
    private String mCurrentPage;

    public CardLikeButton(Context context) {
        super(context);
    }

    public CardLikeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardLikeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Both the whole row and the icon send taps to onClick with a non-null view, which is how
        // a tap is told apart from a null-view double-click.
        setOnClickListener(this);
        mImageView.setOnClickListener(this);
    }

    /**
     * A null owner is allowed, but then nothing disposes the request on destroy.
     */
    public void setDataSource(NetworkService service, LifecycleOwner owner, boolean showZero) {
        mService = service;
        mShowZero = showZero;
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    public void setLogParams(String from) {
        setLogParams(from, "");
    }

    /**
     * last is stored as the current page as given, and from is mapped through
     * LogHelper.getLogFrom; both go into the interaction log on each click.
     */
    public void setLogParams(String from, String last) {
        mCurrentPage = last;
        mFrom = LogHelper.getLogFrom(from);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        RxUtils.dispose(mDisposable);
    }

    /**
     * A null note hides the view but keeps the previous mFeedNote, so a later click still acts on
     * the old note.
     */
    public void bind(FeedNote note, String source) {
        if (note == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        mFeedNote = note;
        mSource = source;

        final PraiseBean praiseBean = note.mPraiseBean;
        if (praiseBean == null) {
            mImageView.setSelected(false);
            // INVISIBLE rather than GONE keeps the count's space in the row.
            mTextView.setVisibility(View.INVISIBLE);
        } else {
            mImageView.setSelected(praiseBean.isPraise());
            if (mShowZero) {
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(praiseBean.praiseCountShow);
            } else {
                // The zero test uses the numeric praiseCount, while the shown text is
                // praiseCountShow. For example, count 0 with mShowZero false hides the text, and
                // with mShowZero true shows praiseCountShow.
                if (praiseBean.praiseCount == 0) {
                    mTextView.setVisibility(View.INVISIBLE);
                } else {
                    mTextView.setVisibility(View.VISIBLE);
                    mTextView.setText(praiseBean.praiseCountShow);
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // When not logged in, nothing is sent, but the click is still logged below.
        if (LoginHelper.isLoginAndAutoLogin()) {
            // A selected icon means already liked, so no unlike request is sent: a double-click
            // only notifies the listener, and a tap shows the already-liked toast.
            if (mImageView.isSelected()) {
                if (v == null) {
                    // 双击情况下回调通知
                    if (mResultListener != null) {
                        mResultListener.onLikeSuccess(v);
                    }
                } else {
                    ToastUtils.showToast(getContext(), R.string.like_already);
                }
            } else {
                // The current count goes with the request, taken as 0 when the note has no praise
                // bean.
                int currentPraiseCount = mFeedNote.mPraiseBean == null ? 0 : mFeedNote.mPraiseBean.praiseCount;
                // The request runs on the io scheduler and its reply is handled on the main
                // thread; errors go to the toastNetError handler.
                mDisposable = mService.postCardLike(mFeedNote.mNid, mFeedNote.mRtype,
                        com.baidu.xifan.libutils.common.Utils.getCuid(XifanApplication.getContext()), 1, mSource,
                        currentPraiseCount)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                        .subscribe((praise) -> {
                            // Server values are copied only into an existing praise bean; if there
                            // is none, the reply is not stored and bind redraws the note as not
                            // liked.
                            if (mFeedNote.mPraiseBean != null) {
                                mFeedNote.mPraiseBean.praiseCount = praise.getPraiseCount();
                                mFeedNote.mPraiseBean.praiseCountShow = praise.getPraiseCountShow();
                                mFeedNote.mPraiseBean.praiseState = praise.getState();
                            }
                            bind(mFeedNote, mSource);
                            // The listener and like toast fire only when the stored state after
                            // the reply is liked.
                            if (mFeedNote.mPraiseBean != null && mFeedNote.mPraiseBean.isPraise()) {
                                if (mResultListener != null) {
                                    mResultListener.onLikeSuccess(v);
                                }
                                Utils.showLikeToast();
                            }
                            // The success event is posted for every reply that reaches here,
                            // whether or not the stored state shows a like.
                            EventBus.get().post(new DiggSuccessEvent(praise));
                        }, RxPresenter.toastNetError());
            }
        }
        // Logging runs on every click, logged in or not; a tap logs "like" and a null view logs
        // "double_click".
        final StrategyLog log = XifanApplication.from(getContext()).getLog();
        String strategy = v != null ? "like" : "double_click";
        log.userActionDetailInteractionOp(mFeedNote.mNid, strategy, mFrom, mCurrentPage);
    }

    //点赞回调
    public void setResultListener(OnLikeResultListener listener) {
        mResultListener = listener;
    }

    /**
     * Called on the main thread with the clicked view, or with null after a double-click.
     */
    public interface OnLikeResultListener {
        void onLikeSuccess(View v);
    }
}
