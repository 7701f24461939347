/*
 * Binds a list of EffectData into tiles and turns touches on each tile into either a tap or a
 * press-and-hold. A press still held after 300 ms builds an effect from the tile's type, reports
 * its start to the listener and highlights the tile; lifting or cancelling then reports the stop
 * and resets the tile. A quick tap that stays inside the touch slop reports a click and shows a
 * floating tip placed over the tile on the window's decor view. Binding stores the holder and the
 * effect type as view tags, which onTouch reads back, and the touch fields are shared between
 * onTouch and the delayed long-press runnable.
 */
package com.baidu.ugc.editvideo.editvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.MyApplication;
import com.baidu.ugc.R;
import com.baidu.ugc.editvideo.editvideo.data.EffectData;
import com.baidu.ugc.editvideo.listener.OnMagicEffectListener;
import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.MagicColorUtils;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;
import com.baidu.ugc.utils.DeviceUtils;
import com.baidu.ugc.utils.ResourceReader;
import com.baidu.ugc.utils.SafeHandler;
import com.baidu.ugc.utils.ScreenUtil;

import java.util.List;

/**
 * @Description: 魔法特效
 */

public class FilterEffectAdapter extends RecyclerView.Adapter<FilterEffectAdapter.ViewHolder> implements View.OnTouchListener {

    /**
     * Each tile created here sends its touches to the adapter's onTouch, so one listener serves
     * every row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvCover;
        TextView mTvName;
        ImageView mIvCoverSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_effect);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvCoverSelect = itemView.findViewById(R.id.iv_effect_select);
            itemView.setOnTouchListener(FilterEffectAdapter.this);
        }
    }


    private List<EffectData> mList;
    private Context mContext;
    /**
     * Used in onTouch to stop or allow the list from taking over the gesture, so it must be set
     * through setRecyclerView before the first touch arrives.
     */
    private RecyclerView mRecyclerView;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public FilterEffectAdapter(List<EffectData> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * Type of the effect started by the current press, kept so that the stop callback receives the
     * same type; it is reset to NO_MATCH after every release.
     */
    private EffectType mCurrentEffectType = EffectType.NO_MATCH;

    @Override
    public FilterEffectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video_effect, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterEffectAdapter.ViewHolder holder, int position) {
        if (mList == null) {
            return;
        }
        // Skips any position outside 0..size-1, leaving the recycled tile untouched.
        if (position < 0 || position > mList.size() - 1) {
            return;
        }
        EffectData data = mList.get(position);
        if (data == null) {
            return;
        }

        // Every bind resets the tile to its idle look, a 0.95 scale and a faint background,
        // because holders are recycled and a long press enlarges the cover to 1.
        holder.mIvCover.setImageResource(data.imgRes);
        holder.mIvCover.setScaleX(0.95f);
        holder.mIvCover.setScaleY(0.95f);
        if (holder.mIvCover.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) holder.mIvCover.getBackground()).setColor(MyApplication.get().getResources().getColor(R.color.color_0FFFFFFF));
        }
        holder.mTvName.setText(data.name);
        // The untagged slot holds the holder and the keyed slot holds the effect type; onTouch and
        // the long-press runnable read both back from the touched view.
        holder.itemView.setTag(holder);
        holder.itemView.setTag(R.id.iv_effect, data.effectType);
    }

    /**
     * The press start time doubles as an id for the press: the delayed runnable compares it with
     * its captured copy, so a runnable left over from an earlier press does nothing.
     */
    private long touchDownTime = 0;
    private float touchDownX = 0;
    private float touchDownY = 0;
    /**
     * Set in the instance initializer from the system configuration, in pixels.
     */
    private float mTouchSlop;
    private boolean isTouching = false;
    /**
     * True from the moment a long press fires until the release, so a move cannot hand the gesture
     * to the list and the release is not taken as a tap.
     */
    private boolean isFilterStarting = false;

    {
        mTouchSlop = ViewConfiguration.get(MyApplication.get()).getScaledTouchSlop();
    }

    /**
     * True only while the finger stays inside the slop on both axes, measured in the view's own
     * coordinates; with a slop of 8 and a press at (10,10), a move to (15,17) gives 5 and 7, still
     * inside, while (10,19) gives 9 and falls outside.
     */
    private boolean isTouchSlop(MotionEvent e) {
        float xDistance = Math.abs(e.getX() - touchDownX);
        float yDistance = Math.abs(e.getY() - touchDownY);
        return xDistance < mTouchSlop && yDistance < mTouchSlop;
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any tip from an earlier tap is hidden as soon as a new press begins.
                hideTipView();
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                isTouching = true;
                // Captures this press's start time so the runnable can tell whether the same press
                // is still going.
                final long checkDownTime = touchDownTime;
                SafeHandler.getInst().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fires only if the finger has not lifted and no newer press has replaced
                        // this one.
                        if (isTouching && touchDownTime == checkDownTime) {
                            //满足长按条件
                            if (v.getTag(R.id.iv_effect) instanceof EffectType) {

                                BaseEffect effect = getEffect((EffectType) v.getTag(R.id.iv_effect));
                                effect.baseType = 1;
                                // Remembered so onStopMagicEffect receives the type that was
                                // started.
                                mCurrentEffectType = effect.effectType;
                                if (mListener != null) {
                                    mListener.onStartMagicEffect(effect);
                                }

                                if (v.getTag() instanceof ViewHolder) {
                                    ViewHolder holder = (ViewHolder) v.getTag();
                                    holder.mIvCover.setScaleX(1f);
                                    holder.mIvCover.setScaleY(1f);
                                    if (holder.mIvCoverSelect.getBackground() instanceof GradientDrawable) {
                                        ((GradientDrawable) holder.mIvCoverSelect.getBackground()).setColor(MagicColorUtils.getMagicColor((EffectType) v.getTag(R.id.iv_effect)));
                                        ((GradientDrawable) holder.mIvCoverSelect.getBackground()).setAlpha(77);
                                    }
                                    holder.mIvCoverSelect.setVisibility(View.VISIBLE);
                                }
                                isFilterStarting = true;
                            }
                        }
                    }
                }, 300);

                // Claims the gesture at once so the list cannot intercept it before the long press
                // is decided.
                mRecyclerView.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger leaves the slop before a long press has fired, the list may take
                // the gesture and scroll; inside the slop, or after the effect has started, the
                // tile keeps it.
                if (isTouchSlop(event) || isFilterStarting) {
                    mRecyclerView.requestDisallowInterceptTouchEvent(true);
                } else {
                    mRecyclerView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap needs all three: inside the slop, no long press, and under 300 ms; a press
                // at t=1000 lifted at t=1250 in place counts, while one lifted at t=1320 does not.
                // A cancel passes through the same checks.
                if (isTouchSlop(event) && !isFilterStarting
                        && System.currentTimeMillis() - touchDownTime < 300) {
                    //单击事件
                    showTip(v);
                    if (v.getTag(R.id.iv_effect) instanceof EffectType) {
                        BaseEffect effect = getEffect((EffectType) v.getTag(R.id.iv_effect));
                        if (mListener != null && effect != null) {
                            mListener.onClickEffect(effect.effectType);
                        }
                    }
                }
                // Clearing the flag before anything else keeps a pending long-press runnable from
                // firing after the release.
                isTouching = false;
                // Stop is reported only when a start was reported for this press.
                if (mListener != null && isFilterStarting) {
                    mListener.onStopMagicEffect(mCurrentEffectType);
                }
                isFilterStarting = false;
                mCurrentEffectType = EffectType.NO_MATCH;
                // Puts the tile back to its idle scale and hides the selection overlay.
                if (v.getTag() instanceof ViewHolder) {
                    ViewHolder holder = (ViewHolder) v.getTag();
                    holder.mIvCover.setScaleX(0.95f);
                    holder.mIvCover.setScaleY(0.95f);
                    holder.mIvCoverSelect.setVisibility(View.INVISIBLE);

                }
                mRecyclerView.requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }
        // Returning true for every event keeps the following events of the gesture coming to this
        // listener.
        return true;
    }

    /**
     * The tip is built once, on the first tap, and then reused; it lives on the activity's decor
     * view rather than inside the list.
     */
    private FrameLayout mTipView;
    private FrameLayout mDecorView;

    /**
     * Builds the tip on first use, then positions it in a posted runnable so the tip's measured
     * width is known by the time it is placed.
     */
    private void showTip(final View view) {
        if (mTipView == null) {
            mTipView = new FrameLayout(view.getContext());
            mTipView.setBackgroundResource(R.drawable.icon_record_tip);
            TextView tv = new TextView(view.getContext());
            tv.setText(R.string.touch_add_effect);
            tv.setTextColor(view.getContext().getResources().getColor(R.color.white));
            tv.setSingleLine();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceReader.getDimensionPixelOffset(R.dimen.fontsize26));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.leftMargin = ResourceReader.getDimensionPixelOffset(R.dimen.ds24);
            params.rightMargin = ResourceReader.getDimensionPixelOffset(R.dimen.ds24);
            mTipView.addView(tv, params);

            if (mDecorView == null) {
                // Assumes the tile's context is an Activity whose decor view is a FrameLayout.
                mDecorView = (FrameLayout) ((Activity) view.getContext()).getWindow().getDecorView();
            }
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDecorView.addView(mTipView, params2);
        }

        // Runs after the next layout pass, when getMeasuredWidth gives the tip's real width.
        mTipView.post(new Runnable() {
            @Override
            public void run() {
                // A tile cut off at either side in its parent's coordinates gets no tip at all.
                if (view.getLeft() < 0 || view.getRight() > ScreenUtil.getScreenWidth()) {
                    mTipView.setVisibility(View.GONE);
                    return;
                }
                int width = mTipView.getMeasuredWidth();
                int[] del = new int[2];
                view.getLocationOnScreen(del);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTipView.getLayoutParams();

                // By default the tip starts ds40 right of the tile's left edge on screen and ds70
                // above its top; on notched screens the status bar height is subtracted as well.
                params.leftMargin = del[0] + ResourceReader.getDimensionPixelOffset(R.dimen.ds40);
                params.topMargin = del[1] - ResourceReader.getDimensionPixelOffset(R.dimen.ds70)
                        - (DeviceUtils.hasNotchInScreen(mContext) ? ScreenUtil.getStatusBarHeight() : 0);
                // If the tip would run past the right edge, it is right-aligned ds40 inside the
                // tile, or pinned to the screen edge when even that overflows. With a screen 1080,
                // tip 300, tile at 900 of width 150 and ds40 = 40: 940 + 300 overflows, 900 + 150
                // - 40 = 1010 fits, so left = 900 + 150 - 300 - 40 = 710.
                if (params.leftMargin + width > ScreenUtil.getScreenWidth()) {
                    if (del[0] + view.getMeasuredWidth() - ResourceReader.getDimensionPixelOffset(R.dimen.ds40)
                            > ScreenUtil.getScreenWidth()) {
                        params.leftMargin = ScreenUtil.getScreenWidth() - width;
                    } else {
                        params.leftMargin = del[0] +
                                view.getMeasuredWidth() - width - ResourceReader.getDimensionPixelOffset(R.dimen.ds40);
                    }
                    mTipView.setBackgroundResource(R.drawable.icon_record_tip_right_down);
                } else {
                    mTipView.setBackgroundResource(R.drawable.icon_record_tip);
                }
                mTipView.setLayoutParams(params);
                mTipView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only WHITE_BLACK, SOUL_OUT, SCALE_BIG and SCALE_SMALL map to an effect, the last three with
     * fixed start and end percentages and a duration; any other type gives null.
     */
    private BaseEffect getEffect(EffectType effectType) {
        switch (effectType) {
            case WHITE_BLACK:
                BaseEffect whiteBlackEffect = new BaseEffect();
                whiteBlackEffect.effectType = EffectType.WHITE_BLACK;
                return whiteBlackEffect;
            case SOUL_OUT:
                BaseEffect soulEffect = new BaseEffect();
                soulEffect.effectType = EffectType.SOUL_OUT;
                soulEffect.startPercentage = 0;
                soulEffect.endPercentage = 40;
                soulEffect.duration = 500;
                return soulEffect;
            case SCALE_BIG:
                BaseEffect scaleBigEffect = new BaseEffect();
                scaleBigEffect.effectType = EffectType.SCALE_BIG;
                scaleBigEffect.startPercentage = 0;
                scaleBigEffect.endPercentage = 30;
                scaleBigEffect.duration = 500;
                return scaleBigEffect;
            case SCALE_SMALL:
                BaseEffect scaleSmallEffect = new BaseEffect();
                scaleSmallEffect.effectType = EffectType.SCALE_SMALL;
                scaleSmallEffect.startPercentage = 0;
                scaleSmallEffect.endPercentage = 60;
                scaleSmallEffect.duration = 800;
                return scaleSmallEffect;
            default:
                return null;
        }
    }

    /**
     * Receives the start and stop of each long press and each tap; it may stay null, since every
     * call is guarded.
     */
    private OnMagicEffectListener mListener;

    public void setListener(OnMagicEffectListener listener) {
        mListener = listener;
    }

    /**
     * Called on every press and open to callers; it only hides the tip, which stays attached for
     * reuse.
     */
    public void hideTipView() {
        if (mTipView != null) {
            mTipView.setVisibility(View.GONE);
        }
    }

}
