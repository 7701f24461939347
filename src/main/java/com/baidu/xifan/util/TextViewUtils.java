/*
 * Span and measurement helpers for TextView text. setTextMaxLines lays text out with StaticLayout
 * and cuts it with an ellipsis when it runs past a line limit. The color helpers split text at
 * given offsets into ranges and give each range a ForegroundColorSpan. They either set the result
 * on the TextView, in some cases after EmotionLoader.parseEmotion, or return the caller's
 * SpannableString with the spans added. measureSize measures a view with no size limits.
 */
package com.baidu.xifan.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.spswitch.emotion.EmotionLoader;
import com.baidu.spswitch.emotion.EmotionType;
import com.baidu.xifan.XifanApplication;

public class TextViewUtils {

    private static Typeface mTypeface;

    public static SpannableString setTextMaxLines(SpannableString spannableString, TextView textView, int witdh, int maxLength) {
        // Uses the TextView's own paint, so line breaks match its font at the given width in
        // pixels; 6dp of extra line spacing is passed in.
        StaticLayout staticLayout = new StaticLayout(spannableString, textView.getPaint(), witdh, Layout.Alignment.ALIGN_NORMAL, 0.0F, DimenUtils.dpToPx(textView.getContext(), 6f), true);
        // Text with at most maxLength lines comes back as the same instance. maxLength must be at
        // least 1 for the line lookup below to be valid.
        if (staticLayout.getLineCount() > maxLength) {
            // getLineEnd(maxLength - 1) is the offset just past the last character of line number
            // maxLength; for example, 45 when the third of three allowed lines ends there.
            int index = staticLayout.getLineEnd(maxLength - 1);
            for (int i = index; i < spannableString.length(); i++) {
                if (("" + spannableString.charAt(index)).equals("\r\n")) {
                    String string = staticLayout.getText().toString();
                    int indexEnd = staticLayout.getLineStart(maxLength - 1);
                    int width = (int) (witdh - measureTextWidth(textView, string.substring(indexEnd, i + 1)));
                    if (width <= 0) {
                        index = i - 1;
                        break;
                    }
                } else {
                    break;
                }
            }
            String string = staticLayout.getText().toString();
            // The cut also drops the character just before index: with index 45, characters 0 to
            // 43 are kept and "..." is appended. The result is a new plain SpannableString, so
            // spans on the input are lost.
            string = string.substring(0, index - 1) + "...";

            spannableString = new SpannableString(string);
        }
        return spannableString;
    }

    // 测量文本宽度
    public static float measureTextWidth(TextView textView, String str) {
        // Measures the string as one unwrapped line, in pixels, using the TextView's current size
        // and typeface.
        Paint paint = textView.getPaint();
        return paint.measureText(str);
    }

    public static void setTextTwoColor(TextView textView, int position1, int colorId1, int colorId2) {
        // Built from the plain string, so existing spans on the TextView are dropped. [0,
        // position1) gets colorId1 and the rest gets colorId2. The color ids are resource ids
        // resolved through getColor, and position1 must lie between 0 and the text length.
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorId1)), 0, position1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorId2)), position1, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colored text passes through parseEmotion before it is set.
        CharSequence charSequence = EmotionLoader.getInstance().parseEmotion(EmotionType.EMOTION_CLASSIC_TYPE,
                XifanApplication.getContext(), spannableString, textView);
        textView.setText(charSequence);
    }

    public static SpannableString setTextTwoColor(Context context, SpannableString spannableString, int position1, int colorId1, int colorId2) {
        // Adds the spans to the caller's SpannableString in place and returns that same object.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId1)), 0, position1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId2)), position1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setTextTwoColor(Context context, SpannableString spannableString, int position1, int position2, int colorId1, int colorId2) {
        // colorId2 colors both outer ranges and colorId1 colors the middle one; for example,
        // "ab123cd" with offsets 2 and 5 colors "123" with colorId1.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId2)), 0, position1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId1)), position1, position2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId2)), position2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static void setTextThreeColor(TextView textView, int position1, int position2, int colorId1, int colorId2, int colorId3) {
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        // Like the TextView two-color version with a second boundary at position2, which needs
        // position1 ≤ position2 ≤ text length; there is no emotion parsing here.
        spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorId1)), 0, position1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorId2)), position1, position2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorId3)), position2, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static void setTextFourColor(TextView textView, int position1, int position2, int position3, int colorId1, int colorId2, int colorId3, int colorId4) {
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        // The offsets must not decrease, position1 ≤ position2 ≤ position3 ≤ text length, or
        // setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorId1)), 0, position1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorId2)), position1, position2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorId3)), position2, position3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorId4)), position3, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static SpannableString setTextFourColor(Context context, SpannableString spannableString, int position1, int position2, int position3, int colorId1, int colorId2, int colorId3, int colorId4) {
        // In-place counterpart of the TextView four-color version; it returns the same
        // SpannableString it was given.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId1)), 0, position1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId2)), position1, position2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId3)), position2, position3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId4)), position3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static void setTextColorAndBold(TextView textView, int position, int colorId) {
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        // The whole text ends up in colorId, because the span after position uses the same color;
        // only [0, position) is bold.
        spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorId)), 0, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorId)), position, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharSequence charSequence = EmotionLoader.getInstance().parseEmotion(EmotionType.EMOTION_CLASSIC_TYPE,
                XifanApplication.getContext(), spannableString, textView);
        textView.setText(charSequence);
    }

    /**
     * 测量"文字"或者"View"的宽高
     */
    public static Size measureSize(View textView) {
        // A RelativeLayout with no layout params is given MATCH_PARENT width and WRAP_CONTENT
        // height before measuring.
        if (textView instanceof RelativeLayout && textView.getLayoutParams() == null) {
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // UNSPECIFIED in both directions lets the view take its natural size; for example, a
        // single-line TextView reports the full width of its text.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Size size = new Size(textView.getMeasuredWidth(), textView.getMeasuredHeight());
        return size;
    }

    /**
     * Holds the two measured values; the no-argument constructor leaves both at 0.
     */
    public static class Size {
        private int width;
        private int height;

        public Size() {

        }

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getMeasuredWidth() {
            return width;
        }

        public int getMeasuredHeight() {
            return height;
        }
    }


}
