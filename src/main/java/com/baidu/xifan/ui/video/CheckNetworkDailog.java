/*
 * Decides whether video playback may go ahead and reports the answer through a
 * CheckNetworkListener. On a mobile network, while the shared
 * VideoCardTemplate.isFirstPlayOnMobileNetwork flag is still false, it shows a two-button dialog
 * and answers from the pressed button. In every other case it answers true at once. Accepting the
 * dialog sets the shared flag, so later checks skip the dialog while the flag stays true.
 */
package com.baidu.xifan.ui.video;

import android.content.Context;
import android.content.res.Resources;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.common.NetworkUtils;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.ui.template.VideoCardTemplate;

/**
 * 流量播放提示对话框
 */
public class CheckNetworkDailog {

    public static void checkNetworkDailog(Context context, final CheckNetworkListener listener) {
        if (NetworkUtils.isMobile(context) && !VideoCardTemplate.isFirstPlayOnMobileNetwork) {
            AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
            params.mBtnCount = 2;
            // The cancel slot carries the confirm text, so this button is the one that allows
            // playback and remembers the choice in the static flag.
            params.mCancelListener = (view) -> {
                VideoCardTemplate.isFirstPlayOnMobileNetwork = true;
                listener.onCheckResult(true);
            };
            // The other button only reports false and leaves the flag unset, so the next check
            // prompts again.
            params.mDoNowListener = (v) -> {
                listener.onCheckResult(false);
            };
            Resources resources = context.getResources();
            params.mContent = resources.getString(R.string.dialog_content_mobile_network);
            params.mCancelText = resources.getString(R.string.dialog_vide_player_confirm);
            params.mDoNowText = resources.getString(R.string.dialog_vide_player_cancel);
            new AppDialog.Builder(context).create(params).show();
        } else {
            // Wi-Fi or no mobile network, or the prompt was already accepted: playback is allowed
            // without a dialog.
            listener.onCheckResult(true);
        }
    }

    public interface CheckNetworkListener {
        /**
         * true means playback may proceed; false means the user declined.
         */
        void onCheckResult(boolean success);
    }
}
