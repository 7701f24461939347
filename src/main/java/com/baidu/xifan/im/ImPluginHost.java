package com.baidu.xifan.im;

import com.baidu.sumeru.implugin.net.upload.UploadToBosObject;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.xifan.ui.videocapture.ApiConstant;
import com.baidu.xifan.ui.videocapture.login.LoginController;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The app as the chat plug-in's host (PluginHostInvokeUtils' IM channel, handed in by the
 * application): the host calls the plug-in makes that the chat SDK doesn't answer. The plug-in
 * finds the rest in the SDK.
 */
public class ImPluginHost {

    /** The signed-in account's BDUSS, which the chat's services know the user by. */
    public String getBduss() {
        return LoginController.getBDUSS();
    }

    /**
     * Where a chat's picture or voice goes: one new object on the app's server's object store
     * ("bos/"), put to and read from the same address.
     */
    public void genBosObjectUrl(String filePath, String contentType, String fileType, int format, int scaleX,
            int scaleY, PluginHostFactory.IPluginGenBosObjectUrlListener listener) {
        String url = ApiConstant.getApiBase() + "bos/xifan-im/" + UUID.randomUUID() + "." + fileType;
        Map<String, String> urls = new HashMap<>();
        urls.put(UploadToBosObject.PUT_URL, url);
        urls.put(UploadToBosObject.GET_URL, url);
        urls.put(UploadToBosObject.THUMB_URL, url);
        listener.onGenBosObjectUrlListener(0, "", null, null, urls);
    }
}
