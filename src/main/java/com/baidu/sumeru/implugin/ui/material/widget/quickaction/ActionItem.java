/*
 * A plain holder for a pop-up menu entry. The id and title are fixed at construction, and the
 * colour only through the three-argument constructor. The icon and the sticky flag may change
 * later.
 */
package com.baidu.sumeru.implugin.ui.material.widget.quickaction;

import android.graphics.drawable.Drawable;

/**
 * One entry of a pop-up menu: an id, a title, its colour resource, an optional icon. A sticky
 * entry keeps the menu open when chosen.
 */
public class ActionItem {
    /**
     * Both constructors overwrite this initial -1, so it is never returned.
     */
    private int actionId = -1;
    private String title;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int titleColor;
    private Drawable icon;
    /**
     * false unless setSticky(true) is called.
     */
    private boolean sticky;

    public ActionItem(int actionId, String title) {
        this.actionId = actionId;
        this.title = title;
    }

    public ActionItem(int actionId, String title, int titleColor) {
        this(actionId, title);
        this.titleColor = titleColor;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
