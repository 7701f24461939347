/*
 * Called once before a list request, with isMore marking a further page, then once with its
 * status.
 */
package com.baidu.ugc.feature.music.net;

import com.baidu.ugc.bean.MusicBaseBean;

import java.util.ArrayList;

/** Loading of a music list: before a request, and its result (1 failed, 2 empty, 3 data). */
public interface EventListener {
    void onRequestBefore(boolean isMore);

    void onResponse(int status, ArrayList<MusicBaseBean> list);
}
