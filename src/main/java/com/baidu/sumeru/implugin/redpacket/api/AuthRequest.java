/*
 * Queries the auth endpoint for one user id, sending a signed GET query of that id and the current
 * time. The constructor fills and signs the parameters, request queues the send, and results pass
 * through this object's own callbacks to the caller's listener. Those callbacks are dropped once
 * setHostAlive(false) is called or when no listener was given.
 */
package com.baidu.sumeru.implugin.redpacket.api;

import android.content.Context;
import android.util.Log;

import com.baidu.android.imsdk.utils.Base64;
import com.baidu.sumeru.implugin.jni.IMJni;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.util.LogcatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 用户是否开通红包服务
 */
public class AuthRequest extends BaseRequest implements HttpBase.IResultListener{

    private long mUid;
    private IResultListener mListener;

    private boolean isHostAlive = true;

    public AuthRequest(Context context, long uid) {

        // Keeps the application context, so the pending request does not hold an Activity; this
        // class never shows the progress dialog, which would need one.
        this.mContext = context.getApplicationContext();
        this.mUid = uid;
        // Parameters are built before signing, since generateSign adds time and sign to the same
        // map; both steps read mUid, which is set just above.
        buildRequestParams();
        generateSign();
    }

    @Override
    public void buildRequestParams() {
        mInternalListener = this;
        mUrl = ApiUtils.URL_AUTH;
        mMethod = ApiUtils.GET;
        mParams.put("bduid", mUid);
    }

    @Override
    protected void generateSign() {
        // Seconds since the epoch; the same value goes into both the sent parameters and the
        // signed object, so the two match.
        long time = System.currentTimeMillis()/1000;
        mParams.put("time", time);
        try {
            SortedJSONObject sign = new SortedJSONObject();
            // An id of 0 or -1 is left out of the signed data, though bduid is still sent.
            if (mUid != 0 && mUid != -1) {
                sign.orderput("bduid", mUid);
            }
            if (time != 0) {
                sign.orderput("time", time);
            }
            // Uses the IM SDK's Base64 encoder, while the other request classes use
            // android.util.Base64 with the DEFAULT flag.
            String signStr = Base64.encode(IMJni.encryptAdapter(sign.toString(),1));
            mParams.put("sign", signStr);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException");
            PluginHostFactory.getInstance().setCrashRecord(mContext, e);
        }
    }

    @Override
    public void onSuccess(int errcode, String result) {
        // Results reach the caller only while the host is alive and a listener is set; otherwise
        // they are neither logged nor delivered.
        if(isHostAlive && mListener != null){
            LogcatUtil.d(TAG, "url="+ mUrl +"---"+ new JSONObject(mParams).toString() +"---errcode="+ errcode + "---result="+result);
            mListener.onSuccess(errcode, result);
        }
    }

    @Override
    public void onFailure(int errcode, String result) {
        if(isHostAlive && mListener != null){
            LogcatUtil.d(TAG, "url="+ mUrl +"---"+ new JSONObject(mParams).toString() +"---errcode="+ errcode + "---result="+result);
            mListener.onFailure(errcode, result);
        }
    }

    public void request(IResultListener listener) {
        // The listener must be stored before execute, because the queued task delivers its result
        // through callbacks that read mListener.
        mListener = listener;
        this.execute(this);
    }

    /**
     * Pass false when the calling screen goes away so that late results are not delivered to it.
     */
    public void setHostAlive(boolean isHostAlive) {
        this.isHostAlive = isHostAlive;
    }

}
