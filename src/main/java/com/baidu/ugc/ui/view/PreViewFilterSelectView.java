/*
 * A slide-up panel for choosing a filter on the preview page, wrapping a RecyclerView managed by
 * SelectFilterController. The constructor inflates the layout, routes clicks on the close and done
 * icons to this view's onClick, reads the AR brand type from ArSettings, and builds the
 * controller, registering itself for filter changes. Icon clicks and filter changes are forwarded
 * to one optional OnPreViewFilterSelectListener. show and hide animate translationY over 250 ms
 * from a posted runnable, so the panel's measured height is used.
 */
package com.baidu.ugc.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.ugc.R;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.ui.controller.SelectFilterController;
import com.baidu.ugc.ui.module.MyImageView;

/**
 * 预览页面滤镜选择界面
 */

public class PreViewFilterSelectView extends FrameLayout implements View.OnClickListener, SelectFilterController.OnFilterChangedListener {
    private MyImageView             mCloeImage;
    private MyImageView             mDoneImage;
    private RecyclerView            mFilterListView;
    private SelectFilterController  mSelectFilterController;
    /**
     * Read once at construction and handed to the controller; it is not refreshed later.
     */
    private int                     mArType;
    private OnPreViewFilterSelectListener mOnPreViewFilterSelectListener;

    /**
     * Callbacks for the hosting screen; with no listener set, all events are dropped.
     */
    public interface OnPreViewFilterSelectListener{
        void onCloseIconClick(View view);
        void onDoneIconClick(View view);
        void onFilterChanged(FilterItem filterItem,boolean isCanHandClick,int guideStatus);
    }

    public PreViewFilterSelectView(@NonNull Context context) {
        // Both shorter constructors delegate down to the three-argument one, where all setup
        // happens.
        this(context, null);
    }

    public PreViewFilterSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreViewFilterSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ugc_preview_view_filter_slecte, this);

        mFilterListView = (RecyclerView) findViewById(R.id.preview_filter_listview);
        mCloeImage = (MyImageView) findViewById(R.id.iv_close);
        mDoneImage = (MyImageView) findViewById(R.id.iv_save);
        mCloeImage.setOnClickListener(this);
        mDoneImage.setOnClickListener(this);
        mArType=ArSettings.getArBrandType();
        // The controller is created after the list view is found, since it takes that
        // RecyclerView.
        mSelectFilterController = new SelectFilterController(mFilterListView,context,mArType);
        mSelectFilterController.setOnFilterChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares by identity; both icons share this one listener.
        if (v == mCloeImage) {
            if (mOnPreViewFilterSelectListener != null) {
                // Passes this panel, not the clicked icon, as the view.
                mOnPreViewFilterSelectListener.onCloseIconClick(this);
            }
        } else if (v == mDoneImage) {
            if (mOnPreViewFilterSelectListener != null) {
                mOnPreViewFilterSelectListener.onDoneIconClick(this);
            }
        }
    }

    public void setOnPreViewFilterSelectListener(OnPreViewFilterSelectListener onPreViewFilterSelectListener){
        this.mOnPreViewFilterSelectListener = onPreViewFilterSelectListener;
    }

    /**
     * Returns the controller's last selected item, or null when there is no controller.
     */
    public FilterItem getLastSelectFilterItem() {
        if (mSelectFilterController != null) {
            return mSelectFilterController.getItemLastSelected();
        } else {
            return null;
        }
    }

    public void setLastFilterItem(FilterItem item) {
        if (mSelectFilterController != null){
            mSelectFilterController.setItemLastSelected(item);
        }
    }

    @Override
    public void onFilterChanged(FilterItem item, boolean isCanHandClick, int guideStatus) {
        if (mOnPreViewFilterSelectListener != null){
            mOnPreViewFilterSelectListener.onFilterChanged(item,isCanHandClick,guideStatus);
        }
    }



    /**
     * 控制选中的下标向右移动
     */
    public void setSelectedToRightIndex(){
        // Moves the selection one item right through the controller; setSelectedToLeftIndex below
        // does the same leftward.
        if (mSelectFilterController != null){
            mSelectFilterController.setSelectedToRightIndex();
        }
    }
    /**
     * 控制选中的下标向左移动
     */
    public void setSelectedToLeftIndex(){
        if (mSelectFilterController != null){
            mSelectFilterController.setSelectedToLeftIndex();
        }
    }



    public void show(){
        // Posting runs the animation later on the UI thread, by which time a laid-out panel
        // reports its real height rather than 0.
        post(new Runnable() {
            @Override
            public void run() {
            // Slides up from one full height below its resting place; with a height of 600 px,
            // translationY animates from 600 to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(PreViewFilterSelectView.this,"translationY",getHeight(),0);
            animator.setDuration(250);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible when the slide starts, so the panel appears as it moves in.
                    setVisibility(VISIBLE);
                }
            });
            animator.start();
            }
        });
    }

    public void hide(){
        post(new Runnable() {
            @Override
            public void run() {
                // Reverse slide, from 0 down to the panel's height.
                ObjectAnimator animator = ObjectAnimator.ofFloat(PreViewFilterSelectView.this,"translationY",0, getHeight());
                animator.setDuration(250);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // INVISIBLE, unlike GONE, keeps the panel laid out, so getHeight is still
                        // valid for the next show.
                        setVisibility(INVISIBLE);
                    }
                });
                animator.start();
            }
        });

    }


}
