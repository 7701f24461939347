/*
 * Turns the chat screen into a read-only system message view: it sets the category to DUZHAN,
 * takes an optional url from the data into mAddr, hides the status, open and public-account
 * entries and the input area, and shows messages through SysMsgFragment.
 */
package com.baidu.xifan.im.ui;

import android.view.View;

import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.ui.fragment.ChatFragment;

import org.json.JSONObject;

public class SysMsgActivity extends ActivityChat {

    @Override
    protected void initByType(int caseType, JSONObject jDataObject) throws Exception {
        ChatInfo.mChatCategory = ChatInfo.ChatCategory.DUZHAN;
        initPA(jDataObject);

        if (jDataObject.has("url")) {
            mAddr = jDataObject.getString("url");
        }
        // 系统消息不显示状态设置和进入公众号入口
        mUserStatus.setVisibility(View.GONE);
        mOpenManParent.setVisibility(View.GONE);
        mEnterPa.setVisibility(View.GONE);
    }

    @Override
    protected ChatFragment initChatFragment(
            String contacter, ActivityChat.IUpdateChatState updater, int chatCategory) {
        return SysMsgFragment.newInstance(contacter, updater, chatCategory);
    }

    @Override
    protected void checkInputFragment() {
        // Hides the input area instead of checking it, so nothing can be typed on this screen.
        final View inputFragment = findViewById(R.id.bd_im_chat_main_input);
        inputFragment.setVisibility(View.GONE);
    }

    /**
     * Left empty, so nothing is done at this hook for system messages.
     */
    @Override
    protected void markAllReadOnDestroy() {

    }

    @Override
    protected void showUnreadMsgs() {
    }
}
