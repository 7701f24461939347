/*
 * Fetches the filter list for one AR type the same way the face request does, posting a filter
 * video type, and builds filter items from the unwrapped groups. Unlike the face request, parse
 * falls back to a preset list bundled in the app assets whenever the network data yields no items.
 * Callers therefore get server filters, preset filters or null. The preset file holds the bare
 * group array, not the response envelope.
 */
package com.baidu.ugc.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.capture.CaptureRuntime;
import com.baidu.hao123.framework.utils.NetworkUtil;
import com.baidu.ugc.Application;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.ar.duar.DuFilterItem;
import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.utils.FileUtils;
import com.baidu.ugc.utils.SpUtils;

import common.network.HttpManager;
import common.network.HttpPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Desc:  滤镜接口 </p>
 */
public class FilterRequest extends BaseRequest<List<FilterItem>> {

    public FilterRequest(int type) {
        super(type);
    }

    @Override
    public String executeNetwork() {
        // Returns null without a request when the network is down; the same holds below when no
        // capture constant is set and the URL stays empty.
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
            String sign = SpUtils.getString(getKey()+"_sign");
            // The sign is sent only when a cache file exists and caching is enabled; otherwise it
            // is an empty string.
            signObject.put("ugc_video", sign==null ? "" : (mCacheFile.exists() && useCache() ? sign : ""));
            paramsObject.put("video_type","filter");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String,String> params = new HashMap<>();
        params.put("sign", signObject.toString());
        params.put("params", paramsObject.toString());

        if (!TextUtils.isEmpty(url)) {
            return getHttpResponse(url, params);
        }
        return null;
    }

    /**
     * Blocks on the HTTP call; an exception or a null reply gives null, so parse then falls back
     * to the preset data.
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
    public List<FilterItem> parse(String response) {
        // Null here covers a missing envelope, a nonzero status or a data value that isn't an
        // array.
        List<FilterItem> list = super.parse(response);
        if(list == null || list.size() == 0){
            // fall back to the preset data bundled in assets
            String content = readPresetData();
            // With the asset missing or empty, null is returned even when the network gave an
            // empty list.
            if(TextUtils.isEmpty(content)) return null;
            try {
                // A malformed preset leaves list as it was, null or empty.
                list = parseData(new JSONArray(content));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private String readPresetData(){
        // Reads through the SDK's context, unlike executeNetwork, which checks the network through
        // Application.get().
        Context context = UgcSdk.getInstance().getContext();
        InputStream is = null;
        try {
            is = context.getAssets().open("filter/filter_data");
            return FileUtils.readText(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected List<FilterItem> parseData(Object object) {
        if(object == null) return null;
        if (object instanceof JSONArray) {
            JSONArray arrayObject = (JSONArray) object;
            // Created only when the first item is added, so null means no items at all; items keep
            // server order, with no special placement for custom effects.
            List<FilterItem> list = null;

            for (int j = 0; j < arrayObject.length(); j++) {
                JSONObject arrayItemObject = arrayObject.optJSONObject(j);

                if (arrayItemObject != null) {
                    JSONArray listArray = arrayItemObject.optJSONArray("list");

                    // 向效果列表中添加效果
                    for (int m = 0; m < listArray.length(); m++) {

                        JSONObject dataObject = listArray.optJSONObject(m);
                        // Type 1 builds DuFilterItem, any other type FilterItem.
                        FilterItem item = mArType == 1 ? new DuFilterItem() : new FilterItem();
                        item.parse(dataObject);
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        list.add(item);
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
        return "filter";
    }
}
