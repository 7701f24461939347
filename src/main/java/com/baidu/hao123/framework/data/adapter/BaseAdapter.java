/*
 * Routes each list row through an abstract four-argument getView that also receives whether the
 * row must re-apply its theme. A holder kept as the recycled view's tag remembers the last theme
 * it saw, so a missing holder or a new theme yields true.
 */
package com.baidu.hao123.framework.data.adapter;

import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.hao123.framework.manager.ThemeManager;

public abstract class BaseAdapter extends android.widget.BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object tag = convertView != null ? convertView.getTag() : null;
        BaseHolder holder = null;
        if (tag != null && tag instanceof BaseHolder) {
            holder = (BaseHolder) tag;
        }
        // No convertView, or a tag that is not a BaseHolder, gives true; otherwise the holder
        // decides and records the current theme as a side effect.
        return getView(position, convertView, parent, holder == null ? true : holder.isThemeChanged());
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored instead of being passed to the framework's unregister.
        if(observer!=null){
            super.unregisterDataSetObserver(observer);
        }
    }

    abstract protected View getView(int position, View convertView, ViewGroup parent, boolean isThemeChanged);

    static public abstract class BaseHolder {

        protected String currentTheme = null;

        /**
         * An empty or null theme always counts as changed and is not recorded; e.g. "night" after
         * "day" returns true once, then false.
         */
        protected boolean isThemeChanged() {
            final String theme = ThemeManager.get().getTheme();
            if (TextUtils.isEmpty(theme)) {
                return true;
            } else if (theme.equals(currentTheme)) {
                return false;
            } else {
                currentTheme = theme;
                return true;
            }
        }
    }

}
