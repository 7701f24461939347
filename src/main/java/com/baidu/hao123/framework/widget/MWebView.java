/*
 * Wraps an Android WebView and configures it once, at construction, for script-driven pages. An
 * installed MWebViewClient does three things: it records each page's URL for getUrl, re-enables
 * network images when a page finishes, and sends tel, wtai and mailto links to other apps. While
 * mDownloadPicOnLoad is false, every load method blocks network images until that finish callback.
 * File picking is split across two places. MWebChromeClient stores the WebView's callback and
 * starts an image picker. The host activity must then pass its activity result to
 * handlerActivityResultForFileChooser, which answers and clears that stored callback.
 */
package com.baidu.hao123.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.baidu.hao123.framework.utils.LogUtils;
import com.baidu.hao123.framework.utils.OSUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class MWebView extends com.baidu.hao123.framework.widget.base.MWebView {

    private static final String TAG = "MWebView";

    public static final String SCHEME_WTAI_MC = "wtai://wp/mc;";

    /**
     * Written only by MWebViewClient.onPageStarted, so it stays null until the first page starts
     * and lags any URL change that does not start a page.
     */
    protected String mWebviewUrl;

    /**
     * 预下载图片开关,默认为false
     */
    protected boolean mDownloadPicOnLoad;

    /**
     * Read on each load call and again in MWebViewClient.onPageFinished, so the value in force at
     * each of those moments decides whether images are blocked and then unblocked.
     */
    public void setDownloadPicOnLoad(boolean downloadPicOnLoad) {
        mDownloadPicOnLoad = downloadPicOnLoad;
    }

    /**
     * Returns the URL recorded at page start rather than asking the WebView for its current one.
     */
    @Override
    public String getUrl() {
        return mWebviewUrl;
    }

    public MWebView(Context context) {
        super(context);
        initializeWebView();
    }

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeWebView();
    }

    public MWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeWebView();
    }

    /**
     * Runs from every constructor after the superclass is built. Settings are applied first, then
     * the client is installed, then focus, history and content are cleared so the view starts
     * blank.
     */
    protected void initializeWebView() {
        this.setScrollbarFadingEnabled(true);
        this.setVerticalScrollBarEnabled(true);
        this.setHorizontalScrollBarEnabled(false);
        getSettings().setLightTouchEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setSupportZoom(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportMultipleWindows(true);
        // On Froyo and later, plugins are turned on through setPluginState. Older releases go
        // through reflection on setPluginsEnabled, and any reflection failure is printed and
        // ignored.
        if (OSUtils.hasFroyo()) {
            getSettings().setPluginState(WebSettings.PluginState.ON);
        } else {
            try {
                Method method = getSettings().getClass().getMethod("setPluginsEnabled", Boolean.class);
                method.invoke(getSettings().getClass(), true);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 改成默认的有cache的行为
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (OSUtils.hasHoneycomb()) {
            getSettings().setAllowContentAccess(true);
        }
        // The flag is set on the host activity's window, so it affects the whole window, and only
        // when the context is an Activity.
        if (OSUtils.hasHoneycomb() && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); // 开启硬件加速
        }
        if (OSUtils.hasEclairMr1()) {
            getSettings().setDomStorageEnabled(true);// 打开 localStorage
        }

        // The client receives null when the context is not an Activity; in that case
        // shouldOverrideUrlLoading treats no scheme specially. The anonymous overrides only
        // delegate to the superclass.
        setWebViewClient(new MWebViewClient(this, getContext() instanceof Activity ? (Activity) getContext() : null) {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });

        clearFocus();
        clearHistory();
        clearView();
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

    }

    @Override
    public void destroy() {
        // Drops the pending single-file upload callback before child views are removed and the
        // WebView is torn down.
        mUploadMessage = null;
        super.removeAllViews();
        super.destroy();
    }

    /**
     * Dispatches a synthetic left-shift key-down to this view. copyText uses it when the
     * reflective call fails, and any exception is ignored.
     */
    protected void doEmulateShiftHeld() {
        try {
            KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
            shiftPressEvent.dispatch(this);
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches a synthetic key event built from literal action and key-code values; any
     * exception is ignored.
     */
    protected void cacelEmulateShiftHeld() {
        try {
            KeyEvent shiftPressEvent = new KeyEvent(0, 0, 32, 28, 0, 0);
            shiftPressEvent.dispatch(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadUrl(String url) {
        // javascript: URLs skip the block, so scripts run on an already loaded page, such as
        // scrollToTop, do not hide images that onPageFinished has re-enabled. A null URL still
        // takes the blocking branch.
        if (!mDownloadPicOnLoad && (url == null || !url.startsWith("javascript:"))) {
            getSettings().setBlockNetworkImage(true);
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Unlike the one-argument overload, this one blocks images for javascript: URLs too.
        if (!mDownloadPicOnLoad) {
            getSettings().setBlockNetworkImage(true);
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (!mDownloadPicOnLoad) {
            getSettings().setBlockNetworkImage(true);
        }

        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (!mDownloadPicOnLoad) {
            getSettings().setBlockNetworkImage(true);
        }

        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * 注册轻触颜色
     */
    public void setLightTouchEnabled() {
        // Defines window.SetBodyStyleTapColor through eval. The function adds a transparent
        // -webkit-tap-highlight-color to the body's inline style only when the key is not already
        // there, so repeat calls do not stack entries. The definition has to load before the
        // second call invokes it.
        String js = "javascript:eval(\"" + "window.SetBodyStyleTapColor=function() {" + "\tvar bodystyle = document.body.style.cssText;" + "\tif (bodystyle == undefined || bodystyle == null)" + "\t\tbodystyle = '';" + "\tvar tapstylekey = '-webkit-tap-highlight-color';" + "\tif (bodystyle.indexOf(tapstylekey) < 0) {"
                + "\t\tbodystyle += (bodystyle == '' ? '' : ';') + tapstylekey + ':rgba(0,0,0,0);';" + "\t\tdocument.body.style.cssText = bodystyle;" + "\t}" + "}\");";
        loadUrl(js);
        loadUrl("javascript:SetBodyStyleTapColor();");
    }

    public interface IScrollListener {

        void onScrollToTop();

        void onScrollToBottom();

        void onScrollChanged(int dx, int dy, int leftTop, int top);
    }

    // JS函数
    public void scrollToTop() {
        // Runs through the one-argument loadUrl as a javascript: URL, so it leaves image blocking
        // unchanged.
        String javaScript = "javascript:" + "window.scrollTo(0,0)";
        loadUrl(javaScript);
    }

    /**
     * 复制链接地址
     */

    public void copyText() {
        // Calls WebView's emulateShiftHeld by reflection: with a false argument on ECLAIR01 and
        // later, with no arguments otherwise. Any failure, including a missing method, falls back
        // to dispatching a synthetic shift key.
        try {
            if (OSUtils.hasECLAIR01()) {
                Method method = WebView.class.getMethod("emulateShiftHeld", boolean.class);
                method.invoke(this, false);
            } else {
                Method method = WebView.class.getMethod("emulateShiftHeld");
                method.invoke(this);
            }
        } catch (Exception e) {
            doEmulateShiftHeld();
        }
    }

    public void cancelCopyText() {
        try {
            cacelEmulateShiftHeld();
        } catch (Exception e) {
        }
    }

    /**
     * 清除sessionCookie
     */
    public void removeSessionCookie() {
        // CookieSyncManager.createInstance must run before getInstance below. The final sync
        // writes the removal out.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 接受onShowFileChooser
     */
    public static final int REQUESTCODE_FILECHOOSER = 15689;

    /**
     * The host activity must call this from onActivityResult. Only one callback is answered per
     * result, and the single-file callback takes priority. A cancel answers null. RESULT_OK with
     * data answers data.getData(). Any other result code answers null. Each callback is set to
     * null after it is answered, so it is never answered twice.
     */
    public void handlerActivityResultForFileChooser(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUESTCODE_FILECHOOSER) {
            return;
        }

        if (mUploadMessage == null && mHightUploadMessage == null) {
            return;
        }
        if (mUploadMessage != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (mHightUploadMessage != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mHightUploadMessage.onReceiveValue(null);
                mHightUploadMessage = null;
                return;
            }
            // The multi-file callback receives either null or a one-element array: a picked image
            // URI u arrives as [u], and a missing URI arrives as null.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            if (result == null) {
                mHightUploadMessage.onReceiveValue(null);
                mHightUploadMessage = null;
                return;
            }
            Uri[] resultArr = new Uri[1];
            resultArr[0] = result;
            mHightUploadMessage.onReceiveValue(resultArr);
            mHightUploadMessage = null;
        }
    }

    /**
     * Hands the download URL to whatever activity resolves ACTION_VIEW for it. If none resolves,
     * it shows a toast and returns, which avoids starting an intent nothing can handle. The
     * activity passed in must not be null.
     */
    public static class MDownloadListener implements DownloadListener {

        private MWebView webview;
        private Activity activity;

        public MDownloadListener(MWebView webview, Activity activity) {
            this.webview = webview;
            this.activity = activity;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                long contentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            PackageManager pm = activity.getPackageManager();
            ResolveInfo resolve = pm.resolveActivity(intent, 0);
            if (resolve == null) { // 系统中没有可以处理的activity
                MToast.showToastMessage("您的手机未安装任何浏览器应用，无法完成下载", Toast.LENGTH_SHORT);
                return;
            }
            activity.startActivity(intent);
        }

    }

    /**
     * Pending chooser callbacks: the single-file one and the multi-file one. Each is set by
     * MWebChromeClient and consumed and cleared by handlerActivityResultForFileChooser.
     */
    protected ValueCallback<Uri> mUploadMessage;
    protected ValueCallback<Uri[]> mHightUploadMessage;

    /**
     * Logs page console output. It serves the old openFileChooser overloads and onShowFileChooser
     * alike by launching one image picker with REQUESTCODE_FILECHOOSER.
     */
    public static class MWebChromeClient extends WebChromeClient {

        private MWebView webview;
        private Activity activity;

        public MWebChromeClient(MWebView webview, Activity activity) {
            this.webview = webview;
            this.activity = activity;
        }

        // 拦截日志消息。用于调试使用。
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.info(TAG, consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * acceptType is not consulted; the picker always requests images from external media. A
         * Throwable from startActivityForResult is caught, and the stored callback is left in
         * place.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            webview.mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            try {
                activity.startActivityForResult(i, MWebView.REQUESTCODE_FILECHOOSER);
            } catch (Throwable t) {
                t.toString();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        /**
         * capture and acceptType are dropped; all three overloads end in the two-argument version.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, "");
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that this app will invoke filePathCallback, which
            // handlerActivityResultForFileChooser later does.
            webview.mHightUploadMessage = filePathCallback;
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            try {
                activity.startActivityForResult(i, MWebView.REQUESTCODE_FILECHOOSER);
            } catch (Throwable t) {
                t.toString();
            }
            return true;
        }
    }

    /**
     * Keeps the owning MWebView's recorded URL and image blocking in step with page loads, and
     * redirects call and mail links to the Activity passed in.
     */
    public static class MWebViewClient extends WebViewClient {

        private MWebView webview;
        private Activity activity;

        public MWebViewClient(MWebView webview, Activity activity) {
            this.webview = webview;
            this.activity = activity;
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            webview.mWebviewUrl = url;
            super.onPageStarted(view, url, favicon);
        };

        @Override
        public void onPageFinished(WebView view, String url) {

            // Injects the tap-color script first, then lifts the image block that the load methods
            // set, so a slow page does not stay as text only.
            webview.setLightTouchEnabled();
            if (!webview.mDownloadPicOnLoad) {
                webview.getSettings().setBlockNetworkImage(false); // 防止页面载入过慢时只显示html，又没有图片
            }

            super.onPageFinished(view, url);
        }

        /**
         * Returns true only after an intent is started for a tel:, wtai or mailto: link. A null
         * activity, any other scheme, or an exception falls through to the default handling; for
         * example, a missing handler throws ActivityNotFoundException, which is caught here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (activity == null) {

                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                    return true;
                } else if (url.startsWith(SCHEME_WTAI_MC)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + url.substring(SCHEME_WTAI_MC.length())));
                    activity.startActivity(intent);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    activity.startActivity(intent);
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
