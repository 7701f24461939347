/*
 * Fills a song row from a MusicData. Every tap on the info area, shoot, clip or collect button
 * goes to one OnItemClickListener with the tapped view and current adapter position, so the
 * listener tells the buttons apart by view. changePlayStatus draws the play state, collectStatus
 * the collect state, and the shoot and clip buttons show only for the song in use. When the row is
 * attached with the clip button showing, the display listener is told.
 */
package com.baidu.ugc.feature.music.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.feature.music.OnItemClickListener;
import com.baidu.ugc.feature.music.OnItemViewDisplayListener;
import com.baidu.ugc.glide.GlideUtils;
import com.baidu.ugc.utils.JavaTypesHelper;
import com.baidu.ugc.utils.UIUtils;

/**
 * A song: cover, title and singer (a tap plays it), and once chosen its "shoot", "clip" and
 * collect buttons. Taps go to the listener with the row's position.
 */
public class MusicCommonHolder extends MusicBaseHolder implements View.OnClickListener {
    private final View mInfoLayout;
    private final ImageView mCover;
    private final TextView mTitle;
    private final TextView mSinger;
    private final TextView mDuration;
    private final TextView mStatus;
    private final View mStartShoot;
    private final View mClip;
    private final ImageView mCollect;
    private OnItemClickListener mOnItemClickListener;
    private OnItemViewDisplayListener mOnItemViewDisplayListener;

    public MusicCommonHolder(View view) {
        super(view);
        mInfoLayout = view.findViewById(R.id.music_item_info_layout);
        mCover = (ImageView) view.findViewById(R.id.music_item_cover);
        mTitle = (TextView) view.findViewById(R.id.music_item_title);
        mSinger = (TextView) view.findViewById(R.id.music_item_singer);
        mDuration = (TextView) view.findViewById(R.id.music_item_duration);
        mStatus = (TextView) view.findViewById(R.id.music_item_status);
        mStartShoot = view.findViewById(R.id.music_item_start_shoot);
        mClip = view.findViewById(R.id.music_item_clip);
        mCollect = (ImageView) view.findViewById(R.id.music_item_collect);
        mInfoLayout.setOnClickListener(this);
        mStartShoot.setOnClickListener(this);
        mClip.setOnClickListener(this);
        mCollect.setOnClickListener(this);
    }

    /** Shows the song as stopped (0), loading (1) or playing (2). */
    public void changePlayStatus(int status) {
        // For example, 0 hides the label, 1 shows the downloading text, and 2 or any other
        // non-zero value shows the playing text.
        mStatus.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        mStatus.setText(status == 1 ? R.string.music_downloading : R.string.ugc_music_playing);
    }

    /** Shows or hides the download indicator (a View visibility). */
    public void setMusicProgressAnimVisibility(int visibility) {
        // Unlike changePlayStatus, this always sets the downloading text, even when it hides the
        // label.
        mStatus.setVisibility(visibility);
        mStatus.setText(R.string.music_downloading);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemViewDisplayListener(OnItemViewDisplayListener listener) {
        mOnItemViewDisplayListener = listener;
    }

    @Override
    public void bind(int position, MusicBaseBean item) {
        super.bind(position, item);
        MusicData data = (MusicData) item;
        mTitle.setText(data.title);
        mSinger.setText(data.singer);
        // The duration is read as an int, with 0 for a missing or non-numeric value, and then
        // formatted by UIUtils.
        mDuration.setText(UIUtils.toFormatTime(JavaTypesHelper.toInt(data.duration, 0)));
        GlideUtils.loadImage(mCover.getContext(), data.icon, mCover);
        // Only the exact string "1" counts as collected; null or any other value shows
        // uncollected.
        mCollect.setSelected("1".equals(data.collectStatus));
        // bind draws only playing or stopped. The loading state comes later through
        // changePlayStatus(1) or setMusicProgressAnimVisibility.
        changePlayStatus(data.mIsPlaying ? 2 : 0);
        // Shoot and clip share one visibility, taken from mIsUsing.
        int chosen = data.mIsUsing ? View.VISIBLE : View.GONE;
        mStartShoot.setVisibility(chosen);
        mClip.setVisibility(chosen);
    }

    @Override
    public void onViewAttached() {
        // Reports only while the clip button is visible, that is for the song in use. It relies on
        // bind having run before the view was attached.
        if (mOnItemViewDisplayListener != null && mClip.getVisibility() == View.VISIBLE) {
            mOnItemViewDisplayListener.onItemViewDisplay(mClip, getAdapterPosition());
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // getAdapterPosition may be -1 (NO_POSITION) while the row is being removed or laid
            // out.
            mOnItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
