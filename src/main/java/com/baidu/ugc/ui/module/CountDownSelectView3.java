/*
 * A popup row of radio buttons for choosing the capture countdown: a leading no-delay option, then
 * one option per string in seconds. Each option parses its text as an integer and starts selected
 * if that value equals the delay stored in CameraSelectUtils. On click it stores its delay and,
 * through setSelected, becomes the only selected option. Selection uses each view's selected state
 * rather than RadioButton checking, and is matched by the view ids held in mRadioButtons.
 */
package com.baidu.ugc.ui.module;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.baidu.ugc.R;
import com.baidu.ugc.utils.CameraSelectUtils;
import com.baidu.ugc.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CountDownSelectView3 extends PopupWindow {
    /**
     * The option views in display order; index 0 is the no-delay option.
     */
    private List<View> mRadioButtons;

    private LinearLayout mLinearLayout;

    public  CountDownSelectView3(Context context, ArrayList<String> seconds){
        init(context,seconds);
    }

    private void init(Context context,ArrayList<String> seconds){
        View view= LayoutInflater.from(context).inflate(R.layout.ugc_capture_select_countdown_layout, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mLinearLayout = (LinearLayout)view.findViewById(R.id.ugc_capture_select_time_view);
        mRadioButtons = new ArrayList<View>();
        // The loop runs one step past seconds.size(). Step 0 adds the "0" option, and each later
        // step i uses seconds.get(i - 1), so seconds ["3","6"] gives the row none, 3, 6.
        for(int i = 0; i < seconds.size() + 1;i++){
            View radioButton = null;
            if(i == 0){
                radioButton = createItemView(context,"0");
            }else {
                radioButton = createItemView(context,seconds.get(i - 1));
            }
            // Options whose text does not parse as an integer come back null and are left out of
            // both the row and the list.
            if(view == null || radioButton == null){
                continue;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
            if(i != 0){
                // Every option after the first gets a 26 dp gap on its left.
                layoutParams.leftMargin = UIUtils.dip2px(context,26);
            }
            view.setLayoutParams(layoutParams);
            mLinearLayout.addView(radioButton,layoutParams);
            mRadioButtons.add(radioButton);
        }
    }



    private View createItemView(Context context,final String time) {
        final RadioButton radioButton = new RadioButton(context);
        // A generated unique id lets setSelected match the clicked view against the list.
        radioButton.setId(View.generateViewId());
        radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.ugc_capture_select_selector));
        radioButton.setTextSize(14);
        radioButton.setPadding(UIUtils.dip2px(context,6),0,0,0);
        ColorStateList csl = context.getResources().getColorStateList(R.color.ugc_capture_select_time_selector);
        radioButton.setTextColor(csl);
        if(TextUtils.equals(time,"0")){
            radioButton.setText(R.string.ugc_capture_select_time_none);
        }else {
            // A non-zero value shows its raw string with a seconds suffix appended.
            radioButton.setText(time + "秒");
        }
        try{
            if(CameraSelectUtils.getmDelayTime() == Integer.parseInt(time)){
                radioButton.setSelected(true);
            }
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        CameraSelectUtils.setSelectTime(Integer.parseInt(time));
                        // This call resolves to the popup's own setSelected(int), which clears the
                        // selected state on every other option.
                        setSelected(v.getId());
                    }catch (NumberFormatException e){

                    }
                }
            });
        }catch (NumberFormatException e){
            return null;
        }
        return radioButton;
    }

    public void setSelected(int checkedId){
        if(mRadioButtons == null || mRadioButtons.size() == 0){
            return;
        }
        for (int i = 0 ;i < mRadioButtons.size();i++){
            View radioButton = mRadioButtons.get(i);
            radioButton.setSelected(radioButton.getId() == checkedId);
        }
    }

    public void resetButton(){
        // This selects the first, no-delay option in the view only; it writes no delay to
        // CameraSelectUtils.
        setSelected(mRadioButtons.get(0).getId());
    }

}
