/*
 * An image toggle for collecting a place. bind gives it a PoiBean and shows it selected when the
 * bean's state is 1. A click sends a collect or un-collect request based on that state. The
 * reply's state is then written back into the bean, redrawn, passed to the listener and posted as
 * an event. setDataSource must come before any logged-in click. setSource chooses which log entry
 * a click writes. The owner's destroy disposes the pending request.
 */
package com.baidu.xifan.ui.card;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.ui.event.CollectPoiSuccessEvent;
import com.baidu.xifan.ui.login.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PoiCollectButton extends AppCompatImageView implements DefaultLifecycleObserver, View.OnClickListener {

    /**
     * The reply writes mState back into this same bean object, so the caller's PoiBean shows the
     * new state too.
     */
    private PoiBean mPoi;
    private NetworkService mService;
    private Disposable mDisposable;
    private String mSource;
    private onCollectResultListener mListener;

    public PoiCollectButton(Context context) {
        super(context);
    }

    public PoiCollectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoiCollectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
    }

    public void setDataSource(NetworkService service, LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
        mService = service;
    }

    /**
     * poiBean must not be null, since its state is read at once; the listener may be null.
     */
    public void bind(PoiBean poiBean, onCollectResultListener listener) {
        mPoi = poiBean;
        mListener = listener;
        updateSelected(mPoi.mState);
    }

    public void setSource(String source) {
        mSource = source;
    }

    private void updateSelected(int state) {
        setSelected(isCollect(state));
    }

    @Override
    public void onClick(View v) {
        // A click before bind does nothing, not even logging.
        if (mPoi == null) {
            return;
        }
        if (LoginHelper.isLoginAndAutoLogin()) {
            // The last argument is the requested action: 0 to un-collect when the place is
            // collected, else 1. For example, state 1 sends 0.
            mDisposable = mService.postCardCollect(mPoi.poiId, 4, isCollect(mPoi.mState) ? 0 : 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                    .subscribe((collectOptBean) -> {
                        // The server's returned state is stored, not the requested action.
                        mPoi.mState = collectOptBean.data.state;
                        updateSelected(mPoi.mState);

                        if (mListener != null) {
                            mListener.onResultState(mPoi.mState);
                        }

                        // A toast is shown only on collecting, not on un-collecting.
                        if (isCollect(mPoi.mState)) {
                            ToastUtils.showToast(getContext(), R.string.collect_success);
                        }
                        EventBus.get().post(new CollectPoiSuccessEvent(mPoi));
                    }, RxPresenter.toastNetError());
        }
        // This runs right after the request starts and before any reply, so it sees the pre-click
        // state: state 0 logs the collect action. It also runs when the user is not logged in.
        poiButtonLog();
    }

    private void poiButtonLog() {
        // Sources other than these two log nothing; mPoi is already known to be non-null here from
        // the check in onClick.
        if ("xifan_searchresult".equals(mSource)) {
            XifanApplication.from(getContext()).getLog().userActionSearchResultClick(isCollect(mPoi.mState) ? "not_collect_location" : "collect_location");
        } else if ("xifan_locdetail".equals(mSource) && mPoi != null) {
            XifanApplication.from(getContext()).getLog().userActionLocationInteractionOp(isCollect(mPoi.mState) ? "not_collect" : "collect", mPoi.poiName, mPoi.address);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        RxUtils.dispose(mDisposable);
    }

    /**
     * Only 1 counts as collected; any other value shows as not selected.
     */
    private boolean isCollect(int state) {
        return state == 1;
    }

    public interface onCollectResultListener {
        void onResultState(int state);
    }
}
