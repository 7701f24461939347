/*
 * Builds a 7-column GridView whose cells are the Emojicon.DATA strings, followed by one backspace
 * label. Taps go to a single static listener set through onRegisterListener. Being static, it is
 * shared by every grid instance and outlives them, so its owner must unregister it. Taps made with
 * no listener are ignored.
 */
package com.baidu.sumeru.implugin.ui.material.widget.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.sumeru.implugin.ui.material.widget.emojicon.emoji.Emojicon;

/**
 * The grid of emojis, with a backspace key last. A tap goes to the registered listener (the
 * input panel).
 */
public class EmojiconGridFragment extends Fragment {
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);

        void onEmojiconBackspaceClicked(View v);
    }

    private static final String BACKSPACE = "\u232B";
    /**
     * One listener at a time: registering replaces it, and grids re-created by a page reset keep
     * using it.
     */
    private static OnEmojiconClickedListener sListener;

    public static void onRegisterListener(OnEmojiconClickedListener listener) {
        sListener = listener;
    }

    public static void onUnRegisterListener() {
        sListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        // One extra slot for the backspace. With the 24 entries of DATA there are 25 cells, and
        // the backspace sits at position 24.
        final String[] keys = new String[Emojicon.DATA.length + 1];
        System.arraycopy(Emojicon.DATA, 0, keys, 0, Emojicon.DATA.length);
        keys[keys.length - 1] = BACKSPACE;
        // simple_list_item_1's root is a TextView, so the cast in getView holds. Each cell is
        // re-centred, stripped of padding and enlarged.
        grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, keys) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setPadding(0, 0, 0, 0);
                view.setTextSize(24);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sListener == null) {
                    return;
                }
                // Backspace is recognised by its position, the last one, not by its label.
                if (position == keys.length - 1) {
                    sListener.onEmojiconBackspaceClicked(view);
                } else {
                    // Each tap wraps the tapped string in a new Emojicon.
                    sListener.onEmojiconClicked(new Emojicon(keys[position]));
                }
            }
        });
        return grid;
    }
}
