/*
 * Stand-in for the searchbox plug-in API's IMPluginManager (com.baidu.searchbox.plugin.api): the
 * listeners through which the host answers the chat plug-in's calls. A listener that only names a
 * host method's parameter type in the plug-in's calls has no method here.
 */
package com.baidu.searchbox.plugin.api;

import android.graphics.Bitmap;

import com.baidu.android.imsdk.pubaccount.PaInfo;

public final class IMPluginManager {
    private IMPluginManager() {
    }

    public interface IpluginGetBitmapListener {
        void onLoadImage(String url, Bitmap bitmap);
    }

    public interface IPluginGetPaInfoListener {
        void onGetPaInfoListener(int resultCode, PaInfo paInfo);
    }

    public interface IpluginGetOtherUserInfoListener {
        void onGetOtherUserInfo(int resultCode, int status);
    }

    public interface IPluginBIMValueCallBack<T> {
        void onResult(int responseCode, String strMsg, T result);
    }

    public interface IPluginClickQuickReplyListener {
    }

    public interface IPluginGenBosObjectUrlListener {
    }

    public interface IPluginGetQuickReplyListener {
    }

    public interface IPluginGetUserStatusListener {
    }

    public interface IPluginGetUsersProfileBatchListener {
    }

    public interface IPluginLoginListener {
    }

    public interface IPluginLoginStateChangedListener {
    }

    public interface IPluginReportListener {
    }

    public interface IPluginSendMessageListener {
    }

    public interface IPluginSetMarkTopListener {
    }
}
