package com.baidu.xifan.ui.message;

import android.content.Context;

import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.message.event.MessageStartEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * While the user is logged in, asks for the unread message counts at once and then every
 * minute, by posting {@link MessageStartEvent#MESSAGE_TIPS_START} on the bus.
 */
public class RxMessageTipsInterval {
    private static final long INTERVAL_SECONDS = 60;

    private Disposable mDisposable;

    public RxMessageTipsInterval(Context context) {
    }

    /**
     * Starts polling when a user is logged in.
     */
    public void register(Context context) {
        if (LoginHelper.isLogin()) {
            onCreate(context);
        }
    }

    /**
     * (Re)starts polling, as after a login.
     */
    public void onCreate(Context context) {
        RxUtils.dispose(mDisposable);
        mDisposable = Observable.interval(0, INTERVAL_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> EventBus.get().post(
                        new MessageStartEvent(MessageStartEvent.MESSAGE_TIPS_START)));
    }

    public void unRegister() {
        RxUtils.dispose(mDisposable);
        mDisposable = null;
    }
}
