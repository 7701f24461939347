/*
 * Creates a red packet by sending a JSON body with POST to either the group or the single-chat
 * create endpoint. Each constructor fixes the path and packet type before building and signing.
 * buildRequestParams always writes the full field set, and generateSign picks the signed fields by
 * type. request shows a wait dialog and queues the send; both callbacks close the dialog and,
 * while the host is alive, hand the result to the caller's listener.
 */
package com.baidu.sumeru.implugin.redpacket.api;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.baidu.sumeru.implugin.jni.IMJni;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.util.LogcatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 创建红包接口
 */
public class CreateRedPacketRequest extends BaseRequest implements HttpBase.IResultListener {

    private boolean isHostAlive = true;
    private long mSenderUid;
    private String mSenderCUID;
    private String mSenderName;
    private long mReceiverUid;
    private long mReceiverUk;
    private String mReceiverName;
    private long mCount;
    private long mAmount;
    private String mComment;
    private long mGroupId;
    private RedPackageType mType;
    private String mGroupName;

    private IResultListener mListener;

    public CreateRedPacketRequest(Context context, String senderName, long senderUid, String sccuid,
            int count, long amount, String comment, long groupId, String groupName) {
        this.mContext = context;
        this.mSenderName = senderName;
        this.mSenderUid = senderUid;
        this.mSenderCUID = sccuid;
        this.mCount = count;
        this.mAmount = amount;
        this.mComment = comment;
        this.mGroupId = groupId;
        this.mGroupName = groupName;
        // Path and type must be set before buildRequestParams and generateSign, because
        // generateSign reads mType to choose the signed fields.
        mUrl = ApiUtils.URL_REDPACKET_CREATE_GROUP;
        mType = RedPackageType.GROUPPACKET;
        buildRequestParams();
        generateSign();
    }

    public CreateRedPacketRequest(Context context, String senderName, long senderUid, String sccuid,
            String receiverName, long receiverUid, long receiverUk, long amount, String comment) {
        this.mContext = context;
        this.mSenderName = senderName;
        this.mSenderUid = senderUid;
        this.mSenderCUID = sccuid;
        this.mReceiverName = receiverName;
        this.mReceiverUid = receiverUid;
        this.mReceiverUk = receiverUk;
        this.mCount = 1;
        this.mAmount = amount;
        this.mComment = comment;
        mUrl = ApiUtils.URL_REDPACKET_CREATE_SINGLE;
        mType = RedPackageType.SINGLEPACKET;
        buildRequestParams();
        generateSign();
    }

    @Override
    protected void buildRequestParams() {
        mInternalListener = this;
        // POST, so BaseRequest sends these fields, plus the common client fields, as one JSON
        // object rather than a query string.
        mMethod = ApiUtils.POST;
        // Every field is written whatever the packet type; only the sign below depends on mType.
        mParams.put("sender_cuid", mSenderCUID);
        mParams.put("count", mCount);
        mParams.put("comment", mComment);
        mParams.put("amount", mAmount);
        mParams.put("sender_name", mSenderName);
        mParams.put("sender_bduid", mSenderUid);
        mParams.put("receiver_name", mReceiverName);
        mParams.put("receiver_bduid", mReceiverUid);
        mParams.put("receiver_uk", mReceiverUk);
        mParams.put("group_id", mGroupId);
        mParams.put("group_name", mGroupName);
    }

    @Override
    protected void generateSign() {
        long time = System.currentTimeMillis()/1000;
        mParams.put("time", time);
        try {
            SortedJSONObject sign = new SortedJSONObject();
            // A single packet signs receiver_bduid and sender_bduid, while a group packet signs
            // group_id and sender_bduid; time is signed in both. Amount, count, comment, names and
            // receiver_uk are sent but not signed, and ids of 0 or -1 are left out of the sign.
            if (mType == RedPackageType.SINGLEPACKET) {
                if (mReceiverUid != 0 && mReceiverUid != -1) {
                    sign.orderput("receiver_bduid", mReceiverUid);
                }
                if (mSenderUid != 0 && mSenderUid != -1) {
                    sign.orderput("sender_bduid", mSenderUid);
                }
            } else {
                if (mGroupId != 0 && mGroupId != -1) {
                    sign.orderput("group_id", mGroupId);
                }
                if (mSenderUid != 0 && mSenderUid != -1) {
                    sign.orderput("sender_bduid", mSenderUid);
                }
            }
            if (time != 0) {
                sign.orderput("time", time);
            }

            // Base64.DEFAULT ends the output with a newline, which is kept in the sign.
            String signStr = Base64.encodeToString(IMJni.encryptAdapter(sign.toString(),1), Base64.DEFAULT);
            mParams.put("sign", signStr);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException");
        }
    }

    @Override
    public void onSuccess(int errcode, String result) {
        // Hidden before the alive check, so the dialog closes even when the result is dropped.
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
        // The constructor's context must be able to show a dialog. The listener is stored before
        // queueing so that the task's callback finds it.
        showProgress();
        mListener = listener;
        this.execute(this);
    }

    /**
     * Pass false when the screen goes away; the dialog still closes, but the listener is not
     * called.
     */
    public void setHostAlive(boolean isHostAlive) {
        this.isHostAlive = isHostAlive;
    }
}
