/*
 * Sends requests from the plugin to its host by wrapping a method id and a string payload in a
 * JSON envelope with keys "methodid" and "param", passed to PluginInvoker.mInvokeListener.
 * startMuxer serializes the muxer data with Gson and keeps the RemoteMuxerClient in a static field
 * that abortMuxer clears, so one client is tracked at a time. When no host listener is registered,
 * calls send nothing and return false.
 */
package com.baidu.ugc;

import com.baidu.capture.PluginInvoker;
import com.baidu.ugc.editvideo.data.VideoMuxerData;
import com.baidu.ugc.post.remoteproccess.RemoteMuxerClient;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginListenerManager {
    /**
     * Static and shared by all callers; each startMuxer replaces it and abortMuxer sets it to
     * null.
     */
    public static RemoteMuxerClient mRemoteMuxerClient;

    public static boolean startMuxer(VideoMuxerData videoMuxerData,int arType,RemoteMuxerClient remoteMuxerClient){

        // The muxer data is embedded as a JSON string rather than a nested object, so the receiver
        // must parse it a second time.
        String videoMuxerDataStr = new Gson().toJson(videoMuxerData);
        JSONObject paramsJsonObject = new JSONObject();
        try {
            paramsJsonObject.put("arType",arType);
            paramsJsonObject.put("videoMuxerData",videoMuxerDataStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The client is stored before sending, even when no listener is registered and false is
        // returned.
        mRemoteMuxerClient=remoteMuxerClient;
        // 105: start muxer
        return callHostListner(105, paramsJsonObject.toString());
    }

    public static boolean abortMuxer(){
        mRemoteMuxerClient =null;
        // 106: abort muxer
        return callHostListner(106, null);
    }
    /**
     * org.json's put with a null value removes the key, so the envelope for abortMuxer carries
     * only methodid.
     */
    public static boolean callHostListner(int methodId, String param) {
        if (PluginInvoker.mInvokeListener != null) {
            JSONObject paramsJsonObject = new JSONObject();
            try {
                paramsJsonObject.put("methodid", methodId);
                paramsJsonObject.put("param", param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String strJson = paramsJsonObject.toString();
            PluginInvoker.mInvokeListener.onExecute(strJson);
            return true;
        } else {
            return false;
        }
    }

    public static boolean startRevertVideo(String cmd, String inputPath,String outputPath,String tempOutputPath) {
        JSONObject paramsJsonObject = new JSONObject();
        try {
            paramsJsonObject.put("cmd", cmd);
            paramsJsonObject.put("inputPath", inputPath);
            paramsJsonObject.put("outputPath", outputPath);
            // The key is "tempOutPath", which differs from the parameter name tempOutputPath.
            paramsJsonObject.put("tempOutPath", tempOutputPath);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 107: reverse video
        return callHostListner(107, paramsJsonObject.toString());
    }
}
