/*
 * Fetches the face effect list for one AR type by posting the stored sign and a face video type to
 * the filter endpoint, then turns the unwrapped data array into face items. executeNetwork builds
 * the form parameters and sends them synchronously through HttpManager. The base class then
 * unwraps the response and calls parseData, which flattens every group's list into a single list.
 */
package com.baidu.ugc.network.request;

import android.text.TextUtils;

import com.baidu.capture.CaptureRuntime;
import com.baidu.hao123.framework.utils.NetworkUtil;
import com.baidu.ugc.Application;
import com.baidu.ugc.ar.custom.CustomEffectItem;
import com.baidu.ugc.ar.duar.DuFaceItem;
import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.utils.SpUtils;

import common.network.HttpManager;
import common.network.HttpPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceRequest extends BaseRequest<List<FuFaceItem>> {

    public FaceRequest(int type) {
        super(type);
    }

    @Override
    public String executeNetwork() {
        // When offline, no request is made and null is returned; the same happens below when no
        // capture constant is configured.
        if (!NetworkUtil.isNetworkAvailable(Application.get())) {
            return null;
        }

        String url = "";
        if (CaptureRuntime.getCaptureConstant() != null) {
            url = CaptureRuntime.getCaptureConstant().getApiBase("v1",
                    "/tool/filter");
        }

        JSONObject signObject = new JSONObject();
        JSONObject paramsObject = new JSONObject();

        try {
            String sign = SpUtils.getString(getKey() + "_sign");
            // Same rule as the base request body: the sign is sent only when a cache file exists
            // and caching is enabled.
            signObject.put("ugc_video", sign==null ? "" : (mCacheFile.exists() && useCache() ? sign : ""));
            paramsObject.put("video_type","face");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String,String> params = new HashMap<>();
        // Both values are JSON text sent as form fields, for example sign={"ugc_video":""} and
        // params={"video_type":"face"}.
        params.put("sign", signObject.toString());
        params.put("params", paramsObject.toString());

        if (!TextUtils.isEmpty(url)) {
            return getHttpResponse(url, params);
        }
        return null;
    }

    /**
     * Blocks until sendAndWaitResponse returns; any exception or a null reply yields null,
     * otherwise the reply JSON is turned back into a string for parse.
     */
    private String getHttpResponse(String url, HashMap<String, String> params) {
        JSONObject json = null;
        try {
            HttpManager httpManager = new HttpManager(Application.get());
            json = httpManager.sendAndWaitResponse(HttpPool.makePostParams(params), url);
        } catch (Exception e) {
            return null;
        }

        if (json == null) {
            return null;
        } else {
            return json.toString();
        }
    }

    @Override
    protected List<FuFaceItem> parseData(Object object) {
        if(object == null) return null;
        if (object instanceof JSONArray) {
            JSONArray arrayObject = (JSONArray) object;
            // Stays null unless at least one group entry is a JSON object; groups with empty lists
            // still produce an empty list.
            List<FuFaceItem> list = null;

            for (int j = 0; j < arrayObject.length(); j++) {
                JSONObject arrayItemObject = arrayObject.optJSONObject(j);

                if (arrayItemObject != null) {
                    JSONArray listArray = arrayItemObject.optJSONArray("list");
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    // 向效果列表中添加效果
                    for (int m = 0; m < listArray.length(); m++) {

                        JSONObject dataObject = listArray.optJSONObject(m);
                        // Type 1 builds DuFaceItem, every other type FuFaceItem.
                        FuFaceItem item = mArType == 1 ? new DuFaceItem() : new FuFaceItem();
                        item.parse(dataObject);
                        if(item != null){
                            // Custom effects are inserted at the front, so custom items A then B
                            // end up as B, A, followed by the other items in server order.
                            if(item instanceof CustomEffectItem){
                                list.add(0, item);
                            } else
                                list.add(item);
                        }
                    }
                }
            }

            return list;
        } else {
            return null;
        }
    }

    @Override
    public String getKey() {
        return "face";
    }
}
