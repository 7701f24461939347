/*
 * Base for the red-packet HTTP calls. A subclass fills mUrl, mMethod and mParams and adds a sign
 * in its constructor. execute then queues a task that sets the login cookie header and hands the
 * request to HttpBase.executorHttps. At send time getHost joins the current ApiUtils base to mUrl,
 * and getRequestParameter adds the common client fields and encodes the map as a query string for
 * GET or as a JSON body otherwise. Results go to mInternalListener, which subclasses point at
 * themselves.
 */
package com.baidu.sumeru.implugin.redpacket.api;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.baidu.android.imsdk.account.AccountManager;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.manager.TaskManager;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.ui.material.app.IMSyncWaitDialog;

import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class BaseRequest extends HttpBase implements HttpBase.Request {

    /**
     * Shared by buildRequestParams, generateSign and getRequestParameter; the common client fields
     * are added at send time and are not part of the sign.
     */
    protected HashMap<String, Object>       mParams = new HashMap<String, Object>();
    protected HashMap<String, String>       mHeaders = new HashMap<String, String>();
    protected String                        mUrl;
    protected String                        mMethod;
    public Context                          mContext;
    protected String                        mWalletUserAgent;

    private IMSyncWaitDialog                mProgress = null;
    /**
     * The listener that executorHttps reports to; subclasses set it to themselves in
     * buildRequestParams so they can hide progress and filter results before the caller's listener
     * sees them.
     */
    protected IResultListener               mInternalListener;

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setMethod(String mMethod) {
        this.mMethod = mMethod;
    }

    /**
     * Replaces the whole map, so calling it after construction drops the time and sign the
     * constructor added.
     */
    public void setParams(HashMap<String, Object> mParams) {
        this.mParams = mParams;
    }

    public void setHeaders(HashMap<String, String> mHeaders) {
        this.mHeaders = mHeaders;
    }

    public void setListener(IResultListener listener) {
        mInternalListener = listener;
    }

    abstract protected void generateSign();

    @Override
    public String getHost() {
        // Read on each call, so the base set by ApiUtils.setBaseHost at that moment is used.
        return ApiUtils.getBaseHost() + mUrl;
    }

    @Override
    public String getMethod() {
        return mMethod;
    }

    abstract protected void buildRequestParams();

    /**
     * Sets the BDUSS cookie in the WebView cookie store, then reads back the domain's full cookie
     * string, which can include other cookies stored there, and sends that as the cookie header.
     */
    public void setBDUSSCookie(){
        if (null == mContext) {
            return;
        }
        try {
            String BDUSS = PluginHostFactory.getInstance().getBduss(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = "BDUSS="+BDUSS;
            cookieManager.setCookie("baidu.com", cookie);
            String CookieStr = cookieManager.getCookie("baidu.com");//Don't move ,set cookie first
            mHeaders.put("cookie", CookieStr);
        } catch (Exception e) {
            // The failure is only logged, and the request goes out without the cookie header.
            Log.e(TAG, "set bduss exception");
        }
    }

    @Override
    public byte[] getRequestParameter() throws NoSuchAlgorithmException {
        byte[] bt = null;
        try {
            // These common fields are written on every call and overwrite earlier values. Any
            // exception, such as a non-numeric SDK version in Long.parseLong or a null method,
            // makes this method return null.
            mParams.put("name", ChatInfo.displayname);
            mParams.put("cuid", PluginHostFactory.getInstance().getCuid(mContext));
            mParams.put("appid", AccountManager.getAppid(mContext));
            mParams.put("imsdk_version", Long.parseLong(PluginHostFactory.getInstance().getSDKVersion()));
            mParams.put("app_version", PluginHostFactory.getInstance().getAppVersion(mContext));
            bt = getRequestData(mParams).getBytes();
        } catch (Exception e) {
            return bt;
        }
        return bt;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    private String getRequestData(HashMap<String, Object> params) throws Exception {
        String requestData = "";
        // Only GET, compared ignoring case, becomes a query string; every other method sends the
        // map as a JSON object.
        if (mMethod.equalsIgnoreCase(ApiUtils.GET)) {
            requestData = getRequestString(params);
        } else {
            requestData = new JSONObject(params).toString();
        }
        return requestData;
    }

    /**
     * Joins entries as key=value with "&" in HashMap iteration order and URL-encodes values as
     * UTF-8. For example, bduid 5 and time 100 give "bduid=5&time=100" or the reverse order. A
     * null or empty value becomes "key=".
     */
    private static String getRequestString(HashMap<String, Object> params) throws Exception {

        StringBuffer temp = new StringBuffer("");
        int i = 0;
        Set<Map.Entry<String, Object>> mset = params.entrySet();
        for (Map.Entry<String, Object> httpUrl : mset) {
            if (i != 0) {
                temp.append("&");
            }
            String key = httpUrl.getKey();
            if (TextUtils.isEmpty(key)) {
                i++;
                continue;
            }
            temp.append(key);
            temp.append("=");

            Object value = httpUrl.getValue();
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                temp.append(URLEncoder.encode(value.toString(), "UTF-8"));
            } else {
                temp.append(URLEncoder.encode("", "UTF-8"));
            }
            i++;
        }
        return temp.toString();
    }

    public void execute(final Request request) {
        // The cookie is set inside the task, so it is refreshed right before each send. The
        // listener passed on is mInternalListener, not the caller's listener.
        TaskManager.getInstance(mContext).addTaskRequest(new Runnable() {
            public void run() {
                setBDUSSCookie();
                executorHttps(request, mInternalListener);
            }
        });
    }

    protected void showProgress() {

        try {
            // Built from mContext, so it needs a context that can show dialogs; a failure is only
            // printed, and the request still proceeds.
            mProgress = new IMSyncWaitDialog(mContext);
            mProgress.setCancelable(true);
            // Cancelling only dismisses the dialog; the request keeps running, and its result is
            // still delivered.
            mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            mProgress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void hideProgressBar() {
        // Does nothing if showProgress never ran.
        if (mProgress != null) {
            mProgress.cancel();
        }
    }
}
