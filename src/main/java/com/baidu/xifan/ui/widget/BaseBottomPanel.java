/*
 * Base bottom sheet whose constructor sets a shared layout, makes the sheet background
 * transparent, wires the cancel text to dismiss and then calls addContentView. addContentView
 * therefore runs during construction, before subclass constructors and field initializers run.
 * Subclasses must add their views to mContentContainerViewGroup.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.R;

public abstract class BaseBottomPanel extends BottomSheetDialog {

    protected ViewGroup mContentContainerViewGroup;
    public BaseBottomPanel(@NonNull Context context) {
        super(context);
        setContentView();
    }

    private void setContentView() {
        setContentView(R.layout.base_bottom_panel_layout);
        View shadowView = findViewById(R.id.design_bottom_sheet);
        // The design_bottom_sheet view belongs to BottomSheetDialog's frame; the null check keeps
        // a missing view from failing construction.
        if (shadowView != null) {
            shadowView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }
        mContentContainerViewGroup = findViewById(R.id.bottom_panel_content_container);
        // The layout must contain tv_cancel, or this throws NullPointerException.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        addContentView();
    }

    protected abstract void addContentView();
}
