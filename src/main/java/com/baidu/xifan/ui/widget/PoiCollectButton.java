/*
 * Image button that toggles whether a place is collected. bind stores the place and a listener and
 * sets the selected state from mState, where 1 means collected. A click sends the opposite state
 * through the network service once the login check passes, and the response updates the state and
 * the selected look, notifies the listener, shows a toast when the result is collected and posts
 * an event on the bus. setDataSource supplies the service and ties disposal of the request to the
 * owner's lifecycle. Click logging depends on the source set through setSource.
 */
package com.baidu.xifan.ui.widget;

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
import com.baidu.xifan.model.CollectOptBean;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.ui.event.CollectPoiSuccessEvent;
import com.baidu.xifan.ui.login.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PoiCollectButton extends AppCompatImageView implements DefaultLifecycleObserver, View.OnClickListener {
    private NetworkService mService;
    private PoiBean mPoi;
    private Disposable mDisposable;
    private onCollectResultListener mListener;
    private String mSource;

    public PoiCollectButton(Context context) {
        super(context);
    }

    public PoiCollectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoiCollectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is attached only when the view comes from layout inflation, since that is what
     * calls onFinishInflate.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
    }

    /**
     * With a null owner nothing disposes the request when the screen is destroyed.
     */
    public void setDataSource(NetworkService service, LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
        mService = service;
    }

    /**
     * The place must not be null, as its state is read at once.
     */
    public void bind(PoiBean poi, onCollectResultListener listener) {
        mPoi = poi;
        mListener = listener;
        updateSelected(mPoi.mState);
    }

    public void setSource(String source){
        mSource = source;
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
     * Disposing stops a pending response from updating a view whose screen is gone.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        RxUtils.dispose(mDisposable);
    }

    /**
     * Only 1 counts as collected; any other value shows as not collected.
     */
    private boolean isCollect(int state) {
        return state == 1;
    }

    private void updateSelected(int state) {
        setSelected(isCollect(state));
    }

    @Override
    public void onClick(View v) {
        if (mPoi == null) {
            return;
        }
        if (LoginHelper.isLoginAndAutoLogin()) {
            // type 4: poi collect
            mDisposable = mService.postCardCollect(mPoi.poiId, 4, isCollect(mPoi.mState) ? 0 : 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                    .subscribe(this::handleCollectResult, RxPresenter.toastNetError());
        }
        // Logs even when the login check fails, and before any response, so it reports the state
        // before the click: a collected place logs the uncollect action.
        poiButtonLog();
    }

    private void poiButtonLog(){
        if("xifan_searchresult".equals(mSource)){
            XifanApplication.from(getContext()).getLog().userActionSearchResultClick(isCollect(mPoi.mState) ? "not_collect_location" : "collect_location");
        }else if("xifan_locdetail".equals(mSource) && mPoi != null){
            XifanApplication.from(getContext()).getLog().userActionLocationInteractionOp(isCollect(mPoi.mState) ? "not_collect" : "collect", mPoi.poiName, mPoi.address);
        }
    }

    /**
     * The state comes from the server's reply, not from the value that was requested.
     */
    private void handleCollectResult(CollectOptBean bean) {
        mPoi.mState = bean.data.state;
        updateSelected(mPoi.mState);
        if (mListener != null) {
            mListener.onResultState(mPoi.mState);
        }
        if (isCollect(mPoi.mState)) {
            ToastUtils.showToast(getContext(), R.string.collect_success);
        }
        EventBus.get().post(new CollectPoiSuccessEvent(mPoi));
    }

    public interface onCollectResultListener {
        void onResultState(int state);
    }

}
