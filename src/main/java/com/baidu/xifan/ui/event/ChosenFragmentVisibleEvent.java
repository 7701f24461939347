/*
 * Immutable event carrying one visibility flag read through isVisible; it does not extend Event.
 */
package com.baidu.xifan.ui.event;

public class ChosenFragmentVisibleEvent {
    private boolean mIsVisible;

    public ChosenFragmentVisibleEvent(boolean isVisible) {
        mIsVisible = isVisible;
    }

    public boolean isVisible() {
        return mIsVisible;
    }
}
