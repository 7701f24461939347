/*
 * Carries an author id read through getAuthId; it does not extend Event.
 */
package com.baidu.xifan.ui.event;

public class ViewUserContentEvent {
    private String mAuthId;

    public ViewUserContentEvent(String authId) {
        mAuthId = authId;
    }

    public String getAuthId() {
        return mAuthId;
    }
}
