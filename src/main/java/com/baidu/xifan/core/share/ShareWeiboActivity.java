/*
 * Shares text and at most one image to Weibo from a short-lived screen. onCreate reads the text
 * and picture paths from the launch intent, registers a share handler and calls shareWeibo, which
 * starts authorization when the stored token is missing or invalid and otherwise goes straight to
 * sendMessage. Authorization results come back through onActivityResult to SelfWbAuthListener,
 * which reenters shareWeibo; share results come back through onNewIntent to the three
 * WbShareCallback methods. The success, failure and cancel handlers each set the loading view's
 * status to 11 and finish, and share success or failure is also reported to ShareManager.
 */
package com.baidu.xifan.core.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class ShareWeiboActivity extends BaseDaggerActivity implements WbShareCallback {

    @Inject
    ShareManager shareManager;

    /**
     * Intent extra key for the share text; onCreate finishes without sharing when it is absent.
     */
    public static final String CONTENT = "com.weibo.android.content";
    /**
     * Intent extra key for a string list of picture paths or URIs, each handed to Fresco's
     * ImageRequest.fromUri in sendMessage.
     */
    public static final String EXTRA_PIC_URI = "com.weibo.android.pic.uri";
    /**
     * Bound in onCreate and set back to null on unbind, which is why every use checks it for null.
     */
    @BindView(R.id.loadDataView)
    LoadDataLayout mLoadDataView;
    private String mContent = "";
    /**
     * Replaced by the intent's list in onCreate, so it may be null afterwards; sendMessage checks
     * for that.
     */
    private ArrayList<String> mPicPaths = new ArrayList<>();

    /**
     * Holds the message-building subscription so onDestroy can pass it to RxUtils.dispose; null if
     * sendMessage never ran.
     */
    private Disposable mDisposable;

    /**
     * Created and registered in onCreate only after the content check, so it stays null if the
     * activity finished early; onNewIntent guards for that.
     */
    private WbShareHandler shareHandler;

    /**
     * Reached from doResultIntent in onNewIntent; the body is posted with runOnUiThread before
     * touching views and finishing.
     */
    @Override
    public void onWbShareSuccess() {
        runOnUiThread(() -> {
            if (mLoadDataView != null) {
                mLoadDataView.setStatus(11);
            }
            ToastUtils.showToast(ShareWeiboActivity.this, R.string.share_success);
            shareManager.shareResult(true);
            finish();
        });
    }

    @Override
    public void onWbShareFail() {
        commonFailHandle();
    }

    @Override
    public void onWbShareCancel() {
        cancelHandle();
    }

    /**
     * Loaded from AccessTokenKeeper in onCreate and replaced by the token from a successful
     * authorization.
     */
    private Oauth2AccessToken mOAuth2Token;
    /**
     * Kept in a field so onActivityResult can forward the authorization result to it; null until
     * bindWeibo runs.
     */
    private SsoHandler mSsoHandler;

    /**
     * Builds the message on an io thread and shares it on the main thread. The text is always set;
     * an image is added only when a picture path decodes to a bitmap. A failed fetch, a null
     * bitmap or an exception still emits the message, so the share goes ahead with text alone
     * rather than failing.
     */
    private void sendMessage() {
        mDisposable = Single
                .create((SingleOnSubscribe<WeiboMultiMessage>) emitter -> {
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    TextObject object = new TextObject();
                    object.text = mContent;
                    weiboMessage.textObject = object;
                    try {
                        if (mPicPaths != null && mPicPaths.size() > 0) {
                            int size = mPicPaths.size();
                            // Only the first non-empty picture path is attached to the message
                            for (int i = 0; i < size; i++) {
                                String path = mPicPaths.get(i);
                                // For example, with paths ["", "a.jpg", "b.jpg"] the empty entry
                                // is skipped, "a.jpg" is fetched and the return below ends the
                                // loop, so "b.jpg" is never used.
                                if (!TextUtils.isEmpty(path)) {
                                    ImageRequest request = ImageRequest.fromUri(path);
                                    // CallerThreadExecutor makes the subscriber callbacks run on
                                    // whichever thread delivers the pipeline result, rather than
                                    // on a separate executor.
                                    DataSource<CloseableReference<CloseableImage>>
                                            dataSource = Fresco.getImagePipeline()
                                            .fetchDecodedImage(request, CallerThreadExecutor
                                                    .getInstance());
                                    dataSource.subscribe(new BaseBitmapDataSubscriber() {

                                        @Override
                                        protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                                            ImageObject imageObject = null;
                                            if (bitmap != null) {
                                                imageObject = new ImageObject();
                                                imageObject.setImageObject(bitmap);
                                            }
                                            // A null bitmap leaves imageObject null, so the
                                            // message carries text only.
                                            weiboMessage.imageObject = imageObject;
                                            emitter.onSuccess(weiboMessage);
                                            NetImgUtils.closeSafely(dataSource);
                                        }

                                        @Override
                                        protected void onFailureImpl(
                                                DataSource<CloseableReference<CloseableImage>>
                                                        dataSource) {

                                            // A failed fetch or decode still shares the text
                                            // alone.
                                            emitter.onSuccess(weiboMessage);
                                            NetImgUtils.closeSafely(dataSource);
                                        }
                                    }, CallerThreadExecutor.getInstance());
                                    // Returning here leaves emission to the subscriber above, so
                                    // the fallback onSuccess below is not reached for this
                                    // message.
                                    return;
                                }
                            }
                        }
                        // Reached when the list is null, empty or holds only empty strings; the
                        // message then has text only.
                        emitter.onSuccess(weiboMessage);
                    } catch (Exception e) {
                        // An exception while building or requesting the image still emits what was
                        // built so far, which always includes the text.
                        emitter.onSuccess(weiboMessage);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(weiboMessage -> {
                    // The outcome of this share reaches the WbShareCallback methods later, through
                    // onNewIntent.
                    shareHandler.shareMessage(weiboMessage, false);
                }, throwable -> {
                    commonFailHandle();
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_weibo);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mPicPaths = intent.getStringArrayListExtra(EXTRA_PIC_URI);
        mContent = intent.getStringExtra(CONTENT);
        // Without text there is nothing to share, so the activity closes before reading the token
        // or creating the share handler.
        if (mContent == null) {
            finish();
            return;
        }
        mOAuth2Token = AccessTokenKeeper.readAccessToken(this);

        shareHandler = new WbShareHandler(this);
        // Done before shareWeibo, which reaches shareMessage through sendMessage when the stored
        // token is already valid.
        shareHandler.registerApp();

        shareWeibo();
    }

    /**
     * Common failure path for a failed share, an error from the Rx chain and a WeiboException in
     * shareWeibo: reports false to ShareManager, then finishes.
     */
    private void commonFailHandle() {
        if (mLoadDataView != null) {
            mLoadDataView.setStatus(11);
        }
        ToastUtils.showToast(ShareWeiboActivity.this, R.string.share_failure);
        shareManager.shareResult(false);
        finish();

    }

    /**
     * Cancel path for both the share and the authorization; unlike the failure path it shows no
     * toast and reports nothing to ShareManager.
     */
    private void cancelHandle() {
        if (mLoadDataView != null) {
            mLoadDataView.setStatus(11);
        }
        finish();
    }

    /**
     * Sets status 10 on the loading view, then picks a path: no token or an invalid session goes
     * to authorization, otherwise the message is sent. It runs again from SelfWbAuthListener after
     * a successful authorization, when the token is set and valid, so that second pass sends.
     */
    private void shareWeibo() {
        if (mLoadDataView != null) {
            mLoadDataView.setStatus(10);
        }
        try {
            if (mOAuth2Token == null || !mOAuth2Token.isSessionValid()) {
                bindWeibo();
            } else {
                sendMessage();
            }
        } catch (WeiboException e) {
            e.printStackTrace();
            commonFailHandle();
        }
    }

    private void bindWeibo() {
        // Stored credentials are cleared first so the token that failed the check in shareWeibo is
        // not reused.
        AccessTokenKeeper.clear(getApplicationContext());
        mSsoHandler = new SsoHandler(this);
        try {
            // The result arrives through onActivityResult, which forwards it to mSsoHandler and so
            // to this listener; an exception thrown here is only printed.
            mSsoHandler.authorize(new SelfWbAuthListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the authorization outcome: success reenters shareWeibo, cancel goes to
     * cancelHandle, and failure shows the SDK's error message and finishes without reporting to
     * ShareManager.
     */
    class SelfWbAuthListener implements WbAuthListener {

        private SelfWbAuthListener() {
        }

        @Override
        public void onSuccess(Oauth2AccessToken token) {
            // Posted to the UI thread because shareWeibo updates the loading view; if the returned
            // session is not valid, nothing further happens here and the activity stays open.
            runOnUiThread(() -> {
                mOAuth2Token = token;
                if (mOAuth2Token.isSessionValid()) {
                    shareWeibo();
                }
            });
        }

        @Override
        public void cancel() {
            cancelHandle();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            if (mLoadDataView != null) {
                mLoadDataView.setStatus(11);
            }
            ToastUtils.showToast(ShareWeiboActivity.this, errorMessage.getErrorMessage());
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only once bindWeibo has created the handler.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The share result arrives as a new intent; doResultIntent dispatches it to this
        // activity's onWbShareSuccess, onWbShareFail or onWbShareCancel.
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDisposable is still null here if sendMessage never ran, for example after authorization
        // was cancelled.
        RxUtils.dispose(mDisposable);
    }
}
