/*
 * Asks whether a sender may create a red packet, in either a one-to-one chat or a group, and
 * chooses the endpoint and signed fields from the chat category. The constructor builds and signs
 * the query, and request shows a wait dialog and queues the send. Both result callbacks close the
 * dialog before passing the result to the caller's listener.
 */
package com.baidu.sumeru.implugin.redpacket.api;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.jni.IMJni;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.util.LogcatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 查询是否能发红包接口
 */
public class CanCreateRequest extends BaseRequest implements HttpBase.IResultListener {

    private boolean isHostAlive = true;
    private ChatInfo.ChatCategory mType;
    private long mSenderId;
    private long mReceiverId;
    private long mGroupId;

    private IResultListener mListener;

    public CanCreateRequest(Context context, long sender, long receiver, ChatInfo.ChatCategory pType, long groupId) {

        // Kept as passed rather than as the application context, because showProgress builds a
        // dialog from it.
        this.mContext = context;
        this.mSenderId = sender;
        this.mReceiverId = receiver;
        this.mType = pType;
        this.mGroupId = groupId;
        buildRequestParams();
        generateSign();
        setHostAlive(true);
    }

    @Override
    public void buildRequestParams() {
        mInternalListener = this;
        // Only C2C uses the single-chat path with receiver_uid; every other category goes to the
        // group path with group_id.
        if (mType == ChatInfo.ChatCategory.C2C) {
            mUrl = ApiUtils.URL_REDPACKET_CAN_SEND;
            mParams.put("receiver_uid", mReceiverId);
        } else {
            mUrl = ApiUtils.URL_REDPACKET_CAN_SEND_G;
            mParams.put("group_id", mGroupId);
        }
        mMethod = ApiUtils.GET;
        // The sender id is sent twice, as sender_uid and as bduid.
        mParams.put("sender_uid", mSenderId);
        mParams.put("bduid", mSenderId);
    }

    @Override
    protected void generateSign() {
        long time = System.currentTimeMillis()/1000;
        mParams.put("time", time);
        try {
            SortedJSONObject sign = new SortedJSONObject();
            // The signed fields differ by branch: C2C signs receiver_uid and sender_uid, while a
            // group signs bduid and group_id; time is signed in both. An id of 0 or -1 is still
            // sent but is left out of the sign.
            if (mType == ChatInfo.ChatCategory.C2C) {
                if (mReceiverId != 0 && mReceiverId != -1) {
                    sign.orderput("receiver_uid", mReceiverId);
                }
                if (mSenderId != 0 && mSenderId != -1) {
                    sign.orderput("sender_uid", mSenderId);
                }
            } else {
                if (mSenderId != 0 && mSenderId != -1) {
                    sign.orderput("bduid", mSenderId);
                }
                if (mGroupId != 0 && mGroupId != -1) {
                    sign.orderput("group_id", mGroupId);
                }
            }
            if (time != 0) {
                sign.orderput("time", time);
            }

            // Base64.DEFAULT breaks long output into lines and ends it with a newline, which
            // becomes part of the sign value.
            String signStr = Base64.encodeToString(IMJni.encryptAdapter(sign.toString(),1), Base64.DEFAULT);
            mParams.put("sign", signStr);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException");
        }
    }

    @Override
    public void onSuccess(int errcode, String result) {
        // Closed before the alive check, so the dialog goes away even when the result is dropped.
        hideProgressBar();
        if(isHostAlive && mListener != null){
            LogcatUtil.d(TAG, "url="+ getHost() +"---"+ new JSONObject(mParams).toString() +"---errcode="+ errcode + "---result="+result);
            mListener.onSuccess(errcode, result);
        }
    }

    @Override
    public void onFailure(int errcode, String result) {
        hideProgressBar();
        if(isHostAlive && mListener != null){
            LogcatUtil.d(TAG, "url="+ getHost() +"---"+ new JSONObject(mParams).toString() +"---errcode="+ errcode + "---result="+result);
            mListener.onFailure(errcode, result);
        }
    }

    public void request(IResultListener listener) {
        // The dialog is shown on the calling thread before the task is queued, and each callback
        // hides it.
        showProgress();
        mListener = listener;
        this.execute(this);
    }

    public void setHostAlive(boolean isHostAlive) {
        this.isHostAlive = isHostAlive;
    }
}
