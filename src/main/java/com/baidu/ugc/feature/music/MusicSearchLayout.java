/*
 * Posts a v1/music/list request with the given parameters, parses the answer's data.list and shows
 * the songs in a RecyclerView, or an empty text when there are none. mRequestId tags each request
 * so that only the newest answer is shown; clearRequest, cancelSearchLayout and onDestroy bump it
 * to drop answers still in flight. A tapped row downloads its song through MusicDownloadManager
 * and then opens MusicClipActivity with the source type set by setPageInfo. Network callbacks hop
 * onto the UI thread with post before touching the list.
 */
package com.baidu.ugc.feature.music;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.capture.CaptureRuntime;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.download.exception.DownloadException;
import com.baidu.ugc.feature.music.bean.MusicCategoryBean;
import com.baidu.ugc.feature.music.manager.MusicDownloadManager;
import com.baidu.ugc.ui.activity.MusicClipActivity;
import com.baidu.ugc.utils.MToast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.network.HttpCallback;
import common.network.HttpPool;

/**
 * The music found by a search word (v1/music/list with "word"); the category page shows a
 * category's music the same way. A tap downloads the song and opens its clip page.
 */
public class MusicSearchLayout extends FrameLayout {
    /**
     * The list is shared with SongAdapter and only show changes it, so the adapter is notified
     * from one place.
     */
    private final List<MusicBaseBean> mList = new ArrayList<>();
    private final RecyclerView mRecycler;
    private final TextView mEmpty;
    private String mPreTab;
    private int mSourceType;
    /**
     * It rises with every load and every clearRequest; a response whose captured id differs is
     * stale.
     */
    private int mRequestId;
    private boolean mCollectMusic;

    public MusicSearchLayout(Context context) {
        this(context, null);
    }

    public MusicSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ugc_music_search_layout, this, true);
        mRecycler = (RecyclerView) findViewById(R.id.music_search_recycler);
        mEmpty = (TextView) findViewById(R.id.music_search_empty);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mRecycler.setAdapter(new SongAdapter());
    }

    public void setPageInfo(String preTab, int sourceType) {
        mPreTab = preTab;
        mSourceType = sourceType;
    }

    /** Whether the results are the user's collected music. */
    public boolean isCollectMusic() {
        return mCollectMusic;
    }

    public void doMusicSearchByKeyWord(String word) {
        HashMap<String, String> params = new HashMap<>();
        params.put("word", word);
        load(params);
    }

    /**
     * Package-private so that MusicAssortActivity can load a category with its own parameters.
     */
    void load(HashMap<String, String> params) {
        setVisibility(VISIBLE);
        // For example, a search for "a" gets id 1 and then "ab" gets id 2. If the answer to 1
        // arrives last, it is dropped.
        final int requestId = ++mRequestId;
        // Without a capture constant the URL falls back to empty.
        String url = CaptureRuntime.getCaptureConstant() == null
                ? "" : CaptureRuntime.getCaptureConstant().getApiBase("v1", "/music/list");
        HttpPool.getInstance().submitPost(UgcSdk.getInstance().getContext(), url, HttpPool.makePostParams(params),
                new HttpCallback() {
                    @Override
                    public void onload(final JSONObject response) {
                        // View.post runs the update on the UI thread, where the list and adapter
                        // may be changed.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (requestId != mRequestId) {
                                    return;
                                }
                                // A null response or a missing data object passes null on to
                                // parseNetArray.
                                JSONObject data = response == null ? null : response.optJSONObject("data");
                                show(MusicCategoryBean.parseNetArray(data).list);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // A failed current request shows an empty list, so the empty text
                                // appears.
                                if (requestId == mRequestId) {
                                    show(new ArrayList<MusicBaseBean>());
                                }
                            }
                        });
                    }
                });
    }

    private void show(List<MusicBaseBean> list) {
        mList.clear();
        mList.addAll(list);
        mEmpty.setVisibility(mList.isEmpty() ? VISIBLE : GONE);
        mRecycler.getAdapter().notifyDataSetChanged();
    }

    public void clearDatas() {
        // Empties the list and then hides the empty text as well, unlike a failed load, which
        // leaves it showing.
        show(new ArrayList<MusicBaseBean>());
        mEmpty.setVisibility(GONE);
    }

    /** Answers of requests under way are dropped. */
    public void clearRequest() {
        // Captured ids no longer match after the bump, so pending answers are ignored.
        mRequestId++;
    }

    public void cancelSearchLayout() {
        clearRequest();
        clearDatas();
        setVisibility(GONE);
    }

    public void onResume() {
    }

    public void onPause() {
        // Cancels the download of every listed song. The cast holds because load fills the list
        // only from MusicData parsing.
        for (MusicBaseBean bean : mList) {
            MusicDownloadManager.cancelDownloadMusic((MusicData) bean);
        }
    }

    public void onDestroy() {
        // Drops pending answers first so that none refills the list after teardown, then cancels
        // the downloads.
        clearRequest();
        onPause();
    }

    /**
     * Progress is ignored and a failure shows a toast. The clip page opens only when the view's
     * context is an Activity.
     */
    private void choose(final MusicData data) {
        MusicDownloadManager.startDownload(data, this, new MusicDownloadManager.DownloadStatus() {
            @Override
            public void onProgress(long current, long total, int percent) {
            }

            @Override
            public void onCompleted(String path) {
                if (getContext() instanceof Activity) {
                    MusicClipActivity.launchActivity((Activity) getContext(), data, "video_music", mSourceType);
                }
            }

            @Override
            public void onFailed(DownloadException e) {
                MToast.showToastMessage(R.string.ugc_capture_download_fail);
            }
        });
    }

    private class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ugc_music_song_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MusicData data = (MusicData) mList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.music_song_title)).setText(data.title);
            ((TextView) holder.itemView.findViewById(R.id.music_song_singer)).setText(data.singer);
            // A fresh listener on each bind captures this row's data, so a recycled holder chooses
            // the song it currently shows.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(data);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
