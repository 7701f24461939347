/*
 * Implements a collect (bookmark) toggle icon for a feed card. bind shows the card's current
 * state. A click posts the opposite state to the server on an IO thread. On success the icon is
 * updated, listeners are notified and a CollectSuccessEvent is broadcast. The button watches a
 * lifecycle so the pending request is disposed on destroy, and setDataSource must provide the
 * service before clicks do anything.
 */
package com.baidu.xifan.ui.widget;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.event.CollectSuccessEvent;
import com.baidu.xifan.ui.login.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CardCollectButton extends AppCompatImageView
        implements View.OnClickListener, DefaultLifecycleObserver {

    /**
     * Holds only the most recent request; each click replaces it, and onDestroy disposes whichever
     * one is current.
     */
    private Disposable mDisposable;

    @NonNull private FeedNote mCard;

    private NetworkService mService;

    private OnBtnClickListener mListener;
    private OnCollectResultListener mCollectResultListener;

    private String mCurrentPage;
    private String mFrom;

    public CardCollectButton(Context context) {
        this(context, null);
    }

    public CardCollectButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardCollectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The click listener is attached only after XML inflation, so an instance built purely in
        // code will not react to taps.
        setOnClickListener(this);
    }

    /**
     * Registering as an observer ties onDestroy to the provider's lifecycle; a null provider means
     * nothing is disposed automatically.
     */
    public void setDataSource(NetworkService service, LifecycleOwner provider) {
        if (provider != null) {
            provider.getLifecycle().addObserver(this);
        }
        mService = service;
    }

    public CardCollectButton setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
        return this;
    }

    public void setCollectResultListener(OnCollectResultListener listener) {
        mCollectResultListener = listener;
    }

    public void setLogParams(final String from) {
        setLogParams(from, "");
    }

    public void setLogParams(final String from, final String currentPage) {
        mCurrentPage = currentPage;
        mFrom = LogHelper.getLogFrom(from);
    }

    /**
     * A card without collect data hides the button and leaves the previously bound card in place.
     */
    public void bind(@NonNull FeedNote card) {

        if (card.mCollectBean == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);

            mCard = card;

            setSelected(mCard.isCollected());
        }
    }

    @Override
    public void onClick(View v) {

        if (mCard == null || mService == null) {
            return;
        }

        if (LoginHelper.isLoginAndAutoLogin()) {
            // Sends 0 to uncollect when already collected and 1 to collect otherwise; local state
            // changes only after the server replies.
            mDisposable = mService.postCardCollect(mCard.mNid, mCard.mRtype, mCard.isCollected() ? 0 : 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                    .subscribe(bean -> {
                        mCard.setCollectState(bean.data.state);
                        setSelected(mCard.isCollected());

                        if (mCard.isCollected()) {
                            // The toast is shown only when the new state is collected, not on
                            // removal.
                            ToastUtils.showToast(getContext(), R.string.collect_success);
                        }

                        if (mCollectResultListener != null) {
                            mCollectResultListener.onCollectSuccess(mCard.isCollected());
                        }

                        EventBus.get().post(new CollectSuccessEvent(mCard));
                    }, RxPresenter.toastNetError());
        }

        // This runs immediately, before the request finishes, so the action name describes the
        // requested change: "not_collect" when the card is still collected. It also runs when the
        // user is not logged in, as does the button listener below.
        if (!TextUtils.isEmpty(mFrom)) {
            XifanApplication.from(getContext()).getLog()
                    .userActionDetailInteractionOp(mCard.mNid, mCard.isCollected() ? "not_collect" : "collect", mFrom, mCurrentPage);
        }

        if (mListener != null) {
            mListener.onClick(mCard);
        }

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        RxUtils.dispose(mDisposable);
    }

    public interface OnBtnClickListener {
        void onClick(FeedNote card);
    }

    public interface OnCollectResultListener {
        void onCollectSuccess(boolean isCollect);
    }
}
