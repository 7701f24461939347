/*
 * Receives the visible child view and its row's adapter position.
 */
package com.baidu.ugc.feature.music;

import android.view.View;

/** A view of a music list row came into sight. */
public interface OnItemViewDisplayListener {
    void onItemViewDisplay(View view, int position);
}
