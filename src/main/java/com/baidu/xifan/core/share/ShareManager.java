/*
 * Runs a share from a built ShareContentFactory to WeChat, QQ, QZone, Weibo or the system share
 * sheet, and also supplies the share menu lists and clipboard copy. share checks the review status
 * and shows a loading dialog on the attached Activity. doShare then builds the payload on an io
 * thread and passes it on the main thread to the matching per-target method. attach must come
 * first, because the dialog, QQ and Weibo need the Activity. detach cancels pending work and drops
 * the listener. QQ results return through BaseUiListener to shareResult, which notifies the
 * caller's ShareResultListener.
 */
package com.baidu.xifan.core.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.xifan.R;
import com.baidu.xifan.core.di.ForApplication;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.ui.widget.ProgressDialogBuilder;
import com.baidu.xifan.util.Utils;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ShareManager {

    /**
     * Byte limit handed to Utils.compressImage for WeChat thumbnails: 32 * 1024 = 32768.
     */
    public static final int WECHAT_IMAGE_MAX_BYTE_SIZE = 32 * 1024;
    public static final int WECHAT_THUMB_MAX_SIZE = 80;

    /**
     * Injected WeChat API; doShareWechat sends its request through this instance.
     */
    private IWXAPI wechatAPI;
    /**
     * Application context from injection. It is not an Activity, so activities started from it
     * need FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    /**
     * Type and listener of the share in flight. shareResult reads it and detach clears it.
     */
    private ShareAction shareAction;
    /**
     * Subscription of the latest doShare pipeline; each doShare overwrites it and detach disposes
     * it.
     */
    private Disposable disposable;
    /**
     * Dialog made by the latest showLoadingDialog. Every payload handler and the error consumer
     * hide it.
     */
    private Dialog loadingDialog;
    private StrategyLog strategyLog;

    /**
     * Held weakly so this manager does not keep the Activity from being garbage collected. It is
     * null until attach and after detach.
     */
    private WeakReference<Activity> activityReference;

    @Inject
    public ShareManager(@ForApplication Context context, IWXAPI wechatAPI, StrategyLog strategyLog) {
        this.context = context;
        this.wechatAPI = wechatAPI;
        this.strategyLog = strategyLog;
    }

    public void share(final ShareContentFactory shareContentFactory, final ActionType actionType) {
        share(shareContentFactory, actionType, null);
    }

    /**
     * Items whose status is "created" or "rejected" only get the matching toast, and the listener
     * is never called. Any other status, including null or empty, goes on to the dialog and
     * doShare.
     */
    public void share(final ShareContentFactory shareContentFactory, final ActionType actionType, final ShareResultListener listener) {
        String status = shareContentFactory.getStatus();
        if (!TextUtils.isEmpty(status)) {
            if ("created".equals(status)) {
                ToastUtils.showToast(context, R.string.note_check_created_tips);
                return;
            } else if ("rejected".equals(status)) {
                ToastUtils.showToast(context, R.string.note_check_rejected_tips);
                return;
            }
        }
        showLoadingDialog();
        doShare(shareContentFactory, actionType, listener);
    }

    /**
     * Replaces any Activity attached earlier.
     */
    public void attach(Activity activity) {
        activityReference = new WeakReference<>(activity);
    }

    /**
     * Uses the fragment's current Activity. If that is null, the dialog, QQ and Weibo paths later
     * return without acting.
     */
    public void attach(Fragment fragment) {
        attach(fragment.getActivity());
    }

    /**
     * Disposing first stops a pending payload from reaching the per-target methods after the
     * Activity is gone. Clearing shareAction turns later shareResult calls into no-ops.
     */
    public void detach() {
        RxUtils.dispose(disposable);

        if (activityReference != null) {
            activityReference.clear();
            activityReference = null;
        }

        shareAction = null;
        hideLoadingDialog();
    }

    /**
     * Error handler shared by every pipeline. It logs and hides the dialog but never calls the
     * listener, so a failed payload build reports no result.
     */
    private final Consumer<Throwable> shareErrorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            Timber.e(throwable);
            hideLoadingDialog();
        }
    };

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Does nothing without an attached Activity that is still alive. It also skips showing while
     * the Activity is finishing, because a dialog cannot be shown on a finishing window.
     */
    private void showLoadingDialog() {

        if (activityReference == null) {
            return;
        }

        final Activity activity = activityReference.get();
        if (activity == null) {
            return;
        }

        loadingDialog = new ProgressDialogBuilder(activity)
                .cancelable(true)
                .build();

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (!activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * The ShareAction is recorded before starting, so shareResult knows the type and listener.
     * Each case builds the payload in a Single subscribed on the io scheduler and observed on the
     * main thread. That way SDK calls, intents and dialog changes all run on the UI thread.
     */
    private void doShare(final ShareContentFactory shareContentFactory, final ActionType actionType,
                         @Nullable final ShareResultListener listener) {

        shareAction = new ShareAction(actionType, listener);

        switch (actionType) {
            case QQ: {
                disposable = Single.create(new SingleOnSubscribe<Bundle>() {
                    @Override
                    public void subscribe(SingleEmitter<Bundle> emitter) throws Exception {
                        emitter.onSuccess(shareContentFactory.createQQMessage(false));
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(Bundle extra) throws Exception {
                                doShareQQ(extra, false);
                            }
                        }, shareErrorConsumer);
                break;
            }

            case QZONE: {
                disposable = Single.create(new SingleOnSubscribe<Bundle>() {
                    @Override
                    public void subscribe(SingleEmitter<Bundle> emitter) throws Exception {
                        emitter.onSuccess(shareContentFactory.createQQMessage(true));
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(Bundle extra) throws Exception {
                                doShareQQ(extra, true);
                            }
                        }, shareErrorConsumer);
                break;
            }

            case WECHAT_SESSION: {
                disposable = Single.create(new SingleOnSubscribe<WXMediaMessage>() {
                    @Override
                    public void subscribe(final SingleEmitter<WXMediaMessage> emitter) throws Exception {
                        // The Single completes from the thumbnail callback, which may arrive on an
                        // image pipeline thread; observeOn brings the message back to the main
                        // thread. A null thumbnail still produces a message, only without
                        // thumbData.
                        shareContentFactory.loadSharedBitmapForWeChat(new ShareContentFactory.SharedBitmapForWechatCallback() {
                            @Override
                            public void onResult(@Nullable byte[] bytes) {
                                emitter.onSuccess(shareContentFactory.createWeChatMessage(bytes));
                            }
                        });

                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WXMediaMessage>() {
                            @Override
                            public void accept(WXMediaMessage wxMediaMessage) throws Exception {
                                doShareWechat(wxMediaMessage, false);
                            }
                        }, shareErrorConsumer);

                break;
            }

            case WECHAT_TIMELINE: {
                disposable = Single.create(new SingleOnSubscribe<WXMediaMessage>() {
                    @Override
                    public void subscribe(final SingleEmitter<WXMediaMessage> emitter) throws Exception {
                        shareContentFactory.loadSharedBitmapForWeChat(new ShareContentFactory.SharedBitmapForWechatCallback() {
                            @Override
                            public void onResult(@Nullable byte[] bytes) {
                                emitter.onSuccess(shareContentFactory.createWeChatMessage(bytes));
                            }
                        });
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WXMediaMessage>() {
                            @Override
                            public void accept(WXMediaMessage wxMediaMessage) throws Exception {
                                doShareWechat(wxMediaMessage, true);
                            }
                        }, shareErrorConsumer);

                break;
            }

            case WEIBO: {
                disposable = Single.create(new SingleOnSubscribe<WeiboShareStatus>() {
                    @Override
                    public void subscribe(SingleEmitter<WeiboShareStatus> emitter) throws Exception {
                        emitter.onSuccess(shareContentFactory.createWeiboStatus());
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WeiboShareStatus>() {
                            @Override
                            public void accept(WeiboShareStatus weiboShareStatus) throws Exception {
                                doShareSinaWeibo(weiboShareStatus);
                            }
                        }, shareErrorConsumer);

                break;
            }

            // Other targets go to the system share sheet using the plain-text intent from
            // createIntent.
            case MORE: {
                disposable = Single.create(new SingleOnSubscribe<Intent>() {
                    @Override
                    public void subscribe(SingleEmitter<Intent> emitter) throws Exception {
                        emitter.onSuccess(shareContentFactory.createIntent());
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Intent>() {
                            @Override
                            public void accept(Intent intent) throws Exception {
                                hideLoadingDialog();
                                // Needed because context is the application context. setFlags
                                // replaces the intent's existing flags rather than adding to them.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }, shareErrorConsumer);

                break;
            }

            // Types that have no share path, such as COLLECT, COPYURL, REPORT, UNLIKE or DELETE,
            // throw here out of share.
            default: {
                throw new IllegalStateException("Wrong SharedTarget");
            }
        }
    }

    /**
     * The dialog is hidden first, so every exit leaves the screen clear, including the silent
     * returns when QQ is missing or no Activity is attached. Only the SDK call reports back,
     * through BaseUiListener to shareResult.
     */
    private void doShareQQ(final Bundle params, final boolean isQZone) {

        hideLoadingDialog();

        if (!Utils.isInstallQQ(context)) {
            return;
        }

        if (activityReference == null) {
            return;
        }

        Activity activity = activityReference.get();
        if (activity != null) {
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            // A new listener is made for each share and carries this manager, so its callbacks
            // reach shareResult.
            IUiListener uiListener = new BaseUiListener(this);
            if (isQZone) {
                tencent.shareToQzone(activity, params, uiListener);
            } else {
                tencent.shareToQQ(activity, params, uiListener);
            }
        }
    }

    /**
     * Returns without telling the listener when WeChat is not installed. The scene is the timeline
     * when isTimeline is true and a chat session otherwise. The transaction is the current time in
     * milliseconds as a string and tags this request.
     */
    private void doShareWechat(final WXMediaMessage wxMediaMessage, final boolean isTimeline) {
        hideLoadingDialog();

        if (!Utils.isInstallWeixin(context)) {
            return;
        }

        IWXAPI wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(),
                "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        req.message = wxMediaMessage;
        wechatAPI.sendReq(req);
    }

    /**
     * The Activity reference is checked before the install check; a failure on either ends the
     * share silently. Otherwise ShareWeiboActivity is started with the status text and the image
     * list as extras.
     */
    private void doShareSinaWeibo(final WeiboShareStatus weiboShareStatus) {

        hideLoadingDialog();

        if (activityReference == null) {
            return;
        }

        if (!Utils.isInstallWeibo(context)) {
            return;
        }

        final Activity activity = activityReference.get();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, ShareWeiboActivity.class);
        intent.putExtra("com.weibo.android.content", weiboShareStatus.getStatus());
        intent.putExtra("com.weibo.android.pic.uri", weiboShareStatus.getImages());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Passes the result and the share's type to the current listener. It does nothing before any
     * share, after detach, or when share was called without a listener. The switch has only a
     * default branch, so every type is handled the same way.
     */
    public void shareResult(boolean isSucceed) {
        if (shareAction != null) {
            switch (shareAction.actionType) {
                default: {
                    if (shareAction.listener != null) {
                        shareAction.listener.onShareResult(isSucceed, shareAction.actionType);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Share targets plus every extra menu action, DELETE included: 10 entries.
     */
    public static List<ActionType> createTestMenuTypes() {
        List<ActionType> shareActionTypes = createShareActionTypes();
        shareActionTypes.add(ActionType.COLLECT);
        shareActionTypes.add(ActionType.COPYURL);
        shareActionTypes.add(ActionType.REPORT);
        shareActionTypes.add(ActionType.UNLIKE);
        shareActionTypes.add(ActionType.DELETE);
        return shareActionTypes;
    }

    /**
     * Same as createTestMenuTypes without DELETE: 9 entries.
     */
    public static List<ActionType> createMenuTypes() {
        List<ActionType> shareActionTypes = createShareActionTypes();
        shareActionTypes.add(ActionType.COLLECT);
        shareActionTypes.add(ActionType.COPYURL);
        shareActionTypes.add(ActionType.REPORT);
        shareActionTypes.add(ActionType.UNLIKE);
        return shareActionTypes;
    }

    /**
     * Share targets plus COLLECT, COPYURL and DELETE, leaving out REPORT and UNLIKE: 8 entries.
     */
    public static List<ActionType> createMyselfMenuTypes() {
        List<ActionType> shareActionTypes = createShareActionTypes();
        shareActionTypes.add(ActionType.COLLECT);
        shareActionTypes.add(ActionType.COPYURL);
        shareActionTypes.add(ActionType.DELETE);
        return shareActionTypes;
    }

    /**
     * Builds a new mutable list on each call, in the order WeChat session, WeChat timeline, Weibo,
     * QQ, QZone. The other menu builders append to their own copy, so no list is shared.
     */
    public static List<ActionType> createShareActionTypes() {
        List<ActionType> shareActionTypes = new ArrayList<>();
        shareActionTypes.add(ActionType.WECHAT_SESSION);
        shareActionTypes.add(ActionType.WECHAT_TIMELINE);
        shareActionTypes.add(ActionType.WEIBO);
        shareActionTypes.add(ActionType.QQ);
        shareActionTypes.add(ActionType.QZONE);
        return shareActionTypes;
    }

    /**
     * The five share targets followed by COPYURL and MORE: 7 entries. MORE leads to the system
     * share sheet in doShare.
     */
    public static List<ActionType> createShareMoreActionTypes() {
        List<ActionType> shareActionTypes = createShareActionTypes();
        shareActionTypes.add(ActionType.COPYURL);
        shareActionTypes.add(ActionType.MORE);
        return shareActionTypes;
    }

    /**
     * Uses the launcher icon as the fallback image.
     */
    public static void loadSharedBitmapForWeChat(Uri uri, final BaseDataSubscriber<CloseableReference<PooledByteBuffer>> subscriber) {
        loadSharedBitmapForWeChat(uri, R.mipmap.ic_launcher, subscriber);
    }

    /**
     * Fetches the encoded, undecoded bytes so the subscriber can compress them itself, and a null
     * uri loads the resId drawable instead. CallerThreadExecutor runs the subscriber callbacks on
     * whichever thread completes the fetch, with no thread switch.
     */
    public static void loadSharedBitmapForWeChat(Uri uri, @DrawableRes int resId,
                                                 final BaseDataSubscriber<CloseableReference<PooledByteBuffer>> subscriber) {

        ImagePipeline imagePipeline;
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = null;
        try {
            if (uri == null) {
                ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(resId).build();
                imagePipeline = Fresco.getImagePipeline();
                dataSource = imagePipeline.fetchEncodedImage(request, CallerThreadExecutor.getInstance());
                dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
            } else {
                ImageRequest request = ImageRequest.fromUri(uri);
                imagePipeline = Fresco.getImagePipeline();
                dataSource = imagePipeline.fetchEncodedImage(request, CallerThreadExecutor.getInstance());
                dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
            }
        } catch (Exception e) {
            // no data source yet: fall back to the default resource image
            if (dataSource == null) {
                ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(resId).build();
                imagePipeline = Fresco.getImagePipeline();
                imagePipeline.fetchEncodedImage(request, CallerThreadExecutor.getInstance())
                        .subscribe(subscriber, CallerThreadExecutor.getInstance());
            } else {
                // Once a data source exists, an error is reported to the subscriber as a failure
                // instead of being retried with the fallback image.
                subscriber.onFailure(dataSource);
            }
        }
    }

    /**
     * Applies the same review-status gate as share before copying.
     */
    public void copyUrlWithStatus(String url, String status) {
        if (!TextUtils.isEmpty(status)) {
            if ("created".equals(status)) {
                ToastUtils.showToast(context, R.string.note_check_created_tips);
                return;
            } else if ("rejected".equals(status)) {
                ToastUtils.showToast(context, R.string.note_check_rejected_tips);
                return;
            }
        }
        copyUrl(url);
    }

    /**
     * An empty or null URL copies nothing and shows the network-failure toast instead.
     */
    public void copyUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("share", url);
            cmb.setPrimaryClip(clipData);
            ToastUtils.showToast(context, R.string.copy_success);
        } else {
            ToastUtils.showToast(context, R.string.toast_fail_network);
        }
    }

    /**
     * Pairs the target of the share in flight with its optional listener. Each doShare replaces it
     * and detach clears it.
     */
    static class ShareAction {
        private final ActionType actionType;
        private ShareResultListener listener;

        ShareAction(ActionType actionType, @Nullable ShareResultListener listener) {
            this.actionType = actionType;
            this.listener = listener;
        }
    }

    /**
     * As an inner class it reaches the outer dialog and context directly; shareManager is the
     * instance that created it. Every callback hides the dialog before reporting. Errors toast the
     * SDK's message and report false, cancels report false, and completion shows the success toast
     * and reports true.
     */
    class BaseUiListener implements IUiListener {
        private ShareManager shareManager;

        public BaseUiListener(ShareManager shareManager) {
            this.shareManager = shareManager;
        }

        @Override
        public void onError(UiError e) {
            hideLoadingDialog();
            Timber.d("onError code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);

            ToastUtils.showToast(context, e.errorMessage);

            shareManager.shareResult(false);
        }

        @Override
        public void onCancel() {
            hideLoadingDialog();

            shareManager.shareResult(false);
        }

        @Override
        public void onComplete(Object o) {
            hideLoadingDialog();
            ToastUtils.showToast(context, R.string.share_success);

            shareManager.shareResult(true);
        }
    }

    /**
     * Called with the outcome and the target type. Within this class, only QQ and QZone shares
     * lead to a call.
     */
    public interface ShareResultListener {
        void onShareResult(boolean isSucceed, ActionType actionType);
    }
}
