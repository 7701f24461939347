/*
 * Displays the page named by the "url" extra in an in-app WebView with a toolbar and a progress
 * bar. onCreate finishes at once when the extra is missing; otherwise setupViews configures the
 * WebView and its clients before the URL is loaded. The WebViewClient and WebChromeClient drive
 * the progress bar and decide how links open, and video and download links go to external apps
 * through ACTION_VIEW intents. The back key walks the WebView history before leaving, and
 * onDestroy tears the WebView down.
 */
package com.baidu.xifan.ui.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.libutils.commonview.XiFanWebView;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.util.WebViewUtils;

/**
 * The Activity show light browser.
 */
public class LightBrowserActivity extends BaseDaggerActivity {
    /**
     * Fixed page addresses a caller can put under KEY_URL to open here.
     */
    public static final String COMMUNITY_PROTOCOL =
            "https://static.example/docs/norms.html";
    public static final String URL_USER_PROTOCOL =
            "https://static.example/docs/userprotocol.html";
    public static final String URL_PRIVACY_POLICY =
            "https://static.example/docs/common_privacy_protocol.html";
    public static final String KEY_URL = "url";

    private ViewGroup mViewGroup;

    private String mUrl;
    private XiFanWebView mWebView;
    /**
     * Set when a page starts and cleared once progress passes 20 or the page finishes.
     */
    private boolean mIsNewUrlStarted = false;
    private ProgressBar mProgressbar;
    private View mProgressVw;
    private CommonToolbar topBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without the extra nothing is set up, so mWebView stays null.
        if (bundle == null || !bundle.containsKey(KEY_URL)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_light_browser);
        mViewGroup = (ViewGroup) findViewById(R.id.root_layout);
        mUrl = bundle.getString(KEY_URL);
        setupViews();
        mWebView.loadUrl(mUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupViews() {
        mProgressbar = (ProgressBar) mViewGroup.findViewById(R.id.progressbar);
        topBar = (CommonToolbar) mViewGroup.findViewById(R.id.toolbar);
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        topBar.setupToolbar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mProgressVw = findViewById(R.id.progress_vw);
        mProgressbar.setMax(100);
        mWebView = (XiFanWebView) findViewById(R.id.browser_webview);
        // Settings are applied before onCreate calls loadUrl: JavaScript, zoom without on-screen
        // controls, plugins, multiple windows and DOM storage. Mixed content and the user agent
        // are left to WebViewUtils.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        WebViewUtils.setMixedMode(mWebView);
        WebViewUtils.setUserAgent(mWebView);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Exceptions from updating the views are printed and ignored.
                try {
                    super.onPageFinished(view, url);
                    mProgressbar.setProgress(100);
                    mProgressVw.setVisibility(View.GONE);
                    mIsNewUrlStarted = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    super.onPageStarted(view, url, favicon);
                    mProgressVw.setVisibility(View.VISIBLE);
                    mProgressbar.setProgress(0);
                    mIsNewUrlStarted = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never follows a link by itself. http and https
                // links are reloaded through loadUrl, links ending in .3gp, .mp4 or .flv go to a
                // video player, and every other scheme is dropped.
                if (!"about:blank;".equals(url)
                        && (url.startsWith("http://") || url.startsWith("https://"))) {
                    if (url.endsWith(".3gp") || url.endsWith(".mp4") || url.endsWith(".flv")) {
                        // 播放
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "video/*");
                        startActivity(intent);

                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs 0 to 100, matching setMax(100).
                mProgressbar.setProgress(newProgress);
                if (mIsNewUrlStarted && newProgress > 20) {
                    mIsNewUrlStarted = false;
                }
            }


        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                try {
                    // Downloads are handed to whichever app handles ACTION_VIEW for the URL;
                    // failure to start one is printed and ignored.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pausing before destroy, then nulling the field, leaves no reference to the destroyed
        // WebView; errors during teardown are printed and ignored.
        try {
            if (mWebView != null) {
                mWebView.clearCache(true);
                mWebView.setVisibility(View.GONE);
                mWebView.destroyDrawingCache();
                mWebView.onPause();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first steps through WebView history and leaves the screen only when there is none;
        // the event counts as handled either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            if (!mWebView.canGoBack()) {
                onBackPressed();
            } else {
                mWebView.goBack();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

}
