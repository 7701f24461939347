/*
 * A process-wide singleton holding the theme name and a weak set of listeners; setTheme stores the
 * name and notifies each listener, while ThemeHelper reads getTheme on every lookup.
 */
package com.baidu.hao123.framework.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The current theme ("" is the default one) and the views and pages that follow it.
 */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    /**
     * WeakHashMap used as a weak set: a listener that is garbage-collected drops out by itself,
     * and registering twice keeps one entry.
     */
    private final Map<ITheme, Boolean> mListeners = new WeakHashMap<>();
    private String mTheme = "";

    private ThemeManager() {
    }

    public static ThemeManager get() {
        return INSTANCE;
    }

    public synchronized String getTheme() {
        return mTheme;
    }

    /** Switches the theme and tells every registered view and page. */
    public void setTheme(String theme) {
        List<ITheme> listeners;
        synchronized (this) {
            mTheme = theme == null ? "" : theme;
            // Listeners are copied under the lock and called outside it, so a listener may
            // register or unregister during its callback without disturbing the loop or blocking
            // other threads.
            listeners = new ArrayList<>(mListeners.keySet());
        }
        for (ITheme listener : listeners) {
            listener.onChangeTheme(theme);
        }
    }

    public synchronized void register(ITheme listener) {
        mListeners.put(listener, Boolean.TRUE);
    }

    public synchronized void unregister(ITheme listener) {
        mListeners.remove(listener);
    }
}
