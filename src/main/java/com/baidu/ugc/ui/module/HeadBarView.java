/*
 * Top toolbar with close, camera switch and countdown buttons, each tap forwarded to an
 * IonClickHeaderBarListener. The countdown button is shown only when UgcSdk's start data lists a
 * timer button. Its selected position picks the toast text handed back to the listener.
 */
package com.baidu.ugc.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.utils.ResourceReader;

/**
 * desc  : 拍摄页顶部工具栏
 */
public class HeadBarView extends RelativeLayout implements View.OnClickListener {
    private ImageView mCloseImg;
    private ImageView mSwitchCamera;
    private CountDownSelectView mCountdown;
    private IonClickHeaderBarListener mListener;

    /**
     * Only the two-argument constructor calls init; this one and the three-argument one leave the
     * buttons unbuilt and null.
     */
    public HeadBarView(Context context) {
        super(context);
    }

    public HeadBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.ugc_capture_header_bar_layout, null);

        mSwitchCamera = (ImageView) rootView.findViewById(R.id.ugc_capture_switch);
        mCountdown = (CountDownSelectView) rootView.findViewById(R.id.ugc_capture_countdown);
        mCloseImg = (ImageView) rootView.findViewById(R.id.ugc_capture_close);

        mSwitchCamera.setOnClickListener(this);
        mCountdown.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);
        // Without a timer entry, the countdown button keeps the visibility set in its layout.
        if (UgcSdk.getInstance().getStartData().getCameraBtns() != null &&
                UgcSdk.getInstance().getStartData().getCameraBtns().contains("timer")) {
            mCountdown.setVisibility(VISIBLE);
        }

        addView(rootView);
    }

    /**
     * 设置切换摄像头是否可点击
     */
    public void setSwitchCameraEnable(boolean isEnable) {
        mSwitchCamera.setEnabled(isEnable);
    }


    /**
     * 设置顶部工具栏点击监听
     */
    public void setListener(IonClickHeaderBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ugc_capture_close) {
            if (mListener != null) {
                mListener.setFinish();
            }
        } else if (i == R.id.ugc_capture_switch) {
            // Disabled before notifying, so further taps are ignored until the host calls
            // setSwitchCameraEnable(true).
            setSwitchCameraEnable(false);
            if (mListener != null) {
                mListener.switchCamera();
            }
        } else if (i == R.id.ugc_capture_countdown) {
            // Without a listener the tap does nothing, not even the icon change; with one, the
            // icon call comes first and the tip is read after it.
            if (mListener != null) {
                mCountdown.setIconSrc();
                mListener.setDelayTimer();
                mListener.setShowCountDownChangeToast(getCountDownTip());
            }
        }
    }

    /**
     * 重置倒计时按钮
     */
    public void resetDelayTimeButton(){
        if (mCountdown != null){
            mCountdown.resetButton();
        }
    }

    /**
     * Positions 0, 1 and 2 map to the close, three and six strings; any other position, or a
     * missing button, gives an empty string.
     */
    private String getCountDownTip() {
        if (mCountdown == null) {
            return "";
        }
        return mCountdown.getSelectedPosition() == 0 ? ResourceReader.getString(R.string.ugc_capture_countdown_close) :
                mCountdown.getSelectedPosition() == 1 ? ResourceReader.getString(R.string.ugc_capture_countdown_three) :
                        mCountdown.getSelectedPosition() == 2 ? ResourceReader.getString(R.string.ugc_capture_countdown_six) : "";

    }


    public interface IonClickHeaderBarListener {
        void setFinish();

        void switchCamera();

        void setDelayTimer();

        void setShowCountDownChangeToast(String toast);
    }
}
