/*
 * Two calls that switch the chat's bottom area between a service account's menu and the input box.
 */
package com.baidu.sumeru.implugin.ui.fragment.observer;

/**
 * The chat screen's menu of a service account, opened and closed by the input panel.
 */
public interface IMenuListener {
    void onShowMenu();

    void onShowInput();
}
