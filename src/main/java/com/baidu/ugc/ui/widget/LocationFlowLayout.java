/*
 * Wrapping row of tappable location chips built from a list of location models, with at most one
 * chip selected. setData replaces the list and rebuilds the chips, clearing any selection. Each
 * chip's tag holds its list index. A tap toggles that chip, deselects the others and reports the
 * selected model, or null, to the listener. getCurrentSelected maps the stored index back into the
 * list.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.location.LocationInfoModel;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class LocationFlowLayout extends FlexboxLayout {

    private static final int MAX_LENGTH = 6;

    /**
     * Caps how many chips are built; zero or a negative value builds none while the layout stays
     * visible.
     */
    private int mDisplayNum;
    private List<TextView> mTextViewList = new ArrayList<>();
    private OnClickLocationListener mClickLocationListener;
    /**
     * -1 means nothing is selected; otherwise it is the selected chip's position, which is also
     * its list index.
     */
    private int mCurrentSelectedIndex = -1;
    private List<LocationInfoModel> mLocationInfoModelList = new ArrayList<>();

    public interface OnClickLocationListener {
        void onClickLocation(LocationInfoModel locationInfoModel);
    }

    public LocationFlowLayout(Context context) {
        this(context, null);
    }

    public LocationFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickLocationListener(OnClickLocationListener clickLocationListener) {
        this.mClickLocationListener = clickLocationListener;
    }

    /**
     * The list is stored by reference, so getCurrentSelected reads whatever the caller's list
     * holds at that time.
     */
    public void setData(List<LocationInfoModel> locationInfoModelList, int displayNum) {
        this.mLocationInfoModelList = locationInfoModelList;
        this.mDisplayNum = displayNum;
        initView();
    }

    private void initView() {
        // The chips and the selection of earlier data go first.
        removeAllViews();
        mTextViewList.clear();
        mCurrentSelectedIndex = -1;
        // A null or empty list hides the whole layout and builds no chips; a later list shows it again.
        if (mLocationInfoModelList == null || mLocationInfoModelList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 根据新数据设置控制 位置数量
        int newSize = Math.min(mLocationInfoModelList.size(), mDisplayNum);
        for (int i = 0; i < newSize; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_location, this, false);
            addView(view);
            final TextView locationText = (TextView) view.findViewById(R.id.tv_location_text);
            mTextViewList.add(locationText);
            // 设置 addressName
            String addressName = parseAddressName(mLocationInfoModelList.get(i));
            locationText.setText(addressName);
            // 设置 tag，点击时记录 index 位置
            locationText.setTag(i);

            locationText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected chip clears the selection and tapping another moves it.
                    // E.g. with chip 0 selected, tapping chip 2 sets the index to 2,
                    // notifySelectedChanged turns chip 0 off, and the listener gets item 2.
                    // Tapping chip 2 again sets -1 and the listener gets null.
                    locationText.setSelected(!locationText.isSelected());
                    mCurrentSelectedIndex = locationText.isSelected() ? (int) locationText.getTag() : -1;
                    notifySelectedChanged();
                    if (mClickLocationListener != null) {
                        mClickLocationListener.onClickLocation(getCurrentSelected());
                    }
                }
            });
        }
    }

    public LocationInfoModel getCurrentSelected() {
        if (mLocationInfoModelList == null || mLocationInfoModelList.isEmpty()) {
            return null;
        }
        if (mCurrentSelectedIndex == -1) {
            return null;
        }
        // Returns null when the stored index lies past the end of the current list.
        if (mCurrentSelectedIndex > mLocationInfoModelList.size() - 1) {
            return null;
        }
        return mLocationInfoModelList.get(mCurrentSelectedIndex);
    }

    private String parseAddressName(LocationInfoModel locationInfoModel) {
        if (locationInfoModel != null && !TextUtils.isEmpty(locationInfoModel.getName())) {
            String addressName = locationInfoModel.getName();
            // 太长的字符使用省略号
            addressName = addressName.length() > MAX_LENGTH ? addressName.substring(0, MAX_LENGTH) + "..." : addressName;
            return addressName;
        } else {
            return null;
        }
    }

    /**
     * Only turns off chips other than the selected one; the tapped chip's own state was already
     * set by its click handler.
     */
    private void notifySelectedChanged() {
        if (mTextViewList == null || mTextViewList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mTextViewList.size(); i++) {
            if (mCurrentSelectedIndex != i) {
                mTextViewList.get(i).setSelected(false);
            }
        }
    }
}
