/*
 * Sends each typed word to the music list API through HttpPool and turns the songs found into
 * suggestions, with the word bolded in each title. Every answer is posted to the main thread and
 * delivered only if its request id is still the latest, so a newer request or clearRequest
 * silences older answers. onDestroy removes the listener so nothing is delivered afterwards.
 */
package com.baidu.ugc.feature.music.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.capture.CaptureRuntime;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.feature.music.bean.MusicCategoryBean;
import com.baidu.ugc.feature.music.bean.MusicSugBean;

import common.network.HttpCallback;
import common.network.HttpPool;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Search suggestions of the music page; answers reach the listener until cleared. */
public class MusicSugManager {
    public interface MusicSugListener {
        void onResponse(boolean isSuccess, String errorInfo, ArrayList<MusicSugBean> sugBeanList);
    }

    private MusicSugListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Raised by every request and clearRequest; only an answer tagged with the current value
     * reaches the listener.
     */
    private int mRequestId;

    public MusicSugManager(MusicSugListener listener) {
        mListener = listener;
    }

    /**
     * Asks the music search (v1/music/list) for the word; the titles of the songs it finds come
     * back on the main thread as suggestions, the word marked in each.
     */
    public void request(final String word) {
        // Example: if requests 1 and 2 are in flight, the answer to 1 is dropped even when it
        // arrives last.
        final int requestId = ++mRequestId;
        HashMap<String, String> params = new HashMap<>();
        params.put("word", word);
        // Without capture constants the post goes to an empty URL.
        String url = CaptureRuntime.getCaptureConstant() == null
                ? "" : CaptureRuntime.getCaptureConstant().getApiBase("v1", "/music/list");
        HttpPool.getInstance().submitPost(UgcSdk.getInstance().getContext(), url, HttpPool.makePostParams(params),
                new HttpCallback() {
                    @Override
                    public void onload(JSONObject response) {
                        JSONObject data = response == null ? null : response.optJSONObject("data");
                        ArrayList<MusicSugBean> sugList = new ArrayList<>();
                        // Both the title and the word are HTML-encoded before matching, so markup
                        // characters stay text. Example: word a&b and title a&b mix give
                        // <b>a&amp;b</b> mix. The match is case-sensitive, and every occurrence is
                        // marked.
                        String marked = "<b>" + TextUtils.htmlEncode(word) + "</b>";
                        for (MusicBaseBean item : MusicCategoryBean.parseNetArray(data).list) {
                            // Entries that are not MusicData, or that have no title, are skipped.
                            if (item instanceof MusicData && !TextUtils.isEmpty(((MusicData) item).title)) {
                                MusicSugBean sug = new MusicSugBean();
                                sug.name = ((MusicData) item).title;
                                sug.highlightString = TextUtils.htmlEncode(sug.name).replace(TextUtils.htmlEncode(word), marked);
                                sugList.add(sug);
                            }
                        }
                        // Success even when no song matched, with an empty list.
                        answer(requestId, true, null, sugList);
                    }

                    @Override
                    public void onFailed(String msg) {
                        answer(requestId, false, msg, null);
                    }
                });
    }

    private void answer(final int requestId, final boolean isSuccess, final String errorInfo,
            final ArrayList<MusicSugBean> sugList) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stale answers, and any answer after onDestroy, are dropped here on the main
                // thread.
                if (requestId == mRequestId && mListener != null) {
                    mListener.onResponse(isSuccess, errorInfo, sugList);
                }
            }
        });
    }

    /** Drops the answer of any request under way. */
    public void clearRequest() {
        // An answer already in flight now carries an older id and is dropped.
        mRequestId++;
    }

    public void onDestroy() {
        mListener = null;
    }
}
