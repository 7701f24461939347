/*
 * In-app browser screen reached through the "/route/browser" route with a "url" extra. onCreate
 * binds views, injects mUrl, configures the WebView in setupView and then loads the URL. The
 * WebViewClient keeps link navigation inside this view, or hands video files to another app. The
 * WebChromeClient drives the progress bar, and the download listener hands files to other apps.
 * Back presses walk the page history before closing, and onDestroy tears the WebView down.
 */
package com.baidu.xifan.core.router;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.libutils.baseui.BaseActivity;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.util.WebViewUtils;

@Route(path = "/route/browser")
public class WebViewActivity extends BaseActivity {

    public static final String KEY_URL = "url";

    @BindView(R.id.toolbar)
    CommonToolbar toolbar;

    @BindView(R.id.progress_parent)
    View mProgressVw;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.webview)
    WebView mWebView;

    @Autowired(name = KEY_URL)
    String mUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // Injection has to follow setContentView and bind, and come before mUrl is read below;
        // otherwise mUrl is still null when it is checked.
        ARouter.getInstance().inject(this);

        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setupToolbar(v -> {
            onBackPressed();
        });

        setupView();
        if (TextUtils.isEmpty(mUrl)) {
            finish();
        }
        mWebView.loadUrl(mUrl);

    }

    @SuppressWarnings("Duplicates")
    private void setupView() {
        // The maximum is 100 because onProgressChanged reports page progress as 0 to 100.
        mProgressbar.setMax(100);
        WebViewUtils.setMixedMode(mWebView);
        WebViewUtils.setUserAgent(mWebView);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true); ////将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDisplayZoomControls(false); // 不显示缩放按钮
        webSettings.setBuiltInZoomControls(true);// 设置支持缩放按钮
        webSettings.setDomStorageEnabled(true);//dom storage
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setSupportZoom(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    super.onPageStarted(view, url, favicon);
                    // A new page load shows the progress container again and resets the bar to 0.
                    // onPageFinished hides it, so the bar is visible only while a page is loading.
                    mProgressVw.setVisibility(View.VISIBLE);
                    mProgressbar.setProgress(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    super.onPageFinished(view, url);
                    mProgressVw.setVisibility(View.GONE);
                    mProgressbar.setProgress(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                // Returning true tells the WebView not to load the URL itself, so
                // shouldOverrideUrl alone decides what happens. This API 21+ overload and the
                // String overload below share that logic.
                String url = String.valueOf(request.getUrl());
                shouldOverrideUrl(view, url);
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                shouldOverrideUrl(view, url);
                return true;
            }

            private void shouldOverrideUrl(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && !"about:blank;".equals(url)) {
                    if (url.startsWith("http://")
                            || url.startsWith("https://")) {
                        if (url.endsWith(".3gp") || url.endsWith(".mp4") || url.endsWith(".flv")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(url), "video/*");
                            startActivity(intent);
                        } else {
                            view.loadUrl(url);
                        }
                    }
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The null check covers progress callbacks that arrive when no bar is bound.
                if (mProgressbar != null) {
                    mProgressbar.setProgress(newProgress);
                }
            }
        });

        // Downloads are not handled in the app. The URL is passed to whatever app handles
        // ACTION_VIEW, and the catch covers the case where that launch throws, such as when no
        // such app exists.
        mWebView.setDownloadListener((String url, String userAgent, String contentDisposition, String mimetype, long contentLength) -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's page history, and only when there is
        // none left does it close the screen. Either way the event is consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if(!mWebView.canGoBack()) {
                onBackPressed();
            } else {
                mWebView.goBack();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The WebView is cleared, hidden, paused and destroyed, then the field is nulled so
            // later callbacks see no view. The null check keeps a second call from touching a
            // destroyed view, and Throwable is caught so teardown errors cannot crash the exit.
            if (mWebView != null) {
                mWebView.clearCache(true);
                mWebView.setVisibility(View.GONE);
                mWebView.destroyDrawingCache();
                mWebView.onPause();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
