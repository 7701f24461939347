/*
 * Defines the links of the video-posting chain. Each step is given its successor through next and
 * started with handle. It reports its weighted progress, completion or failure to an
 * OnStateChangedListener, and the finished post reaches OnPostSuccessListener with its
 * VideoItemData.
 */
package com.baidu.ugc.post;

import com.baidu.ugc.editvideo.data.VideoItemData;
import com.baidu.ugc.log.ErrorLogInfo;
import com.baidu.ugc.log.PageInfo;

/** A step of posting a video; each step hands on to the next when it is done. */
public interface IChain {
    void next(IChain nextChain);

    void handle();

    interface OnStateChangedListener {
        /** A step of the given weight (percent of the whole) reached progress. */
        void onProgressChanged(int percentInChain, int progress);

        void onChainFinished(int percent);

        void onFail(String errno, IChain chain, ErrorLogInfo errorLogInfo, PageInfo pageInfo);
    }

    interface OnPostSuccessListener {
        void onSuccess(VideoItemData videoItemData);
    }
}
