/*
 * Bottom panel whose body is the setting panel layout, placed in the container prepared by
 * BaseBottomPanel.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.xifan.R;

public class BottomSettingPanel extends BaseBottomPanel {
    public BottomSettingPanel(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addContentView() {
        // Inflated with a null root, so the layout's own root layout params are dropped and
        // addView applies the container's defaults.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_setting_panel_layout, null, false);
        mContentContainerViewGroup.addView(contentView);
    }


}
