/*
 * Runs RxJava requests for a presenter. Work is subscribed on the io scheduler, results are
 * delivered on the Android main thread, each item is checked for server error codes, and items are
 * dropped while no view is attached. Errors are logged and turned into user-facing messages by
 * handleException, then passed to a caller's consumer or to onError. Two groups of subscriptions
 * are kept: single-consumer ones, replaced on each new call, and callback ones, which accumulate;
 * detachView clears both. getView throws once the view is detached, so callers check
 * isViewAttached first.
 */
package com.baidu.xifan.core.base;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.network.ServerException;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.BaseModel;
import com.baidu.xifan.ui.login.LoginHelper;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class RxPresenter<V extends RxView, M> extends BasePresenter<V> {

    /**
     * Holds only the subscription from the latest subscribe or subscribeFlutter call, because each
     * call clears it first.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Holds every three-argument subscription until dispose.
     */
    private final CompositeDisposable mCallbackDisposables = new CompositeDisposable();

    public abstract void onSuccess(M data);

    /**
     * The server-code check runs before the attachment filter. A bad code therefore still reaches
     * the error path after the view has gone, while valid data is dropped.
     */
    protected void subscribe(@NonNull Observable<M> observable) {
        unSubscribe();
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ServerExceptionConsumer<>())
                .filter(new PresenterFilter<>(this))
                .subscribe(this::onSuccess, new HandleExceptionConsumer());
        mDisposables.add(disposable);
    }

    /**
     * Here the attachment filter runs before the server-code check, so once the view is detached
     * no item is examined at all. These subscriptions are never replaced; only dispose clears
     * them.
     */
    protected <T> void subscribe(@NonNull Observable<T> observable, Consumer<T> onNext, Consumer<?
            super Throwable> onThrowable) {
        mCallbackDisposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new PresenterFilter<>(this))
                .doOnNext(new ServerExceptionConsumer<>())
                .subscribe(onNext, new HandleExceptionConsumer(onThrowable)));
    }

    /**
     * Same as the single-argument subscribe, but uses FlutterPresenterFilter. Its test returns
     * true, so items pass whether or not a view is attached.
     */
    public void subscribeFlutter(@NonNull Observable<M> observable) {
        unSubscribe();
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ServerExceptionConsumer<>())
                .filter(new FlutterPresenterFilter<>(this))
                .subscribe(this::onSuccess, new HandleExceptionConsumer());
        mDisposables.add(disposable);
    }

    private void unSubscribe() {
        mDisposables.clear();
    }

    /**
     * Throws IllegalStateException instead of returning null, so the calls here are guarded by
     * isViewAttached.
     */
    @Override
    protected V getView() {
        RxView view = super.getView();
        if (view == null) {
            throw new IllegalStateException("Illegal state: view has been detached");
        }
        return (V) view;
    }

    /**
     * Default error route for the single-consumer subscribe paths. It receives the mapped
     * Throwable, so the message is already user-facing.
     */
    protected void onError(Throwable throwable) {
        if (isViewAttached()) {
            getView().showError(throwable.getMessage());
        }
    }

    /**
     * Clears the composites rather than disposing them, so they stay usable if the presenter
     * attaches again.
     */
    protected final void dispose() {
        unSubscribe();
        mCallbackDisposables.clear();
    }

    @Override
    public void detachView() {
        super.detachView();
        dispose();
    }

    /**
     * Network failures (HTTP status error, unknown host, refused connection, timeout) become a
     * network-failure message. ServerException passes through with its own code and message.
     * Anything else becomes a generic server-failure message. The new Throwable carries only the
     * message, not the original cause.
     */
    public static Throwable handleException(Throwable throwable) {
        String errorMessage;
        if ((throwable instanceof HttpException) || (throwable instanceof UnknownHostException)
                || (throwable instanceof ConnectException) || (throwable instanceof SocketTimeoutException)) {
            Resources resources = XifanApplication.getContext().getResources();
            errorMessage = resources.getString(R.string.toast_fail_network);
        } else if (throwable instanceof ServerException) {
            return throwable;
        } else {
            errorMessage = XifanApplication.getContext().getString(R.string.toast_fail_server);
        }
        return new Throwable(errorMessage);
    }

    /**
     * For use as an error consumer outside a presenter; shows the mapped message as a toast.
     */
    public static Consumer<Throwable> toastNetError() {
        return throwable -> ToastUtils.showToast(XifanApplication.getContext(), handleException(throwable)
                .getMessage());
    }

    /**
     * Static counterpart that can be used as a method reference, e.g. RxPresenter::accept.
     */
    public static void accept(Throwable throwable) {
        ToastUtils.showToast(XifanApplication.getContext(), handleException(throwable).getMessage());
    }

    static class FlutterPresenterFilter<M> implements Predicate<M> {

        @SuppressWarnings("ALL")
        private final RxPresenter presenter;

        private FlutterPresenterFilter(RxPresenter presenter) {
            this.presenter = presenter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean test(M data) throws Exception {
            return true;
        }

    }

    /**
     * Keeps an item only while the presenter exists and has an attached view.
     */
    static class PresenterFilter<M> implements Predicate<M> {

        @SuppressWarnings("ALL")
        private final RxPresenter presenter;

        private PresenterFilter(RxPresenter presenter) {
            this.presenter = presenter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean test(M data) throws Exception {
            return presenter != null && presenter.isViewAttached();
        }

    }

    /**
     * Rejects a null item with code 1 and rejects a BaseModel whose error code is not 0; other
     * types pass unchecked. Code 5000 keeps the server's own message, 5003 also starts login and
     * uses the authority message, and every other nonzero code uses the generic server-failure
     * message.
     */
    public static class ServerExceptionConsumer<T> implements Consumer<T> {

        @Override
        public void accept(T data) throws Exception {
            String errorMessage = XifanApplication.getContext().getString(R.string.toast_fail_server);
            if (data == null) {
                throw new ServerException(1, errorMessage);
            }
            if (data instanceof BaseModel) {
                BaseModel baseModel = (BaseModel) data;
                switch (baseModel.getErrorCode()) {
                    case 0:
                        break;
                    case 5000:
                        throw new ServerException(baseModel.getErrorCode(), baseModel.getErrorMsg());
                    case 5003:  //登录失效
                        LoginHelper.login();
                        errorMessage = XifanApplication.getContext().getString(R.string.toast_authority);
                        throw new ServerException(baseModel.getErrorCode(), errorMessage);
                    default:
                        throw new ServerException(baseModel.getErrorCode(), errorMessage);
                }
            }
        }
    }

    /**
     * Non-static, so it can fall back to the enclosing presenter's onError when no consumer was
     * given.
     */
    public class HandleExceptionConsumer implements Consumer<Throwable> {

        @Nullable
        private Consumer<? super Throwable> mConsumer;

        public HandleExceptionConsumer(Consumer<? super Throwable> onThrowable) {
            mConsumer = onThrowable;
        }

        public HandleExceptionConsumer() {
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            // Logs the raw throwable under the HTTP_ERROR tag before it is replaced by the mapped
            // one.
            Logger.t("HTTP_ERROR").e(throwable, throwable.getMessage());
            Throwable param = RxPresenter.handleException(throwable);
            if (mConsumer != null) {
                mConsumer.accept(param);
            } else {
                RxPresenter.this.onError(param);
            }
        }
    }
}
