/*
 * Drives the footer row of a music list through four states: loading with a Lottie animation,
 * tap-to-retry, no more items, and a separate not-keep view. The owner switches state with the
 * set*Status methods. mIsNoMore remembers the end state so onViewAttached can rebuild the row
 * after recycling. The animation is paused on detach and resumed on attach, and the play/pause
 * helpers check isAnimating first so repeated calls neither restart nor double-pause it.
 */
package com.baidu.ugc.feature.music.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.ugc.R;
import com.baidu.ugc.bean.MusicBaseBean;

/**
 * 底部加载更多或加载失败、无更多条目显示holder
 */
public class MusicMoreHolder extends MusicBaseHolder {
    private LinearLayout mRoot;

    private LottieAnimationView mAnimView;

    private boolean mIsNoMore;

    private boolean mIsShowRetry;
    private TextView mText;
    private View mNotKeepView;
    private View mLoadMoreView;

    public MusicMoreHolder(View view) {
        super(view);

        // The item view itself must be a LinearLayout; the cast fails otherwise.
        mRoot = (LinearLayout) view;

        mAnimView = (LottieAnimationView) mRoot.findViewById(R.id.ugc_load_more_anim_view);
        mText = (TextView) mRoot.findViewById(R.id.ugc_load_more_txt);
        mNotKeepView = mRoot.findViewById(R.id.not_keep_ll);
        mLoadMoreView = mRoot.findViewById(R.id.ugc_load_more_ll);
    }

    @Override
    public void bind(int position, MusicBaseBean item) {
        super.bind(position, item);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // Reattaching drops any retry state: the click handler is removed and, unless the end was
        // reached, the row goes back to showing loading.
        mIsShowRetry = false;

        mRoot.setOnClickListener(null);

        if (mIsNoMore) {
            cancelAnim();
            mAnimView.setVisibility(View.GONE);
            mText.setText(R.string.ugc_no_more);
        } else {
            // Loading text is restored only when a retry or end state had hidden the animation, so
            // a row that is already loading keeps its text.
            if (mAnimView.getVisibility() == View.GONE) {
                mAnimView.setVisibility(View.VISIBLE);
                mText.setText(R.string.ugc_loading);
            }
            playAnim();
        }
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();

        pauseAnim();
    }

    public void setRetryStatus(final Runnable clickListener) {
        mIsShowRetry = true;

        // Clearing mIsNoMore here means a later reattach shows loading rather than the end
        // message.
        mIsNoMore = false;

        cancelAnim();

        // A tap switches back to loading before running the callback, and it removes its own
        // listener first so further taps cannot run clickListener again.
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsShowRetry = false;

                mRoot.setOnClickListener(null);

                if (mAnimView.getVisibility() == View.GONE) {
                    mAnimView.setVisibility(View.VISIBLE);
                    mText.setText(R.string.ugc_loading);
                }
                playAnim();
                clickListener.run();
            }
        });
        mAnimView.setVisibility(View.GONE);
        mText.setText(R.string.ugc_error_click_retry);
    }

    public void setNoMoreStatus() {
        mIsShowRetry = false;

        mIsNoMore = true;

        cancelAnim();

        mNotKeepView.setVisibility(View.GONE);
        mRoot.setOnClickListener(null);
        mAnimView.setVisibility(View.GONE);
        mLoadMoreView.setVisibility(View.VISIBLE);
        mText.setText(R.string.ugc_no_more);
    }

    public void setLoadMoreStatus() {
        mIsShowRetry = false;
        mIsNoMore = false;
        mNotKeepView.setVisibility(View.GONE);
        mRoot.setOnClickListener(null);
        mAnimView.setVisibility(View.VISIBLE);
        mLoadMoreView.setVisibility(View.VISIBLE);
        mText.setText(R.string.ugc_loading);
        playAnim();
    }

    public void setNotKeepStatus() {
        mIsShowRetry = false;

        // onViewAttached never touches mLoadMoreView or mNotKeepView, so the not-keep layout
        // survives a reattach; mIsNoMore only keeps the animation hidden.
        mIsNoMore = true;

        cancelAnim();
        mRoot.setOnClickListener(null);
        mAnimView.setVisibility(View.GONE);
        mLoadMoreView.setVisibility(View.GONE);
        mNotKeepView.setVisibility(View.VISIBLE);
    }

    public void pauseAnim() {
        if (null != mAnimView && mAnimView.isAnimating()) {
            mAnimView.pauseAnimation();
        }
    }

    public void playAnim() {
        if (null != mAnimView && !mAnimView.isAnimating()) {
            mAnimView.playAnimation();
        }
    }

    public void cancelAnim() {
        if (null != mAnimView) {
            mAnimView.cancelAnimation();
        }
    }

    /**
     * True only between setRetryStatus and the next tap, attach or status change.
     */
    public boolean isShowRetry() {
        return mIsShowRetry;
    }
}
