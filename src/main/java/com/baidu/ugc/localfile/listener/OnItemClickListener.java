/*
 * Gets the tapped view and its adapter position.
 */
package com.baidu.ugc.localfile.listener;

import android.view.View;

/** A tap on an entry of an album list. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
