/*
 * Shows a music catalogue web page and turns the music links it opens into a local file that is
 * returned to the caller. launchActivityForResult passes the SDK's music page URL; onCreate
 * decodes it and initView loads it with JavaScript on and caching off. The WebViewClient consumes
 * every link: it parses a MusicData from the URL and builds a file name inside the draft folder.
 * It then returns an existing file at once or downloads it through DownloadManager under the tag
 * MusicLoadActivity. Both paths end in gotoResult, and onDestroy cancels downloads under that same
 * tag.
 */
package com.baidu.ugc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.download.DownloadManager;
import com.baidu.ugc.download.DownloadRequest;
import com.baidu.ugc.download.base.DownloadCallback;
import com.baidu.ugc.download.exception.DownloadException;
import com.baidu.ugc.download.utils.LogUtils;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.ui.widget.CircleProgressView;
import com.baidu.ugc.utils.FileUtils;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.NetUtils;
import com.baidu.ugc.utils.SchemeUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

/**
 * 采集过程中选择音乐界面
 *
 */
public class MusicLoadActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MusicLoadActivity";
    /**
     * Result extra key; its value is the whole MusicData as JSON, with localPath set.
     */
    public final static String EXTRA_MUSIC_PATH = "music_path";
    private WebView mWebView;
    private View mLoadingParentLayout, mProgressViewRegion, mLoadFailRegion;
    private LottieAnimationView mLoadingView;
    private CircleProgressView mProgressView;
    private Button mRetryLoad, mOpenSetting;
    private ImageView mBack;

    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialised SDK the activity finishes before any layout or view is set up,
        // because later code reads the SDK's user agent and report callback.
        if(!UgcSdk.getInstance().isInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.ugc_capture_music_load_layout);
        mPageTab = "video_music";
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");
            mPagePreTab = getIntent().getStringExtra("pretab");
            try {
                // The url extra is decoded once as UTF-8. Any failure is only logged, and mUrl
                // keeps the value it had.
                mUrl = URLDecoder.decode(mUrl, "utf-8");
            } catch (Exception e) {
                LogUtils.e("URLDecoder", e.toString());
            }
        }
        initView();
        applyTint();
    }


    private void initView() {
        mWebView = (WebView) findViewById(R.id.ugc_webview);
        mLoadingParentLayout = findViewById(R.id.ugc_capture_loading_parent_layout);
        mLoadingView = (LottieAnimationView) findViewById(R.id.ugc_music_loading_view);
        mLoadingView.setAnimation("ugc_red_loading.json");
        // The loading animation is shown at once and hidden by onPageFinished or onDestroy.
        showAnimLoading();
        mProgressViewRegion = findViewById(R.id.ugc_webview_load_progress_region);
        mProgressView = (CircleProgressView) findViewById(R.id.ugc_capture_pld_progressview);
        mLoadFailRegion = findViewById(R.id.ugc_webview_load_fail_region);
        mRetryLoad = (Button) findViewById(R.id.ugc_errorview_clickreload);
        mOpenSetting = (Button) findViewById(R.id.ugc_errorview_check_network);
        mBack = (ImageView) findViewById(R.id.ugc_capture_music_back);
        mBack.setOnClickListener(this);
        mRetryLoad.setOnClickListener(this);
        mOpenSetting.setOnClickListener(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load, including retries, fetch the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存:
        webSettings.setUserAgentString(UgcSdk.getInstance().getUserAgent());
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every branch returns true, so the WebView itself never follows an intercepted
                // link. Links that are not toast schemes, or that lack parseable music data, a
                // file format or an sk value, are consumed with no action.
                if(SchemeUtils.checkIsToastScheme(MusicLoadActivity.this, url)) {
                    return true;
                }
                MusicData data = SchemeUtils.parseMusicData(url);
                if(data == null) {
                    return true;
                }
                String type = FileUtils.getFileFormat(data.url);
                if(TextUtils.isEmpty(type)) {
                    return true;
                }

                if(TextUtils.isEmpty(data.sk)) {
                    return true;
                }

                // The file name is sk plus the format taken from the remote URL; sk abc with type
                // mp3 gives abc.mp3.
                String name = data.sk + "." + type;
                File path = UgcFileManager.getDraftChildFile(UgcFileManager.getDraftFileName());
                File file = new File(path, name);
                // A name whose canonical path leaves the draft folder, for example an sk
                // containing ../, is dropped without downloading.
                if(!isInsideFolder(path, file)) {
                    return true;
                }
                data.localPath = file.getAbsolutePath();
                File oldFile = new File(data.localPath);
                // A file already at that path is returned straight away and reported as cached,
                // with no network access.
                if(oldFile.exists()) {
                    gotoResult(data);
                    if(UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                        UgcSdk.getInstance().getUgcSdkReportCallback().doReport(53, mPageTab, mPageTag, mPagePreTab, mPagePreTag, mPagePreLoc, "music_download_cached", null, null, null, null);
                    }
                    return true;
                }

                // The request is built from the same folder call and name as the path checked
                // above, so the download targets data.localPath.
                DownloadRequest request = new DownloadRequest.Builder()
                        .setUri(data.url)
                        .setFolder(UgcFileManager.getDraftChildFile(UgcFileManager.getDraftFileName()))
                        .setName(name)
                        .build();
                startDownload(request, data);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideAnimLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // For error code -1 the original URL is loaded again. The failure panel is shown
                // in every case and is hidden only by the retry button.
                if (errorCode == -1) {
                    view.loadUrl(mUrl);
                }
                mLoadFailRegion.setVisibility(View.VISIBLE);

            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

            }
        });
    }

    /**
     * Compares canonical paths, so ../ segments and symbolic links are resolved before the prefix
     * test. The separator is appended so that a sibling folder cannot match: folder /d/draft
     * accepts /d/draft/a.mp3 but rejects /d/draft2/a.mp3 and /d/x.mp3. A null folder falls back to
     * the current directory, and any IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = (folder != null ? folder : new File("")).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void showAnimLoading() {
        mLoadingParentLayout.setVisibility(View.VISIBLE);
        mLoadingView.playAnimation();
    }

    /**
     * Null-checked because onDestroy calls it even when onCreate finished early, before initView
     * looked up any views.
     */
    public void hideAnimLoading() {
        if (mLoadingParentLayout != null) {
            mLoadingParentLayout.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.cancelAnimation();
        }

    }

    private void startDownload(final DownloadRequest request, final MusicData musicData) {
        // With no network a toast is shown and nothing else happens. The link has already been
        // consumed, so the user must tap it again.
        if (!NetUtils.isNetworkConnected(this)) {
            MToast.showToastMessage(R.string.ugc_capture_network_error);
            return;
        }

        DownloadManager.getInstance().download(request, "MusicLoadActivity", new DownloadCallback() {

            @Override
            public void onProgress(long total, long current, int progress) {
                super.onProgress(total, current, progress);
                // The progress region becomes visible on the first progress event and is hidden
                // again on completion or failure.
                if (mProgressViewRegion.getVisibility() != View.VISIBLE) {
                    mProgressViewRegion.setVisibility(View.VISIBLE);
                }
                mProgressView.setProgress(progress);
            }


            @Override
            public void onCompleted(String savePath) {
                super.onCompleted(savePath);
                // A savePath that cannot form a File, or a file that does not exist, goes to
                // onFailed instead of producing a result.
                File file = null;
                try {
                    file = new File(savePath);
                } catch (Exception e) {
                    onFailed(new DownloadException("file unexist:" + savePath + ", from:" + musicData.url));
                }

                if (file != null && file.exists()) {
                    mProgressViewRegion.setVisibility(View.GONE);
                    gotoResult(musicData);
                    if(UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                        UgcSdk.getInstance().getUgcSdkReportCallback().doReport(53, mPageTab, mPageTag, mPagePreTab, mPagePreTag, mPagePreLoc, "music_download_success", null, null, null, null);
                    }
                } else {

                    onFailed(new DownloadException("file unexist:" + savePath + ", from:" + musicData.url));
                }
            }


            @Override
            public void onFailed(DownloadException e) {
                super.onFailed(e);
                mProgressViewRegion.setVisibility(View.GONE);
                MToast.showToastMessage(R.string.ugc_capture_download_fail);
                if(UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    // errorDetail joins the exception's code, message and text with the intended
                    // local path and source URL, as in eCode:…, eMsg:…exception:…, file:…, from:….
                    String errorDetail = "";
                    if(e != null) {
                        errorDetail = errorDetail + (e == null ? null : "eCode:" + e.getErrorCode() + ", eMsg:" + e.getErrorMessage() + "exception:" + e.getMessage());
                    }
                    if(musicData != null) {
                        errorDetail += ", file:" + musicData.localPath + ", from:" + musicData.url;
                    }
                    UgcSdk.getInstance().getUgcSdkReportCallback().doReport(24, mPageTab, mPageTag, mPagePreTab, mPagePreTag, mPagePreLoc, "music_download_failed", String.valueOf(1250), errorDetail, null, null);
                }

            }
        });


    }

    /**
     * The caller receives RESULT_OK and the MusicData JSON, including localPath, under
     * EXTRA_MUSIC_PATH.
     */
    private void gotoResult(MusicData data) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MUSIC_PATH, MusicData.toJSON(data));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page's web history first and leaves the activity only when there
        // is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideAnimLoading();
        if (mWebView != null) {
            mWebView.destroy();
        }
        // Cancels pending downloads under the same tag that startDownload registers them with.
        DownloadManager.getInstance().cancel("MusicLoadActivity");
    }


    /**
     * 打开选择音乐页
     */
    public static void launchActivityForResult(Activity act, int reqcode, String prePageTab) {

        Intent intent = new Intent(act, MusicLoadActivity.class);
        intent.putExtra("pretab", prePageTab);
        // The page comes from the SDK start data's musicPageUrl. The result reaches the caller's
        // onActivityResult with reqcode.
        intent.putExtra("url", UgcSdk.getInstance().getStartData().musicPageUrl);
        act.startActivityForResult(intent, reqcode);
    }


    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Retry hides the failure panel, shows the loading animation and reloads the original URL.
        // The check-network button opens the system wireless settings.
        if (viewId == R.id.ugc_errorview_clickreload) {
            mLoadFailRegion.setVisibility(View.GONE);
            showAnimLoading();
            if (mWebView != null) {
                mWebView.loadUrl(mUrl);
            }

        } else if (viewId == R.id.ugc_errorview_check_network) {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            v.getContext().startActivity(intent);
        } else if(viewId ==R.id.ugc_capture_music_back) {
            finish();

        }
    }
}
