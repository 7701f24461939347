/*
 * Stand-in for the emotion panel library's SPSwitchConflictUtil (com.baidu.spswitch): a switch
 * button that trades the keyboard for the emotion panel and back.
 */
package com.baidu.spswitch.utils;

import android.view.View;
import android.view.Window;

public final class SPSwitchConflictUtil {
    public interface SwitchClickListener {
        /** switchToPanel: the panel now shows (else the keyboard). */
        void onClickSwitch(View view, boolean switchToPanel);
    }

    private SPSwitchConflictUtil() {
    }

    /**
     * A tap on the switch hides the keyboard and shows the panel, or hides the panel and brings
     * the keyboard back to the input.
     */
    public static void attach(Window window, View panelLayout, View switchButton, View focusView,
            SwitchClickListener listener) {
        switchButton.setOnClickListener(view -> {
            boolean toPanel = panelLayout.getVisibility() != View.VISIBLE;
            if (toPanel) {
                SoftInputUtil.hideSoftInput(window.getDecorView());
                panelLayout.setVisibility(View.VISIBLE);
            } else {
                panelLayout.setVisibility(View.GONE);
                SoftInputUtil.showSoftInput(focusView);
            }
            if (listener != null) {
                listener.onClickSwitch(view, toPanel);
            }
        });
    }
}
