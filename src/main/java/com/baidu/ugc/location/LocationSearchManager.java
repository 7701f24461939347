/*
 * Sends keyword place searches to the suggestionByAddrname API, limited to the city part of a
 * region string, and hands the parsed results to an OnLoadListener. Only the latest Request is
 * live: request() disables the previous one so its late reply is dropped. loadMore() re-sends the
 * live request with another page, and clearRequest() disables it and forgets it.
 */
package com.baidu.ugc.location;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.ugc.UgcSdk;

import common.network.HttpCallback;
import common.network.HttpPool;

import java.util.List;

import org.json.JSONObject;

public class LocationSearchManager {

    private OnLoadListener mOnLoadListener;

    private Activity mContext;

    private String mRegion;

    private Request mLastRequest;

    public LocationSearchManager(OnLoadListener listener, Activity context, String region) {
        mOnLoadListener = listener;
        mContext = context;
        mRegion = region;
        parseRegion();
    }

    public void setRegion(String region) {
        mRegion = region;
        parseRegion();
    }

    /**
     * Keeps only the text before the first "·", so "CityA·DistrictB" becomes "CityA", while a
     * region with no "·", or one that starts with it, becomes "".
     */
    private void parseRegion() {
        //获得市
        if (mRegion == null || !mRegion.contains("·")) {
            mRegion = "";
        } else {
            String[] regionSplit = mRegion.split("·");
            mRegion = TextUtils.isEmpty(regionSplit[0]) ? "" : regionSplit[0];
        }
    }

    public void request(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        if (mLastRequest != null) {
            mLastRequest.mDisable = true;
        }
        mLastRequest = new Request(word);
        mLastRequest.request();
    }

    /**
     * Does nothing before the first search or after clearRequest. Otherwise it re-sends the
     * current keyword with pageNum; the first send used page 0.
     */
    public void loadMore(int pageNum) {
        if (mLastRequest == null || mLastRequest.mDisable) {
            return;
        }
        mLastRequest.setPageNum(pageNum);
        mLastRequest.request();
    }

    public void clearRequest() {
        if (mLastRequest != null) {
            mLastRequest.mDisable = true;
            mLastRequest = null;
        }
    }

    /**
     * As a non-static inner class it reads mContext, mRegion and mOnLoadListener when it sends,
     * not when it is built, so a setRegion call affects later pages of the same search.
     */
    class Request {
        private String mWord;
        private boolean mDisable;

        private int mPageNum;

        public Request(String word) {
            mWord = word;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }

        private void request() {
            String mUgcBase = "";
            if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
                mUgcBase = UgcSdk.getInstance().getUgcSdkCallback().getApiBase();
            }

            // With no API base or a finishing activity the request is dropped and the listener
            // gets no call at all.
            if (TextUtils.isEmpty(mUgcBase)) {
                return;
            }
            if (mContext == null || mContext.isFinishing()) {
                return;
            }

            // For word "cafe", region "CityA" and page 2 this gives
            // addrName=cafe&region=CityA&page_num=2.
            String keyValue = String.format("addrName=%s&region=%s&page_num=%s", mWord, mRegion, String.valueOf
                    (mPageNum));
            HttpPool.getInstance().submitPost(mContext, mUgcBase, HttpPool.makePostParams("suggestionByAddrname",
                    keyValue), new HttpCallback() {
                @Override
                public void onload(JSONObject jsonObject) {
                    // Replies for a disabled request are ignored, which keeps an older search from
                    // overwriting a newer one.
                    if (jsonObject == null
                            || mOnLoadListener == null || Request.this.mDisable) {
                        return;
                    }

                    // A failed status and an empty result are both reported through onSuccess with
                    // a null list and hasMore false; onFail is reserved for the HttpCallback's
                    // onFailed.
                    if (!LocationParseJsonHelper.isSearchSuccess(jsonObject)) {
                        mOnLoadListener.onSuccess(mWord, null, false);
                        return;
                    }
                    List<LocationInfoModel> results = LocationParseJsonHelper.parseSearchList(jsonObject);
                    if (results == null || results.isEmpty()) {
                        mOnLoadListener.onSuccess(mWord, null, false);
                        return;
                    }
                    mOnLoadListener.onSuccess(mWord, results, LocationParseJsonHelper.searchHasMore(jsonObject));
                }

                @Override
                public void onFailed(String msg) {
                    if (mOnLoadListener != null) {
                        mOnLoadListener.onFail();
                    }
                }
            });
        }
    }

    public interface OnLoadListener {
        void onSuccess(String word, List<LocationInfoModel> result, boolean hasMore);

        void onFail();
    }

}
