/*
 * A TextView that shows a group's description. init must run first, since switchPoster does
 * nothing while mChatState is null. Showing asks the host for the group's info through
 * PluginHostFactory.getGroupInfo; a good reply sets the text and calls onPosterChanged(true) on
 * the UI thread. Hiding calls onPosterChanged(false) at once, with no request. Any tap on the view
 * hides it.
 */
package com.baidu.sumeru.implugin.ui.material.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.xifan.im.ui.ActivityChat;

import java.util.ArrayList;

/**
 * A star group's notice board above the chat. switchPoster(true) loads the group's notice and asks
 * the chat screen to show the board; a tap on the board, or switchPoster(false), hides it.
 */
public class GroupPoster extends TextView {
    private ActivityChat.IUpdateChatState mChatState;
    private String mGroupId;

    public GroupPoster(Context context) {
        this(context, null);
    }

    public GroupPoster(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPoster(false);
            }
        });
    }

    public void init(ActivityChat.IUpdateChatState chatState, String groupId) {
        mChatState = chatState;
        mGroupId = groupId;
    }

    public void switchPoster(boolean show) {
        if (mChatState == null) {
            return;
        }
        if (!show) {
            mChatState.onPosterChanged(false);
            return;
        }
        ArrayList<String> ids = new ArrayList<String>();
        // The request takes a list, but only this id goes in, so the reply's first entry is read.
        ids.add(mGroupId);
        PluginHostFactory.getInstance().getGroupInfo(getContext().getApplicationContext(), ids,
                new PluginHostFactory.IPluginBIMValueCallBack<ArrayList<GroupInfo>>() {
                    @Override
                    public void onResult(int code, String msg, final ArrayList<GroupInfo> groups) {
                        // A non-zero code or a null or empty list changes nothing, and the chat
                        // state isn't called.
                        if (code != 0 || groups == null || groups.isEmpty()) {
                            return;
                        }
                        final String notice = groups.get(0).getDescription();
                        // post runs the text change and the chat-state call on the view's UI
                        // thread.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // A null or empty description is shown as blank text, and the
                                // board still opens.
                                setText(TextUtils.isEmpty(notice) ? "" : notice);
                                mChatState.onPosterChanged(true);
                            }
                        });
                    }
                });
    }
}
