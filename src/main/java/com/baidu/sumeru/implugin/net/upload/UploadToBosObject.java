/*
 * Turns a local image or audio file into a sent chat message through a chain of callbacks. For
 * audio, a base64 payload given to onResult is first written over the local file. A BOS object URL
 * is then requested from the plugin host, and onGenBosObjectUrlListener writes the returned get
 * and thumb URLs into the ChatMsg. It then starts an AsyncUploadTask against the put URL, and when
 * the transfer finishes onFinished sends the message through the host. One instance carries the
 * message, file path, MIME type and key through all these steps, and failures are reported to
 * ChatManager under that key.
 */
package com.baidu.sumeru.implugin.net.upload;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.android.imsdk.utils.LogUtils;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.manager.ChatManager;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.ui.fragment.observer.ISendMsgListener;
import com.baidu.sumeru.implugin.ui.fragment.observer.SendMsgManager;
import com.baidu.sumeru.implugin.util.Base64Util;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.audio.AudioRecords;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Serves as its own listener for each step, so one instance must stay tied to one message and one
 * file for the whole chain.
 */
public class UploadToBosObject
        implements IUploadTransferListener, PluginHostFactory.IPluginBIMValueCallBack<String>,
        PluginHostFactory.IPluginGenBosObjectUrlListener, PluginHostFactory.IPluginSendMessageListener {

    private static final String TAG = "UploadToBosObject";
    /**
     * Identifies the message to ChatManager for failure and result reports, and to SendMsgManager
     * when looking up the progress listener.
     */
    private String mKey = "";

    private ISendMsgListener mMsgListener;
    private Context mContext;
    private ChatMsg mChatMsg;
    private String mContentType;
    private String mFilePath;
    /**
     * May be null; when set it is invoked once the URL-generation callback has been handled,
     * whether that step succeeded or failed.
     */
    private AsyncUploadManager.IUploadComplete mUploadComplete;
    public static final int FORMAT_MP3 = 0;
    public static final int FORMAT_AAC = 2;
    /**
     * Holds the format code of AudioRecords.FormatFactory.MP3 and is the format written into audio
     * message content.
     */
    public static final int FORMAT_AMR = AudioRecords.FormatFactory.MP3.getFormatCode();
    public static final int FORMAT_MP4 = 0;

    public UploadToBosObject(Context context, String key, ChatMsg chatMsg,
                             String filePath, String mimeType, AsyncUploadManager.IUploadComplete uploadComplete) {
        mKey = key;
        mChatMsg = chatMsg;
        mContext = context;
        mFilePath = filePath;
        mContentType = mimeType;
        mUploadComplete = uploadComplete;

    }

    /**
     * Header names read from rawRespHeaders in the URL-generation callback.
     */
    public static final String GET_URL = "get_url";
    public static final String PUT_URL = "put_url";
    public static final String THUMB_URL = "thumb_url";


    /**
     * Drops errorMsg and delegates to the four-argument overload, so the error text never reaches
     * the failure report.
     */
    @Override
    public void onGenBosObjectUrlListener(int errorCode, String errorMsg, String authorization, String date,
                                          Map<String, String> rawRespHeaders) {
        onGenBosObjectUrlListener(errorCode, authorization, date, rawRespHeaders);

    }

    public void onGenBosObjectUrlListener(int errorCode, String authorization, String date,
                                          Map<String, String> rawRespHeaders) {
        /*
         * errorCode == 0 表示已生成bos地址：先把get url写入消息，再用put url上传文件；
         * 否则按发送失败处理
         * */
        if (errorCode == 0) {
            // Each lookup yields null if the host omitted that header, and the null is passed on
            // unchanged.
            String get_url = rawRespHeaders.get(GET_URL);
            String put_url = rawRespHeaders.get(PUT_URL);
            String thumb_url = rawRespHeaders.get(THUMB_URL);
            if (LogcatUtil.isDebugMode()) {
                LogcatUtil.i(TAG, "get_url:" + get_url);
                LogcatUtil.i(TAG, "put_url:" + put_url);
                LogcatUtil.i(TAG, "thumb_url:" + thumb_url);
                LogcatUtil.i(TAG, "xBceData:" + date);
            }

            // 1: 图片消息, 2: 语音消息
            if (mChatMsg.getMsgType() == 1) {
                ((ImageMsg) mChatMsg).setRemoteUrl(get_url);
                ((ImageMsg) mChatMsg).setThumbUrl(thumb_url);
                ((ImageMsg) mChatMsg).setContent(get_url);
            } else if (mChatMsg.getMsgType() == 2) {
                // The audio duration is read back from the message itself, so only the content URL
                // and the format change.
                String url = get_url;
                ((AudioMsg) mChatMsg).setContent(url, FORMAT_AMR, ((AudioMsg) mChatMsg).getDuration());
                ((AudioMsg) mChatMsg).setRemoteUrl(url);
            }

            // The put URL, authorization and date go to the upload task, with this object as its
            // listener. Messages of other types still upload, with no URL written into them.
            AsyncUploadTask task = new AsyncUploadTask(mContext, put_url, mFilePath, mContentType,
                    authorization, date, this);
            task.execute();
        } else {
            sendFailedCallback();
        }

        // Sits outside the if/else, so the completion hook fires on both the success and the
        // failure branch.
        if (mUploadComplete != null) {
            mUploadComplete.onUploadComplete();
        }

    }

    @Override
    public void onFailed(int errCode, String errDesc) {
        // Reports the same failure as sendFailedCallback, using the same message and key.
        ChatManager.getInstance(mContext).onSendMsgFailed(mChatMsg, mKey);

    }

    @Override
    public void onFinished(String key) {
        // The message is sent only now, after the upload, so the receiver gets a remote URL that
        // already points at uploaded data.
        if (mChatMsg != null) {
            PluginHostFactory.getInstance().sendMessage(mContext, mChatMsg, this);
        }

        // Deletes the file at the path given as key, and only for image messages; audio files are
        // kept on disk.
        File file = new File(key);
        if (file != null && file.isFile()) {
            if (mChatMsg instanceof ImageMsg) {
                file.delete();
            }
        }
    }

    @Override
    public void onProgress(String key, int percent) {
        // Only image messages track progress. The listener is fetched by mKey on every call, so
        // one registered after the upload started is still notified.
        if (mChatMsg instanceof ImageMsg) {
            ((ImageMsg) mChatMsg).setProgress(percent);
            mMsgListener = SendMsgManager.getInstance().getListener(mKey);
            if (mMsgListener != null) {
                mMsgListener.onSendUpdateMsg(mChatMsg);
            }
        }
    }

    private void sendFailedCallback() {
        ChatManager.getInstance(mContext).onSendMsgFailed(mChatMsg, mKey);
    }

    @Override
    public void onResult(int errCode, String errDesc, String base64File) {
        // A non-zero errCode or an empty payload skips the write and reports failure straight
        // away.
        if (errCode == 0 && !TextUtils.isEmpty(base64File)) {
            LogUtils.d(TAG, "audio trans success, base64File length = " + base64File.length());
            FileOutputStream fos = null;
            try {
                byte[] bytes = Base64Util.decode(base64File);
                File file = new File(mFilePath);
                // The target file must already exist; it is not created here. FileOutputStream
                // truncates it and replaces its contents with the decoded bytes.
                if (file.exists()) {
                    fos = new FileOutputStream(file);
                    fos.write(bytes);
                    fos.flush();
                } else {
                    sendFailedCallback();
                    return;
                }

            } catch (Exception e) {
                sendFailedCallback();
                LogUtils.e(TAG, e.getMessage());
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        // A close error is only logged, so the chain continues to URL generation.
                        LogUtils.e(TAG, e.getMessage());
                    }
                }

            }

            // Uses 1 when the chat category is DUZHAN and 0 otherwise.
            int format = (ChatInfo.mChatCategory == ChatInfo.ChatCategory.DUZHAN) ? 1 : 0;
            // Passes 0 for both scale values and this object as the listener, which continues the
            // chain in onGenBosObjectUrlListener.
            PluginHostFactory.getInstance().genBosObjectUrl(mContext, mFilePath, mContentType, AudioRecords.FormatFactory.MP3.getFormatDesc(), format, 0, 0, this);
        } else {
            sendFailedCallback();
        }
    }

    @Override
    public void onSendMessageResult(int errCode, ChatMsg chatMsg) {
        // Forwards the host's send result unchanged, tagged with mKey.
        ChatManager.getInstance(mContext).onSendMsgResult(errCode, chatMsg, mKey);

    }

}
