/*
 * Shows one equally wide button per quick-reply text in a horizontal row; a tap sends that text
 * through PluginHostFactory for ChatInfo.mPaid. Both setData and onCreateView call bind, so
 * whichever runs second fills the row. Data given before the view exists is therefore kept and
 * shown once the view is made.
 */
package com.baidu.sumeru.implugin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.android.imsdk.pubaccount.QuickReply;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;

/**
 * A service account's quick replies: a row of buttons above the input box; a tap sends that
 * reply through the host.
 */
public class QuickReplyFragment extends Fragment {
    private LinearLayout mRoot;
    private QuickReply mData;
    private PluginHostFactory.IPluginClickQuickReplyListener mListener;

    public static QuickReplyFragment newInstance() {
        return new QuickReplyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = new LinearLayout(getContext());
        mRoot.setOrientation(LinearLayout.HORIZONTAL);
        bind();
        return mRoot;
    }

    public void setData(QuickReply data, PluginHostFactory.IPluginClickQuickReplyListener listener) {
        mData = data;
        mListener = listener;
        bind();
    }

    private void bind() {
        // Returns until both the row view and a button list exist, which is why both entry points
        // call it.
        if (mRoot == null || mData == null || mData.getButtonList() == null) {
            return;
        }
        // Clearing first makes a second setData replace the buttons instead of adding to them.
        mRoot.removeAllViews();
        for (final String button : mData.getButtonList()) {
            Button view = new Button(getContext());
            view.setText(button);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ChatInfo.mPaid and mListener are read at tap time, not when the button is
                    // made.
                    PluginHostFactory.getInstance().clickPaQuickReply(getContext(), ChatInfo.mPaid,
                            button, 0L, mListener);
                }
            });
            // A width of 0 with weight 1 makes the buttons share the row equally; for example,
            // three replies each take a third.
            mRoot.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
