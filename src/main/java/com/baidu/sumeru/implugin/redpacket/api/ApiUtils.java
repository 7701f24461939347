/*
 * Holds the red-packet service's base address and the relative endpoint paths that request classes
 * append to it, plus shared timeout values and HTTP method names. setBaseHost picks the base from
 * a developer override, the host's IM environment, or the default. BaseRequest.getHost reads the
 * base on every send, so setBaseHost must run before requests execute for the choice to take
 * effect.
 */
package com.baidu.sumeru.implugin.redpacket.api;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.xifan.core.data.KvStorge;

public class ApiUtils {
    /**
     * Mutable: setBaseHost overwrites it, and every request reads it at send time through getHost
     * rather than keeping its own copy.
     */
    private static String RED_PACKET_BASE                   = "https://pim.baidu.com/api/4.0";

    /**
     * Relative paths, each joined to the current base at send time; for example, the can-send path
     * becomes base + "/regular/redpacket/iscreate". Single-chat endpoints sit under /regular and
     * group ones under /group.
     */
    public static String URL_REDPACKET_IS_SHOW              = "/service/redpacket/isshow";
    public static String URL_REDPACKET_CAN_SEND             = "/regular/redpacket/iscreate";
    public static String URL_REDPACKET_CREATE_SINGLE        = "/regular/redpacket/create";
    public static String URL_REDPACKET_DETAIL               = "/detail/redpacket/query";
    public static String URL_REDPACKET_OPEN_S               = "/regular/redpacket/open";
    public static String URL_REDPACKET_GRAB_S               = "/regular/redpacket/grab";
    public static String URL_REDPACKET_PAY_SUCCESS          = "/regular/redpacket/ispay";
    public static String URL_REDPACKET_CAN_SEND_G           = "/group/redpacket/iscreate";
    public static String URL_REDPACKET_CREATE_GROUP         = "/group/redpacket/create";
    public static String URL_REDPACKET_OPEN_G               = "/group/redpacket/open";
    public static String URL_REDPACKET_GRAB_G               = "/group/redpacket/grab";
    /**
     * Unlike the paths above, this is a full address built once when the class loads, from the
     * initial base value, so later setBaseHost calls do not change it.
     */
    public static String URL_AUTH                           = RED_PACKET_BASE + "/auth/redpacket/isauth";

    public static String BAIFUBAO_AUTH_URL      = "https://m.baifubao.com/auth/0/wap_auth";

    /**
     * 5 * 1000 gives 5000; the pay timeout below is six times this, at 30000.
     */
    public static final long REQUEST_TIME_OUT               = 5 * 1000;
    public static final String REQUEST_TIME_OUT_TIP         = "服务器繁忙，请稍后再试！";
    public static final long REQUEST_PAY_TIME_OUT           = 30 * 1000;

    /**
     * BaseRequest compares the method to GET ignoring case and treats any other value as a
     * JSON-body request.
     */
    public static final String GET                          = "GET";
    public static final String POST                         = "POST";

    public static void setBaseHost(Context context) {
        String devServer = KvStorge.getInstance(context).getValue(KvStorge.KEY_DEV_SERVER_URL);
        // the developer setting that points the app at another server points the red packets there too
        if (!TextUtils.isEmpty(devServer)) {
            // The stored value is joined with no separator, so it must end with a slash for the
            // path to end in "/api/4.0".
            RED_PACKET_BASE = devServer + "api/4.0";
        } else if (PluginHostFactory.getInstance().getIMSDKEnv(context) == 1) {
            // 1 selects the RD test environment
            RED_PACKET_BASE = "http://im-rd.example:8885/api/4.0";
            LogcatUtil.d("ApiUtils", "***redpackage base url is IM_ENV_RD***");
        } else {
            // Resets to the default explicitly, so a later call undoes an earlier override or test
            // environment.
            RED_PACKET_BASE = "https://pim.baidu.com/api/4.0";
            LogcatUtil.d("ApiUtils", "***redpackage base url is online***");
        }
    }

    public static String getBaseHost() {
        return RED_PACKET_BASE;
    }
}
