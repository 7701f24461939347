/*
 * Opens SysMsgActivity when a station-message item is executed. The item's paId and name, plus
 * invoker type 80, are packed into a JSON string and passed as an Intent extra. The activity is
 * started from the application context. Success reports result 1 and sends a click event; any
 * other input reports result 0.
 */
package com.baidu.xifan.ui.message.im;

import android.content.Intent;

import com.baidu.searchbox.common.util.ActivityUtils;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.PluginConstant;
import com.baidu.xifan.core.ubc.XifanUbcUtils;
import com.baidu.xifan.im.ui.SysMsgActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class XfStationMessageExecutor extends MyMessageExecutor {
    private static final String TAG = "XfStationMessageExecutor";

    @Override
    public boolean execute(MyMessageItem source, Callback callback) {
        // A null source or any other item kind gets result code 0 and no navigation, so the
        // callback still hears back before false is returned.
        if (source == null || !(source instanceof XfStationMessageItem)) {
            onExecuteResult(0, source, callback);
            return false;
        }

        // 添加跳转
        XfStationMessageItem item = (XfStationMessageItem) source;
        Intent intent = new Intent();

        JSONObject sysMsgJson = new JSONObject();
        try {
            sysMsgJson.put("paid",item.paId);
            sysMsgJson.put("title",item.name);
            sysMsgJson.put(PluginConstant.INVOKER_TYPE, 80);
        } catch (JSONException e) {
            LogcatUtil.e(TAG, "JSONException:" + e.getMessage());
        }

        intent.putExtra(PluginConstant.INVOKER_JSON, sysMsgJson.toString());
        intent.setClass(MessageRuntime.getAppContext(), SysMsgActivity.class);

        ActivityUtils.startActivitySafely(MessageRuntime.getAppContext(), intent);

        onExecuteResult(1, source, callback);
        XifanUbcUtils.getInstance().sendAssistEntranceClickEvent();
        return true;
    }

    /**
     * No deletion is done and the callback is not invoked; the caller just gets true.
     */
    @Override
    public boolean delete(MyMessageItem source, Callback callback) {
        return true;
    }
}
