/*
 * Carries a single public int, set once in the constructor; the only values posted are the ones
 * LoginHelper uses.
 */
package com.baidu.xifan.ui.login;

import com.baidu.xifan.ui.event.Event;

/**
 * Posted on the app's bus when the account state changes: loginType 0 after a sign-in, 2 after a
 * sign-out.
 */
public class LoginEvent extends Event {

    public int loginType;

    public LoginEvent(int loginType) {
        this.loginType = loginType;
    }
}
