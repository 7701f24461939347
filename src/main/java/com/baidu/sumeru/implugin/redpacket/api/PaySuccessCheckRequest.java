/*
 * Confirms a red packet payment with the server after paying, by a signed GET carrying the order
 * id. The constructor builds the params and signs them at once, so the time stamp is fixed at
 * construction. request() stores the listener and executes with this object as the callback; the
 * callback logs and forwards results unless setHostAlive(false) was called.
 */
package com.baidu.sumeru.implugin.redpacket.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.sumeru.implugin.jni.IMJni;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.util.LogcatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付成功后，调用该接口确认支付结果
 * 
 */
public class PaySuccessCheckRequest extends BaseRequest implements HttpBase.IResultListener {

	private HttpBase.IResultListener mListener;
	private String mOrderId;

	public PaySuccessCheckRequest(Context context, String orderId) {
		// The application context keeps the request from holding an Activity for as long as the
		// request lives.
		this.mContext = context.getApplicationContext();
		this.mOrderId = orderId;
		buildRequestParams();
		generateSign();
	}

	@Override
	protected void buildRequestParams() {
		mInternalListener = this;
		mUrl = ApiUtils.URL_REDPACKET_PAY_SUCCESS;
		mMethod = "GET";

		mParams.put("order_id", mOrderId);
	}

	@Override
	protected void generateSign() {
		long secondTimeStamp = System.currentTimeMillis() / 1000;
		mParams.put("time", secondTimeStamp);

		try {
			SortedJSONObject sortedJsonObject = new SortedJSONObject();

			// An empty order id is still sent as a param but is left out of the signed text, which
			// then holds only time.
			if (!TextUtils.isEmpty(mOrderId)) {
				sortedJsonObject.orderput("order_id", mOrderId);
			}

			if (secondTimeStamp != 0) {
				sortedJsonObject.orderput("time", secondTimeStamp);
			}

			String encryStr = sortedJsonObject.toString();
			// The sorted JSON goes through the native encryptAdapter with argument 1, and the
			// bytes are Base64-encoded into the sign param.
			byte[] encryB = IMJni.encryptAdapter(encryStr, 1);
			String sign = Base64.encodeToString(encryB, Base64.DEFAULT);
			mParams.put("sign", sign);

		} catch (JSONException e) {
			Log.e(TAG, "JSONException");
		}
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		// Results arriving after setHostAlive(false), or before any listener is set, are dropped.
		if(isHostAlive && mListener != null){
			
			JSONObject jsonObject = new JSONObject(mParams);
			String jsonObjectStr = jsonObject.toString();
			LogcatUtil.d(TAG, "url=" + getHost() + "---" + jsonObjectStr + "---errcode=" + statusCode + "---result=" + responseString);
			
			mListener.onSuccess(statusCode, responseString);
			
		}
	}

	@Override
	public void onFailure(int statusCode, String responseString) {
		if(isHostAlive && mListener != null){
			
			JSONObject jsonObject = new JSONObject(mParams);
			String jsonObjectStr = jsonObject.toString();
			LogcatUtil.d(TAG, "url=" + getHost() + "---" + jsonObjectStr + "---errcode=" + statusCode + "---result=" + responseString);
			
			mListener.onFailure(statusCode, responseString);
		}
	}

	public void request(final HttpBase.IResultListener listener) {
		this.mListener = listener;
		execute(this);
	}
	
	/**
	 * Defaults to true, so results are forwarded unless setHostAlive(false) is called.
	 */
	private boolean isHostAlive = true;
    public void setHostAlive(boolean isHostAlive) {
    	this.isHostAlive = isHostAlive;
    }
}
