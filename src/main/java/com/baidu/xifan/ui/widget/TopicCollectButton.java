/*
 * An image button that toggles whether the bound topic is collected. Its selected state shows the
 * topic's current state, where 1 means collected. A click by a logged-in user sends the opposite
 * state to the server off the main thread. The server's returned state then updates the topic, the
 * button, the listener, a toast and an EventBus event. setDataSource must supply the service
 * before any click, and the lifecycle owner it registers disposes the pending request on destroy.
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
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.ui.event.CollectTopicSuccessEvent;
import com.baidu.xifan.ui.login.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TopicCollectButton extends AppCompatImageView implements DefaultLifecycleObserver,
        View.OnClickListener {

    private Disposable mDisposable;
    private TopicBean mTopic;
    private onCollectResultListener mListener;
    private NetworkService mService;
    private String mSource;

    public TopicCollectButton(Context context) {
        super(context);
    }

    public TopicCollectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicCollectButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The click listener is attached only here, so an instance created in code rather than
     * inflated from XML gets no click handling from this class.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
    }

    public void setDataSource(NetworkService service, LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
        mService = service;
    }

    /**
     * The topic must be non-null, because its state is read right away to set the selected look.
     */
    public void bind(TopicBean topic, onCollectResultListener listener) {
        mTopic = topic;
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
    public void onClick(View view) {
        if (mTopic == null) {
            return;
        }
        if (LoginHelper.isLoginAndAutoLogin()) {
            boolean isCollect = isCollect(mTopic.mState);
            // Sends 1 to collect an uncollected topic and 0 to remove it from the collection,
            // based on the state before the request.
            int collect = !isCollect ? 1 : 0;
            mDisposable = mService.postCardCollect(mTopic.id, 5, collect)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                    .subscribe(collectBean -> {
                        // The state comes from the response rather than the requested value, so
                        // the button follows what the server actually stored.
                        mTopic.mState = collectBean.data.state;
                        updateSelected(mTopic.mState);
                        if (mListener != null) {
                            mListener.onResultState(mTopic.mState);
                        }
                        if (isCollect(mTopic.mState)) {
                            ToastUtils.showToast(getContext(), R.string.collect_success);
                        }
                        EventBus.get().post(new CollectTopicSuccessEvent(mTopic));
                    }, RxPresenter.toastNetError());
        }
        // Runs synchronously for every click on a bound topic, whether or not the user is logged
        // in, so it sees the state from before the request completes.
        topicButtonLog();
    }

    private void topicButtonLog() {
        // Logging happens only when the source is the topic detail page; search results and any
        // other source skip it.
        if (!"xifan_searchresult".equals(mSource)) {
            if ("xifan_topic_detail".equals(mSource)) {
                if (mTopic != null) {
                    // Logs the action being performed: a topic that is collected now is logged as
                    // "not_collect".
                    XifanApplication.from(getContext()).getLog().userActionTopicInteractionOp(
                            isCollect(mTopic.mState) ? "not_collect" : "collect",
                            mTopic.name, mTopic.id);
                }
                XifanApplication.from(XifanApplication.getContext()).getThunderLog().topicClickLog("10576",
                        "topic_page", "topic_favor_click", mTopic.id);
            }
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Only the request from the latest click is held, so that is the one disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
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
