/*
 * A process-wide singleton that maps chat keys to ISendMsgListener. It also keeps the last key
 * registered, a camera uri and two gesture listeners. setListener both stores a listener and makes
 * its key current, so getListener(getCurrentKey()) reaches the newest chat. realseListener empties
 * the map and both gesture listeners, but keeps the uri and the current key.
 */
package com.baidu.sumeru.implugin.ui.fragment.observer;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins the chat's parts: the chat list registers its listener under the chat's key, and the
 * input panel, the upload and the settings screens reach it by that key. It also keeps the
 * camera's output uri between leaving for the camera and coming back.
 */
public class SendMsgManager {
    private static SendMsgManager sInstance;

    /**
     * Registering a key again replaces its listener; getListener returns null for an unknown key
     * and after realseListener.
     */
    private final Map<String, ISendMsgListener> mListeners = new HashMap<String, ISendMsgListener>();
    /**
     * Set by setListener only; realseListener leaves it as it was.
     */
    private String mCurrentKey = "";
    private Uri mUri;
    private IOnGestureListener mGestureListener;
    private IOnGestureListener mScrollListener;

    /**
     * Synchronized so that two threads can't each create an instance.
     */
    public static synchronized SendMsgManager getInstance() {
        if (sInstance == null) {
            sInstance = new SendMsgManager();
        }
        return sInstance;
    }

    /** Drops every registered listener, when the chat screen closes. */
    public static synchronized void realseListener() {
        // If no instance exists yet, it does nothing and creates none.
        if (sInstance != null) {
            sInstance.mListeners.clear();
            sInstance.mGestureListener = null;
            sInstance.mScrollListener = null;
        }
    }

    public synchronized void setListener(String key, ISendMsgListener listener) {
        mCurrentKey = key;
        mListeners.put(key, listener);
    }

    public synchronized ISendMsgListener getListener(String key) {
        return mListeners.get(key);
    }

    public synchronized String getCurrentKey() {
        return mCurrentKey;
    }

    public void setmUri(Uri uri) {
        mUri = uri;
    }

    public Uri getmUri() {
        return mUri;
    }

    public void setGestureListener(IOnGestureListener listener) {
        mGestureListener = listener;
    }

    public IOnGestureListener getGestureListener() {
        return mGestureListener;
    }

    /** Hears the chat list scroll (e.g. an open menu, which closes then). */
    public void setScrollListener(IOnGestureListener listener) {
        mScrollListener = listener;
    }

    public IOnGestureListener getScrollListener() {
        return mScrollListener;
    }
}
