/*
 * Builds the demo page's list of service account conversations. It reads every conversation from
 * BIMManager, keeps those whose category value is -1, and shows their names. A tap uses the row
 * position to find the conversation and opens its chat through AbstractFragment.invokerChat. The
 * list is rebuilt each time the view is created.
 */
package com.baidu.sumeru.implugin.ui.canola;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.android.imsdk.BIMConversation;
import com.baidu.android.imsdk.BIMManager;
import com.baidu.sumeru.implugin.adapters.ShowListAdapter;
import com.baidu.sumeru.implugin.ui.fragment.AbstractFragment;

import java.util.ArrayList;

/**
 * The demo page's service-account tab: the conversations with service accounts (category -1),
 * by name; a tap opens the chat.
 */
public class LinksPaFragment extends AbstractFragment {
    /**
     * The conversation category value that marks a service account; it is also passed as the
     * category to invokerChat.
     */
    private static final int CATEGORY_PA = -1;
    /**
     * Runs parallel to the adapter's names: entry i is the conversation whose name appears in row
     * i.
     */
    private final ArrayList<BIMConversation> mConversations = new ArrayList<BIMConversation>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        ArrayList<String> names = new ArrayList<String>();
        // Cleared before refilling, so a recreated view does not add the same conversations twice
        // and keeps positions lined up with the names.
        mConversations.clear();
        ArrayList<BIMConversation> all = BIMManager.getAllConversation(BIMManager.CATEGORY.ALL);
        // A null result leaves the list empty rather than failing.
        if (all != null) {
            for (BIMConversation conversation : all) {
                if (conversation.getCategory().getValue() == CATEGORY_PA) {
                    mConversations.add(conversation);
                    names.add(conversation.getName());
                }
            }
        }
        // The adapter gets its own name list, built in the same order as mConversations.
        listView.setAdapter(new ShowListAdapter<String>(getContext(), 1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid because names and mConversations were filled in one loop in the same
                // order.
                BIMConversation conversation = mConversations.get(position);
                // Category -1 matches none of invokerChat's category branches, so a chat opens
                // only when the conversation's chat type is 7, 16 or 17; any other type returns
                // without opening anything.
                invokerChat(CATEGORY_PA, conversation.getChatType(), conversation.getName(), conversation.getId());
            }
        });
        return listView;
    }
}
