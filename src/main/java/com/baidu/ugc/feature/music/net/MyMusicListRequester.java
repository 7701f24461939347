/*
 * Pages through the user's collected music on the server and keeps every item received in one
 * in-memory list. request posts page mPn with a fixed page size of 20 under "getmusiccollectlist".
 * On a reply, it parses data into a MusicCategoryBean, appends a non-empty page and advances mPn,
 * takes mIsCanLoadMore from hasMore, and notifies the listener. The listener gets 3 with the new
 * page, or 2 when the whole accumulated list is empty. refreshMyMusicList restarts from page 1
 * with an empty list. deleteMusicDataByCollectStatus and addMusic2MyMusic edit the cached list
 * locally without contacting the server.
 */
package com.baidu.ugc.feature.music.net;

import android.text.TextUtils;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.feature.music.bean.MusicCategoryBean;
import com.baidu.ugc.utils.ListUtils;

import common.network.HttpCallback;
import common.network.HttpPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MyMusicListRequester  {

    private EventListener mListener;
    /**
     * When true, every reply is ignored and paging stops.
     */
    private boolean mDisable;

    public boolean mIsLoading;
    private ArrayList<MusicBaseBean> mMyMusicList = new ArrayList<>();
    public boolean mIsCanLoadMore = true;
    /**
     * The next page to ask for, starting at 1. It advances only after a page that returned items.
     */
    private int mPn = 1;
    private static String MUSIC_COLLECT_KEY = "getmusiccollectlist";

    public void request() {
        mIsLoading = true;
        int pn = mPn;
        HashMap<String, String> params = new HashMap<>();
        // The value starts with "&" and carries only the paging fields; for example, mPn 3 gives
        // "&pn=3&ps=20".
        String stringBuilder = "&pn=" + pn +
                "&ps=20";
        params.put(MUSIC_COLLECT_KEY, stringBuilder);

        String apiBase = "";
        if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
            apiBase = UgcSdk.getInstance().getUgcSdkCallback().getApiBase();
        }

        HttpPool.getInstance().submitPost(UgcSdk.getInstance().getContext(),
                                          apiBase, HttpPool.makePostParams(params),
                                          new HttpCallback() {
            @Override
            public void onload(JSONObject jsonObject) {
                mIsLoading = false;
                // mIsLoading is cleared before any other check so that each reply path ends the
                // loading state. A disabled requester or a null reply also stops further paging.
                if (mDisable || jsonObject == null) {
                    mIsCanLoadMore = false;
                    return;
                }
                JSONObject childJsonObject = jsonObject.optJSONObject(MUSIC_COLLECT_KEY);
                if (childJsonObject == null) {
                    mIsCanLoadMore = false;
                    return;
                }
                JSONObject dataJsonObject = childJsonObject.optJSONObject("data");
                if (dataJsonObject == null) {
                    mIsCanLoadMore = false;
                    return;
                }

                MusicCategoryBean categoryBean = MusicCategoryBean.parseNetCollectArray(dataJsonObject);
                ArrayList<MusicBaseBean> musicBeanList = categoryBean.list;
                // An empty page leaves mPn unchanged, so a later request asks for the same page
                // again.
                if (musicBeanList.size() > 0){
                    mPn++;
                    mMyMusicList.addAll(musicBeanList);
                }else{
                    mIsCanLoadMore = false;
                }

                // This overrides the flag set just above, so the server's hasMore decides. A
                // missing value or 0 gives false. For example, a page of 20 items with hasMore 0
                // still advances mPn but ends paging.
                mIsCanLoadMore = dataJsonObject.optInt("hasMore", 0) == 0 ? false : true;

                if (mListener != null ) {
                    // The test uses the accumulated list, not the new page. An empty page that
                    // follows earlier items still reports 3, together with the empty page list.
                    if (mMyMusicList.size() != 0){
                        mListener.onResponse(3, musicBeanList);
                    }else {
                        mListener.onResponse(2, null);
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                // A failure only clears the loading flag: the listener is not told, and
                // mIsCanLoadMore and mPn are left as they were.
                mIsLoading = false;
            }
        });
    }

    /**
     * 我的音乐列表刷新请求
     */
    public void refreshMyMusicList() {
        // The reset must happen before request, because request reads mPn when it builds the
        // parameters.
        mPn = 1;
        mMyMusicList.clear();
        //获取网络收藏的音乐数据
        request();
    }


    /**
     * Drops cached MusicData entries whose collectStatus is "0" and keeps every other bean type.
     * Removing through the iterator avoids a ConcurrentModificationException during the loop.
     */
    public void deleteMusicDataByCollectStatus(){
        if (ListUtils.isEmpty(mMyMusicList)){
            return;
        }
        Iterator<MusicBaseBean> iterator = mMyMusicList.iterator();
        while (iterator.hasNext()){
            MusicBaseBean musicBeans =  iterator.next();
            if (musicBeans instanceof MusicData){
                MusicData musicData = (MusicData)musicBeans;
                if ("0".equals(musicData.collectStatus)){
                    iterator.remove();
                }
            }

        }
    }

    /**
     * Appends the item at the end unless a MusicData with the same non-empty id is already cached.
     * Entries with an empty id never count as a match.
     */
    public void addMusic2MyMusic(MusicData musicData) {
        if (mMyMusicList == null || musicData == null) {
            return;
        }
        // 判断是否已经是我的音乐
        boolean add = false;
        for (MusicBaseBean bean : mMyMusicList) {
            if (!(bean instanceof MusicData)) {
                continue;
            }
            MusicData md = (MusicData) bean;
            if (TextUtils.isEmpty(md.id) || !md.id.equals(musicData.id)) {
                continue;
            }
            add = true;
            break;
        }
        if (!add) {
            mMyMusicList.add(musicData);
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter the requester's state.
     */
    public List<MusicBaseBean> getMyMusicList() {
        return mMyMusicList;
    }

    public void setEventListener(EventListener mListener) {
        this.mListener = mListener;
    }
}
