/*
 * Abstract dialog fragment for bottom input sheets: subclasses supply a layout id, and
 * onCreateView sets up the dialog window before inflating that layout into a root view that can
 * take focus.
 */
package com.baidu.xifan.ui.widget.input;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.xifan.R;

public abstract class BaseInputDialog extends DialogFragment {

    public abstract int getLayoutId();

    public abstract View getFocusView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up before inflation and reads getDialog(), so this works only while
        // the fragment is shown as a dialog.
        initWindow();
        View view = inflater.inflate(getLayoutId(), container, false);
        view.setFocusableInTouchMode(true);
        return view;
    }

    private void initWindow() {
        // 设置可在外部点击取消
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Zero decor padding plus MATCH_PARENT width and height make the transparent window cover
        // the screen, while gravity pins its content to the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Edits to the fetched attributes take effect only once they are written back here.
        window.setAttributes(attributes);
    }
}
