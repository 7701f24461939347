/*
 * Receives the tapped child view and the row's adapter position.
 */
package com.baidu.ugc.feature.music;

import android.view.View;

/** A tap on a view of a music list row. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
