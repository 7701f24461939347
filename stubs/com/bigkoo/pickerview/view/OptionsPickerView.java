package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Stand-in for Android-PickerView's options picker (not served by any registry): one wheel showing
 * each option's text; confirm hands on the index of the option shown.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker mWheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel = addWheel();
        mWheel.setWrapSelectorWheel(false);
    }

    public void setPicker(List<T> options) {
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            // Shown as String.valueOf; the library shows getPickerViewText() for items
            // implementing its IPickerViewData.
            texts[i] = String.valueOf(options.get(i));
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(0, texts.length - 1));
        mWheel.setDisplayedValues(texts.length == 0 ? null : texts);
        setSelectOptions(mPickerOptions.option1);
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        mWheel.setValue(option1);
    }

    @Override
    protected void onSubmit(View submit) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mWheel.getValue(), 0, 0, submit);
        }
    }
}
