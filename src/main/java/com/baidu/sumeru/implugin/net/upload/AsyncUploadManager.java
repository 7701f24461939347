/*
 * Each upload is an UploadToBosObject that also serves as the host's callback for the transcode or
 * address step. It joins a set before the host is called and leaves it through IUploadComplete, so
 * the set keeps a strong reference to every upload still under way. The chat's kind picks the
 * format passed to the host: 1 for DUZHAN, 0 otherwise.
 */
package com.baidu.sumeru.implugin.net.upload;

import android.content.Context;

import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.util.audio.AudioRecords;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts the sending of a picture or voice message: a voice file is first transcoded by the host,
 * then each file gets a storage address, is uploaded and the message sent (UploadToBosObject
 * walks these steps). It keeps the uploads that run until each completes.
 */
public class AsyncUploadManager {
    public interface IUploadComplete {
        void onUploadComplete();
    }

    private static AsyncUploadManager sInstance;
    private final Context mContext;
    private final Set<UploadToBosObject> mRunning = new HashSet<UploadToBosObject>();

    private AsyncUploadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AsyncUploadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AsyncUploadManager(context);
        }
        return sInstance;
    }

    public static synchronized void releaseInstance() {
        if (sInstance != null) {
            // Clearing only drops the references; it does not stop uploads that are under way.
            sInstance.mRunning.clear();
            sInstance = null;
        }
    }

    public void uploadFile(String key, ChatMsg msg, String filePath, String mimeType) {
        // A one-slot array lets the completion callback refer to the object it is passed into,
        // which a plain local variable can't do before it is assigned.
        final UploadToBosObject[] holder = new UploadToBosObject[1];
        holder[0] = new UploadToBosObject(mContext, key, msg, filePath, mimeType, new IUploadComplete() {
            @Override
            public void onUploadComplete() {
                synchronized (mRunning) {
                    mRunning.remove(holder[0]);
                }
            }
        });
        // Added before the host is called: the host may answer at once on this thread, as the -1
        // fallbacks in PluginHostFactory do, and an upload that finished before joining would then
        // stay in the set.
        synchronized (mRunning) {
            mRunning.add(holder[0]);
        }
        PluginHostFactory host = PluginHostFactory.getInstance();
        int format = ChatInfo.mChatCategory == ChatInfo.ChatCategory.DUZHAN ? 1 : 0;
        if (msg instanceof AudioMsg) {
            host.audioTrans(mContext, filePath, host.getCuid(mContext),
                    AudioRecords.FormatFactory.MP3.getFormatDesc(), UploadToBosObject.FORMAT_AMR, holder[0]);
        } else {
            host.genBosObjectUrl(mContext, filePath, mimeType, "jpg", format, 0, 0, holder[0]);
        }
    }
}
