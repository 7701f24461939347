/*
 * An image button that cycles through three countdown choices, showing the icon for each and
 * storing the matching delay in CameraSelectUtils. Each setIconSrc call advances the position by
 * one and wraps to zero after the last. resetButton returns to position zero. Both go through
 * setBg, which writes the delay before changing the background.
 */
package com.baidu.ugc.ui.module;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baidu.ugc.R;
import com.baidu.ugc.utils.CameraSelectUtils;

public class CountDownSelectView extends AppCompatImageView {
    private int selectedPosition = 0;
    private int[] mIconSrc;

    public CountDownSelectView(Context context) {
        this(context, null);
    }

    public CountDownSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownSelectView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mIconSrc = new int[]{R.drawable.ic_record_time, R.drawable.ic_record_timethree, R.drawable.ic_record_timesix};
        resetButton();
    }

    public void setIconSrc(){
        if(mIconSrc == null || mIconSrc.length == 0){
            return;
        }
        // The position wraps around, stepping 0, 1, 2, 0 and so on across the three icons.
        if(mIconSrc != null && mIconSrc.length > 0 && (selectedPosition + 1 ) < mIconSrc.length){
            selectedPosition ++;
        }else {
            selectedPosition = 0;
        }
        setBg();
    }

    public void resetButton(){
        if(mIconSrc != null && mIconSrc.length > 0){
            selectedPosition = 0;
            setBg();
        }
    }



    private void setBg() {
            CameraSelectUtils.setSelectTime(getDelayTime());
            setBackgroundResource(mIconSrc[selectedPosition]);
    }

    /**
     * Position 0 means no delay, 1 maps to 3 seconds and 2 to 6 seconds; any other position gives
     * 0.
     */
    private int getDelayTime() {
        int time = 0;
        if(selectedPosition == 0){

        }else if(selectedPosition == 1){
            time = 3;
        }else if(selectedPosition == 2){
            time = 6;
        }
        return time;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }
}
