/*
 * Asks the show endpoint about one user id with a signed GET query of that id and the current
 * time. The constructor fixes the path and then builds and signs the parameters. request queues
 * the send without a wait dialog, and results reach the caller's listener only while the host is
 * alive.
 */
package com.baidu.sumeru.implugin.redpacket.api;

import android.content.Context;
import android.util.Base64;

import com.baidu.sumeru.implugin.jni.IMJni;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.util.LogcatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 查询红包是否开通
 */
public class CanShowRedPacketRequest extends BaseRequest implements HttpBase.IResultListener {

    private boolean isHostAlive = true;

    private IResultListener mListener;

    private long mBduid;

    public CanShowRedPacketRequest(Context context, long bduid) {
        this.mContext = context;
        this.mBduid = bduid;
        // Set here rather than in buildRequestParams, which fills only the parameters, the method
        // and the internal listener.
        mUrl = ApiUtils.URL_REDPACKET_IS_SHOW;
        buildRequestParams();
        generateSign();
        setHostAlive(true);
    }

    @Override
    protected void buildRequestParams() {
        mInternalListener = this;
        mParams.put("bduid", mBduid);
        mMethod = ApiUtils.GET;
    }

    @Override
    protected void generateSign() {
        long time = System.currentTimeMillis()/1000;
        mParams.put("time", time);
        try {
            SortedJSONObject sign = new SortedJSONObject();
            // An id of 0 or -1 is still sent but is left out of the signed data; for example,
            // bduid -1 gives a sign over time alone.
            if (mBduid != 0 && mBduid != -1) {
                sign.orderput("bduid", mBduid);
            }
            if (time != 0) {
                sign.orderput("time", time);
            }

            // Base64.DEFAULT ends the output with a newline, which stays in the sign value.
            String signStr = Base64.encodeToString(IMJni.encryptAdapter(sign.toString(),1), Base64.DEFAULT);
            mParams.put("sign", signStr);
        } catch (JSONException e) {
            LogcatUtil.e(TAG, "JSONException");
        }
    }

    @Override
    public void onSuccess(int errcode, String result) {
        if(isHostAlive && mListener != null){
            // Logged under the ActivityChat tag instead of this class's TAG.
            LogcatUtil.d("ActivityChat", "url="+ getHost() +"---"+ new JSONObject(mParams).toString() +"---errcode="+ errcode + "---result="+result);
            mListener.onSuccess(errcode, result);
        }
    }

    @Override
    public void onFailure(int errcode, String result) {
        if(isHostAlive && mListener != null){
            LogcatUtil.d("ActivityChat", "url="+ getHost() +"---"+ new JSONObject(mParams).toString() +"---errcode="+ errcode + "---result="+result);
            mListener.onFailure(errcode, result);
        }
    }

    public void request(IResultListener listener) {
        // Stored before queueing, so a result delivered by the task finds it.
        mListener = listener;
        this.execute(this);
    }

    public void setHostAlive(boolean isHostAlive) {
        this.isHostAlive = isHostAlive;
    }
}
