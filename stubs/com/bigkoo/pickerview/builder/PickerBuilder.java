package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for Android-PickerView's builders (not served by any registry): the settings both
 * pickers share. Line spacing and the divider colour are kept but not applied: the wheels are the
 * platform's NumberPicker.
 */
@SuppressWarnings("unchecked")
public abstract class PickerBuilder<B extends PickerBuilder<B>> {
    protected final PickerOptions mPickerOptions;

    PickerBuilder(Context context) {
        mPickerOptions = new PickerOptions(context);
    }

    public B setTitleText(String text) {
        mPickerOptions.textContentTitle = text;
        return (B) this;
    }

    public B setTitleSize(int textSizeTitle) {
        mPickerOptions.textSizeTitle = textSizeTitle;
        return (B) this;
    }

    public B setTitleColor(int textColorTitle) {
        mPickerOptions.textColorTitle = textColorTitle;
        return (B) this;
    }

    public B setTitleBgColor(int bgColorTitle) {
        mPickerOptions.bgColorTitle = bgColorTitle;
        return (B) this;
    }

    public B setBgColor(int bgColorWheel) {
        mPickerOptions.bgColorWheel = bgColorWheel;
        return (B) this;
    }

    public B setCancelText(String textContentCancel) {
        mPickerOptions.textContentCancel = textContentCancel;
        return (B) this;
    }

    public B setCancelColor(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return (B) this;
    }

    public B setSubmitText(String textContentConfirm) {
        mPickerOptions.textContentConfirm = textContentConfirm;
        return (B) this;
    }

    public B setSubmitColor(int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return (B) this;
    }

    public B setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return (B) this;
    }

    public B setTextColorCenter(int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return (B) this;
    }

    public B setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return (B) this;
    }

    public B setDividerColor(int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return (B) this;
    }
}
