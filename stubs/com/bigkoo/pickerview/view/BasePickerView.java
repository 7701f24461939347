package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for Android-PickerView's picker dialog (not served by any registry): a dialog at the
 * bottom of the screen with a bar (cancel, title, confirm) over a row of wheels. Confirm hands the
 * pick to {@link #onSubmit}; both buttons close the dialog.
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout mWheels;
    private final Dialog mDialog;

    BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.bgColorTitle);
        Button cancel = button(options.textContentCancel, options.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(options.context);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        Button submit = button(options.textContentConfirm, options.textColorConfirm);
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        mWheels = new LinearLayout(options.context);
        mWheels.setBackgroundColor(options.bgColorWheel);
        mWheels.setGravity(Gravity.CENTER);
        root.addView(mWheels);

        // Always a Dialog; the library by default lays the picker over the activity's content view
        // and uses a dialog only when set to.
        mDialog = new Dialog(options.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Button button(String text, int color) {
        Button button = new Button(mPickerOptions.context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setTextColor(color);
        return button;
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker has text colour and size setters only from API 29, so earlier the content
        // size and centre colour are not applied; the library applies them everywhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(mPickerOptions.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    mPickerOptions.textSizeContent, mPickerOptions.context.getResources().getDisplayMetrics()));
        }
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected abstract void onSubmit(View submit);

    /**
     * The dialog's own window animation is used either way.
     */
    public void show(boolean withAnim) {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
