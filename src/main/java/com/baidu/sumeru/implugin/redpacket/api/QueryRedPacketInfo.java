/*
 * Fetches the details of a master red packet with a signed GET of uid, type and master id.
 * Construction builds the params and signs them. request() shows a progress indicator, stores the
 * listener and executes. Both callbacks hide the progress first, then log and forward to the
 * listener while isHostAlive holds. Its only setter is private, so nothing outside the class can
 * change it from true.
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
 * 查询大红包api
 */
public class QueryRedPacketInfo extends BaseRequest implements HttpBase.IResultListener {

	private HttpBase.IResultListener mListener;

	private long mUid;
	private int mType;
	private String mMasterRedPacketId;
	private boolean isHostAlive = true;

	public QueryRedPacketInfo(Context context, long uid, int type, String masterRedPacketId) {
		mContext = context;
		mUid = uid;
		mType = type;
		mMasterRedPacketId = masterRedPacketId;
		
        buildRequestParams();
		generateSign();
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		// Hidden before the alive check, so the indicator is dismissed even when the result is
		// dropped.
		hideProgressBar();
		if(isHostAlive && mListener != null){
			
			JSONObject jsonObject = new JSONObject(mParams);
			String jsonObjectStr = jsonObject.toString();
			LogcatUtil.d(TAG, "url=" + getHost() + "---" + jsonObjectStr + "---errcode=" + statusCode + "---result=" + responseString);
			
			mListener.onSuccess(statusCode, responseString);
			
		}
	}

	@Override
	public void onFailure(int statusCode, String responseString) {
		hideProgressBar();
		if(isHostAlive && mListener != null){
			
			JSONObject jsonObject = new JSONObject(mParams);
			String jsonObjectStr = jsonObject.toString();
			LogcatUtil.d(TAG, "url=" + getHost() + "---" + jsonObjectStr + "---errcode=" + statusCode + "---result=" + responseString);
			
			mListener.onFailure(statusCode, responseString);
		}
	}

	@Override
	protected void buildRequestParams() {
		mUrl = ApiUtils.URL_REDPACKET_DETAIL;
		mInternalListener = this;
		mMethod = "GET";
		
		// All three go into the params unconditionally, including a null master id, unlike the
		// signed text.
		mParams.put("bduid", mUid);
		mParams.put("type", mType);
		mParams.put("master_redpacket_id", mMasterRedPacketId);
	}
	
	public void request(final HttpBase.IResultListener listener) {
		// Progress is shown before sending and hidden in whichever callback runs.
		showProgress();
		this.mListener = listener;
		execute(QueryRedPacketInfo.this);
	}
	
	private void setIsHostAlive(boolean isHostalive) {
		this.isHostAlive = isHostalive;
	}

	@Override
	protected void generateSign() {
		long secondTimeStamp = System.currentTimeMillis() / 1000;
		mParams.put("time", secondTimeStamp);
		
		try {
			SortedJSONObject sortedJsonObject = new SortedJSONObject();
			// type is never signed. bduid is signed only when it is not 0 or -1, and the master id
			// only when it is non-empty.
			if (mUid != 0 && mUid != -1) {
				sortedJsonObject.orderput("bduid", mUid);
			}
			
			if(!TextUtils.isEmpty(mMasterRedPacketId)){
				sortedJsonObject.orderput("master_redpacket_id",  mMasterRedPacketId);
			}
			
			if(secondTimeStamp != 0){
				sortedJsonObject.orderput("time", secondTimeStamp);
			}
			
			String encryStr = sortedJsonObject.toString();
			// The sorted JSON goes through the native encryptAdapter with argument 1 and is
			// Base64-encoded as sign.
			byte[] encryB = IMJni.encryptAdapter(encryStr, 1);
			String sign = Base64.encodeToString(encryB, Base64.DEFAULT);
			mParams.put("sign", sign);

		} catch (JSONException e) {
			Log.e(TAG, "JSONException");
		}
	}

}
