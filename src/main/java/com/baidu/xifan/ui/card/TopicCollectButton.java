/*
 * An image toggle for collecting a topic. bind gives it a TopicBean and shows it selected when the
 * bean's state is 1. A click sends a collect or un-collect request based on that state. The
 * server's returned state is then written back into the bean, redrawn, passed to the listener and
 * posted as a CollectTopicSuccessEvent. setDataSource must come before any logged-in click.
 * setSource decides whether a click is logged. The owner's destroy disposes the pending request.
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
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.ui.event.CollectTopicSuccessEvent;
import com.baidu.xifan.ui.login.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TopicCollectButton extends AppCompatImageView implements DefaultLifecycleObserver, View.OnClickListener {

    /**
     * The reply writes mState into this same bean object, so the caller's TopicBean shows the
     * change too.
     */
    private TopicBean mTopic;
    private NetworkService mService;
    private Disposable mDisposable;
    private String mSource;
    private onCollectResultListener mListener;

    public TopicCollectButton(Context context) {
        super(context);
    }

    public TopicCollectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicCollectButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * topicBean must not be null, since its state is read at once; the listener may be null.
     */
    public void bind(TopicBean topicBean, onCollectResultListener listener) {
        mTopic = topicBean;
        mListener = listener;
        updateSelected(mTopic.mState);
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
        if (mTopic == null) {
            return;
        }
        if (LoginHelper.isLoginAndAutoLogin()) {
            // The last argument is 0 (un-collect) when the topic is collected and 1 otherwise; for
            // example, state 0 sends 1.
            mDisposable = mService.postCardCollect(mTopic.id, 5, isCollect(mTopic.mState) ? 0 : 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                    .subscribe((collectOptBean) -> {
                        // The server's returned state is stored, not the requested action.
                        mTopic.mState = collectOptBean.data.state;
                        updateSelected(mTopic.mState);

                        if (mListener != null) {
                            mListener.onResultState(mTopic.mState);
                        }

                        // A toast is shown only after collecting.
                        if (isCollect(mTopic.mState)) {
                            ToastUtils.showToast(getContext(), R.string.collect_success);
                        }
                        EventBus.get().post(new CollectTopicSuccessEvent(mTopic));
                    }, RxPresenter.toastNetError());
        }
        // This runs before any reply arrives, so it logs from the pre-click state; it also runs
        // when the user is not logged in.
        topicButtonLog();
    }

    private void topicButtonLog() {
        // A log entry is written only when the source equals "xifan_topic_detail" and a topic is
        // bound; state 0 logs "collect".
        if (!"xifan_searchresult".equals(mSource) && "xifan_topic_detail".equals(mSource) && mTopic != null) {
            XifanApplication.from(getContext()).getLog().userActionTopicInteractionOp(isCollect(mTopic.mState) ?
                    "not_collect" : "collect", mTopic.name, mTopic.id);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The request is disposed only when one exists and is not already disposed.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private boolean isCollect(int state) {
        return state == 1;
    }

    public interface onCollectResultListener {
        void onResultState(int state);
    }
}
