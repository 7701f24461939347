/*
 * Builds the shared request setup and response unwrapping for effect-list requests, keyed by an
 * effect kind and an AR type. The constructor derives the cache file, URL and request body from
 * getKey() and the type. parse() unwraps the videodata envelope, stores the returned sign and
 * hands the inner data to the subclass's parseData. saveToCache keeps a response only if it
 * unwraps.
 */
package com.baidu.ugc.network.request;

import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.network.HttpRequest;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.utils.SpUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest<T> extends HttpRequest<T> {

    protected int mArType;

    /**
     * Calls the abstract getKey() before any subclass constructor body runs, so implementations
     * must not rely on subclass fields; mArType is set first because getRequestKey() reads it.
     */
    public BaseRequest(int type){
        this.mArType = type;
        mCacheFile = new File(UgcFileManager.getPrivateCaptureRootChildDir("network"),getRequestKey()+"_cache");
        mUrl = getKey();
        mData = createRequestData();
    }

    public boolean hasCache(){
        return mCacheFile.exists();
    }

    protected JSONObject createRequestData(){
        JSONObject json = new JSONObject();
        try {
            String sign = SpUtils.getString(getKey()+"_sign");
            // The stored sign is sent only when a cache file exists and useCache() is true;
            // otherwise an empty sign goes out.
            json.put("sign",sign == null ? "" : (mCacheFile.exists() && useCache() ? sign : ""));
            json.put("type",getKey());
            json.put("brand", ArSettings.getArBrandName(mArType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public abstract String getKey();

    protected abstract T parseData(Object json);

    @Override
    public T parse(String json) {
        Object data = getJSONData(json);
        if(data != null) return parseData(data);
        return null;
    }

    protected Object getJSONData(String json){
        try {
            JSONObject object = new JSONObject(json).getJSONObject("videodata");

            // Expected shape: videodata.status must be 0, then data.<getJSONCode()>.ugc_video
            // holds sign and data; any missing level returns null.
            if (object.optInt("status", -1) != 0) {
                return null;
            }

            JSONObject dataObject = object.optJSONObject("data");
            if (dataObject == null) {
                return null;
            }

            JSONObject jsonObject = dataObject.optJSONObject(getJSONCode());
            if (jsonObject == null) {
                return null;
            }

            jsonObject = jsonObject.optJSONObject("ugc_video");
            if (jsonObject == null) {
                return null;
            }

            String sign = jsonObject.optString("sign");

            // Runs on every successful unwrap, including the one inside saveToCache, so the sign
            // is written even if parseData later fails; a missing sign is stored as an empty
            // string.
            SpUtils.putString(getKey()+"_sign", sign);

            return jsonObject.opt("data");
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void saveToCache(String response) {
        // An unusable response is not written, so an earlier cache file survives.
        if(getJSONData(response) != null){
            super.saveToCache(response);
        }
    }

    protected String getRequestKey(){
        // For example, key face with type 1 gives face1, so the cache file is face1_cache; the
        // sign key leaves the type out.
        return getKey() + mArType;
    }

    protected String getJSONCode(){
            return "602";
    }

}
