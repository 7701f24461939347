/*
 * Holds the page's suggestion listener from construction until onDestroy.
 */
package com.baidu.ugc.feature.music.manager;

import com.baidu.ugc.feature.music.bean.MusicSugBean;

import java.util.ArrayList;

/** Search suggestions of the music page; answers reach the listener until cleared. */
public class MusicSugManager {
    public interface MusicSugListener {
        void onResponse(boolean isSuccess, String errorInfo, ArrayList<MusicSugBean> sugBeanList);
    }

    /**
     * Null after onDestroy, so anything that delivers answers must check it first.
     */
    private MusicSugListener mListener;
    public MusicSugManager(MusicSugListener listener) {
        mListener = listener;
    }

    /** Drops the answer of any request under way (the page asks for none of its own yet). */
    public void clearRequest() {
    }

    /**
     * Drops the listener so a later answer can't reach a destroyed page.
     */
    public void onDestroy() {
        mListener = null;
    }
}
