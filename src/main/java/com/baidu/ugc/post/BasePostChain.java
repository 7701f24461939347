/*
 * Forms the base link of a video posting chain: each link reports progress and completion to a
 * shared listener, tagged with its own percentage, and passes control on by calling handle() on
 * the next link. Subclasses override handle() and call nextChain() when their step succeeds, or
 * handlePostVideoFail when it fails.
 */
package com.baidu.ugc.post;

import android.util.Pair;

import com.baidu.ugc.log.ErrorLogInfo;
import com.baidu.ugc.log.PageInfo;
import com.baidu.ugc.post.data.VideoPostManagerData;

import java.util.LinkedList;

public abstract class BasePostChain implements IChain {

    protected VideoPostManagerData mVideoPostManagerData;
    private int mPercentage;
    private IChain.OnStateChangedListener mOnStateChangedListener;
    protected IChain mNextChain;

    /**
     * Extra key/value pairs for logging, seeded with the post's log type when post data is given.
     */
    protected LinkedList<Pair<String, Object>> pairs = new LinkedList<>();

    public BasePostChain(VideoPostManagerData videoPostManagerData, int percentage, IChain.OnStateChangedListener onStateChangedListener){
        this.mVideoPostManagerData = videoPostManagerData;
        this.mPercentage = percentage;
        this.mOnStateChangedListener = onStateChangedListener;

        if(mVideoPostManagerData != null){
            pairs.add(new Pair<String, Object>("type", mVideoPostManagerData.getLogType()));
        }
    }

    @Override
    public void next(IChain nextChain) {
        this.mNextChain = nextChain;
    }

    @Override
    public void handle() {
        // do nothing
    }

    protected void notifyPostProgress(int progress) {
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onProgressChanged(mPercentage, progress);
        }
    }

    protected void handlePostVideoFail() {
        handlePostVideoFail("", null, null);
    }


    /**
     * Passes this link so the listener knows which step failed; control does not move to the next
     * link.
     */
    protected void handlePostVideoFail(String message, ErrorLogInfo errorLogInfo, PageInfo pageInfo) {
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onFail(message, this, errorLogInfo, pageInfo);
        }
    }

    /**
     * end() runs first, so the listener sees this link finish before the next one starts; with no
     * next link the chain simply stops.
     */
    protected void nextChain() {
        end();
        if (mNextChain != null) {
            mNextChain.handle();
        }
    }

    protected void end() {
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onChainFinished(mPercentage);
        }
    }
}
