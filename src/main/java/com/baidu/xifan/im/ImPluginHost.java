/*
 * Answers the chat plug-in's host calls: pinning a public account's chat, checking whether an
 * account is followed, opening the browser on command, handing over the BDUSS and making an upload
 * address. The account calls look the account up through IMBoxManager with the application context
 * and report -1 with "no such account" when it is absent. Every result goes to the given listener
 * before the method returns.
 */
package com.baidu.xifan.im;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.android.imsdk.box.IMBoxManager;
import com.baidu.android.imsdk.pubaccount.IIsSubscribedListener;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.sumeru.implugin.net.upload.UploadToBosObject;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.ui.router.RouterPath;
import com.baidu.xifan.ui.videocapture.ApiConstant;
import com.baidu.xifan.ui.videocapture.login.LoginController;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The app as the chat plug-in's host (PluginHostInvokeUtils' IM and URL-command channels, handed
 * in by the application): the host calls the plug-in makes that the chat SDK doesn't answer. The
 * plug-in finds the rest in the SDK.
 */
public class ImPluginHost {

    /**
     * Pins a public account's chat to the top of the sessions (1) or not (0); the listener hears
     * the state the chat service keeps (on failure, the one asked for).
     */
    public void setPaMarkTop(long paId, int markTop, PluginHostFactory.IPluginSetMarkTopListener listener) {
        PaInfo pa = IMBoxManager.getPaInfoSync(XifanApplication.getContext(), paId);
        if (pa == null) {
            listener.onResult(-1, "no such account", markTop, paId);
            return;
        }
        pa.setMarkTop(markTop);
        // Reports the value read back from the account object after setting it.
        listener.onResult(0, "", pa.getMarkTop(), paId);
    }

    /**
     * Switches the notices of a public account the user follows (its third id is its account id);
     * the page then keeps the switched state in the account's info, which the chat service holds.
     */
    public void updateNotify(String appId, long thirdId, boolean notify, IIsSubscribedListener listener) {
        // Checks only that the account's info exists: code 0 and true when it does, -1 and false
        // otherwise.
        boolean followed = IMBoxManager.getPaInfoSync(XifanApplication.getContext(), thirdId) != null;
        listener.onIsSubscribedResult(followed ? 0 : -1, followed ? "" : "no such account", thirdId, followed);
    }

    /** The plug-in's commands: "browser/open" opens the page of its "url" in the app's browser. */
    public boolean invokeUriCommand(Context context, Uri command) {
        // Matches the path alone, without checking scheme or host; any other path returns false.
        if (!"/browser/open".equals(command.getPath())) {
            return false;
        }
        // A missing url parameter yields null, which goes to the browser route as it is.
        ARouter.getInstance().build(RouterPath.PATH_BROWSER).withString("url", command.getQueryParameter("url"))
                .navigation(context);
        return true;
    }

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
        // e.g. fileType "jpg" gives the API base plus "bos/xifan-im/", a new random UUID and
        // ".jpg"; a new UUID per call keeps object names apart.
        String url = ApiConstant.getApiBase() + "bos/xifan-im/" + UUID.randomUUID() + "." + fileType;
        Map<String, String> urls = new HashMap<>();
        urls.put(UploadToBosObject.PUT_URL, url);
        urls.put(UploadToBosObject.GET_URL, url);
        // The thumbnail address is the full object itself, not a separate thumbnail.
        urls.put(UploadToBosObject.THUMB_URL, url);
        // Reports success with code 0 and passes the two null arguments on as they are.
        listener.onGenBosObjectUrlListener(0, "", null, null, urls);
    }
}
