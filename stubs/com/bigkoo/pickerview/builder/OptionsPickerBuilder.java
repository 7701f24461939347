package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Stand-in for Android-PickerView's options picker builder (not served by any registry).
 */
public class OptionsPickerBuilder extends PickerBuilder<OptionsPickerBuilder> {

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        super(context);
        mPickerOptions.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mPickerOptions);
    }
}
