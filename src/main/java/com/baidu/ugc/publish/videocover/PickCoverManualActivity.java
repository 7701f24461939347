/*
 * Shows the web page named by the intent's url extra in a WebView, with JavaScript on and caching
 * off, and a back button that closes the screen. The url is URL-decoded as UTF-8 before loading,
 * and the WebView is destroyed along with the activity.
 */
package com.baidu.ugc.publish.videocover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.ugc.R;
import com.baidu.ugc.ui.activity.BaseActivity;

import java.net.URLDecoder;

public class PickCoverManualActivity extends BaseActivity {

    WebView mWebView;
    ImageView mBack;

    String mUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_cover_manual_layout);
        mWebView = (WebView) findViewById(R.id.cover_manual_webview);
        mBack = (ImageView) findViewById(R.id.cover_manual_back);

        WebSettings mWebSettings = mWebView.getSettings();
        // 如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
        mWebSettings.setJavaScriptEnabled(true);
        // Lets scripts on the page open new windows without a user gesture.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        // 设置缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //0-100==LOADING
                //100==COMPLETE
            }
        });
        // A plain WebViewClient makes links load inside this WebView instead of handing the URL to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mUrl = getIntent().getStringExtra("url");
        // If decoding throws, for example on a null extra, mUrl keeps its undecoded value. The
        // empty check below then decides whether anything loads.
        try {
            mUrl = URLDecoder.decode(mUrl, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is only destroyed if findViewById found it, and the destroy runs after the
        // base class's onDestroy.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
