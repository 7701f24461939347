/*
 * Builds and sends a POST that grabs or opens a red packet, in a single or group chat. The
 * constructor picks the URL from the ActionType, fills mParams with sender and device fields, then
 * signs a sorted subset of them with a time stamp. request() must follow construction: it stores
 * the caller's listener, adds the wallet user agent (asking the host for one first when none is
 * cached) and executes with this object as the callback. onSuccess and onFailure log the params
 * and forward to the caller's listener unless setHostAlive(false) was called.
 */
package com.baidu.sumeru.implugin.redpacket.api;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.searchbox.plugin.api.PayPluginManager;
import com.baidu.sumeru.implugin.jni.IMJni;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.util.LogcatUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢/拆红包请求
 */
public class GrabOpenRedPacketRequest extends BaseRequest implements HttpBase.IResultListener {

	/**
	 * Each constant carries the action code in mValue, e.g. GROUP_OPEN holds 4.
	 */
	public enum ActionType {
		SINGLE_GRAB(1), SINGLE_OPEN(2), GROUPP_GRAB(3), GROUP_OPEN(4);

		public int mValue;

		public int getValue() {
			return mValue;
		}

		private ActionType(int value) {
			this.mValue = value;
		}
	}

	private ActionType mActionType;

	private HttpBase.IResultListener mListener;

	private String mSenderName;

	private long mSenderUid;

	private String mSenderCUID;

	private String mMasterPacketId;

	/**
	 * While true, results are forwarded to mListener; setHostAlive(false) makes both callbacks
	 * drop them.
	 */
	private boolean isHostAlive = true;

	public GrabOpenRedPacketRequest(Context context, ActionType type, String senderName, long senderUid, String senderCUID, String masterPacketId) {
		this.mContext = context;
		mSenderName = senderName;
		mSenderUid = senderUid;
		mSenderCUID = senderCUID;
		mMasterPacketId = masterPacketId;
		mActionType = type;
		// The default branch leaves mUrl as it was; a null type throws NullPointerException at the
		// switch itself.
		switch (mActionType) {
		case SINGLE_GRAB:// 单聊抢
			mUrl = ApiUtils.URL_REDPACKET_GRAB_S;
			break;
		case SINGLE_OPEN:// 单聊拆
			mUrl = ApiUtils.URL_REDPACKET_OPEN_S;
			break;
		case GROUPP_GRAB:// 群聊抢
			mUrl = ApiUtils.URL_REDPACKET_GRAB_G;
			break;
		case GROUP_OPEN:// 群聊拆
			mUrl = ApiUtils.URL_REDPACKET_OPEN_G;
			break;
		default:
			break;
		}
		// Params must exist before signing, because generateSign adds time and sign to the same
		// map.
		buildRequestParams();
		generateSign();
	}

	@Override
	public void buildRequestParams() {
		mInternalListener = this;
		mMethod = "POST";

		mParams.put("name", mSenderName);
		mParams.put("bduid", mSenderUid);
		mParams.put("cuid", mSenderCUID);
		// The master id is optional and is left out entirely when null or empty.
		if (!TextUtils.isEmpty(mMasterPacketId)) {
			mParams.put("master_redpacket_id", mMasterPacketId);
		}
		
		// Same key as above, so the host's cuid replaces the senderCUID value in the map.
		mParams.put("cuid", PluginHostFactory.getInstance().getCuid(mContext));
		mParams.put("location", com.baidu.sumeru.implugin.util.Utils.getLocation(mContext));
		mParams.put("imei", getIMEI());
		mParams.put("imsi", getIMSI());
		mParams.put("sim_serial_num", getSimSerialNumber());
		mParams.put("local_ip", com.baidu.sumeru.implugin.util.Utils.getLocalIP());
		mParams.put("is_root", isRoot());
	}

	@Override
	protected void generateSign() {
		// Seconds, not milliseconds; the same value goes into both the params and the signed text.
		long secondTimeStamp = System.currentTimeMillis() / 1000;
		mParams.put("time",secondTimeStamp);

		try {
			SortedJSONObject sortedJsonObject = new SortedJSONObject();
			// A uid of 0 or -1 is kept out of the signed text, though bduid is still sent among
			// the params.
			if (mSenderUid != 0 && mSenderUid != -1) {
				sortedJsonObject.orderput("bduid", mSenderUid);
			}
			
			if(!TextUtils.isEmpty(mMasterPacketId)){
				sortedJsonObject.orderput("master_redpacket_id",  mMasterPacketId);
			}
			
			if(secondTimeStamp != 0){
				sortedJsonObject.orderput("time", secondTimeStamp);
			}

			// The signed text is the sorted JSON of bduid, master_redpacket_id and time, whichever
			// were added. It passes through the native encryptAdapter with argument 1 and is then
			// Base64-encoded.
			String encryStr = sortedJsonObject.toString();
			byte[] encryB = IMJni.encryptAdapter(encryStr, 1);
			String sign = Base64.encodeToString(encryB, Base64.DEFAULT);
			mParams.put("sign", sign);

		} catch (JSONException e) {
			// When this branch runs no sign is put, so the request carries time but no sign.
			Log.e(TAG, "JSONException");
		}
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		// The params are turned into JSON here only for the debug log line.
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
		LogcatUtil.d(TAG, "grabopen request handle, mWalletUserAgent=" + mWalletUserAgent);
		// With no cached agent, sending waits on the host's async callback. resultCode 0 caches
		// the agent and sends. Any other code goes straight to onFailure with the returned string
		// as the response, so nothing is sent.
		if(TextUtils.isEmpty(mWalletUserAgent)){
			LogcatUtil.d(TAG, "mWalletUserAgent is null!");
			PluginHostFactory.getInstance().getWalletUA(new PayPluginManager.DoRealNameCallback() {
				
				@Override
				public void onResult(int resultCode, String ua) {
					LogcatUtil.d(TAG, "mWalletUserAgent is response!");
					if(resultCode == 0){
						// 成功
						mWalletUserAgent = ua;
						mParams.put("user_agent", ua);
						execute(GrabOpenRedPacketRequest.this);
					}else{
						GrabOpenRedPacketRequest.this.onFailure(resultCode, ua);
					}
				}
			});
			
		}else{
			// A cached agent lets the request go out at once, with no host round trip.
			mParams.put("user_agent", mWalletUserAgent);
			execute(GrabOpenRedPacketRequest.this);
		}
		
	}
	
	/**
	 * Reports root when an su binary exists in either system path; an exception while checking
	 * counts as not rooted.
	 */
	public boolean isRoot(){  
	    boolean bool = false;  
	    try{  
	        bool = (new File("/system/bin/su").exists()) || (new File("/system/xbin/su").exists());  
	    }catch (Exception e) {  
	    } 
	   
	    return bool;  
	}  
	
	/**
	 * Each telephony getter returns an empty string if the lookup throws, e.g. SecurityException
	 * without phone permission. A null returned by TelephonyManager is passed through unchanged.
	 */
	private String getIMEI() {
		String imei = "";
		try {
			imei = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
		}
		return imei;
	}
	
	private String getIMSI() {
		String imsi = "";
		try {
			imsi = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
		}
		return imsi;
	}
	
	private String getSimSerialNumber() {
		String sim_serial = "";
		try {
			sim_serial = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
		} catch (Exception e) {
		}
		return sim_serial;
	}
	
    /**
     * Pass false to drop any later results without notifying the listener.
     */
    public void setHostAlive(boolean isHostAlive) {
    	this.isHostAlive = isHostAlive;
    }

}
