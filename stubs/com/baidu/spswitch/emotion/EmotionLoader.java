/*
 * Stand-in for the emotion panel library's EmotionLoader (com.baidu.spswitch): the classic
 * emotions, each written in a text as its name in brackets ("[微笑]") and shown as a plain
 * placeholder, a solid circle of its own colour, the size of the text.
 */
package com.baidu.spswitch.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmotionLoader {
    private static final String[] CLASSIC_NAMES = {
            "[微笑]", "[大笑]", "[哭]", "[生气]", "[惊讶]", "[害羞]", "[赞]", "[爱心]"};
    private static final int[] CLASSIC_COLORS = {
            0xFFF5B800, 0xFFFF7A00, 0xFF2E86DE, 0xFFD63031, 0xFF8E44AD, 0xFFFF6FA8, 0xFF27AE60, 0xFFE84393};
    private static final Pattern NAME = Pattern.compile("\\[[^\\[\\]]+\\]");

    private static final EmotionLoader INSTANCE = new EmotionLoader();

    private EmotionLoader() {
    }

    public static EmotionLoader getInstance() {
        return INSTANCE;
    }

    /** The names of the emotions of a type, in panel order. */
    public String[] getEmotionNames(EmotionType type) {
        return CLASSIC_NAMES.clone();
    }

    /** The emotion's placeholder, size pixels across; null for a name that is no emotion. */
    public Drawable getEmotionDrawable(EmotionType type, String name, int size) {
        for (int i = 0; i < CLASSIC_NAMES.length; i++) {
            if (CLASSIC_NAMES[i].equals(name)) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(CLASSIC_COLORS[i]);
                drawable.setBounds(0, 0, size, size);
                return drawable;
            }
        }
        return null;
    }

    /**
     * The text with each emotion name shown as the emotion, the size of the view's text; the spans
     * the text already has stay.
     */
    public SpannableString parseEmotion(EmotionType type, Context context, CharSequence text, TextView textView) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int size = textView != null ? Math.round(textView.getTextSize() * 1.2f)
                : Math.round(20 * context.getResources().getDisplayMetrics().density);
        Matcher matcher = NAME.matcher(spannable);
        while (matcher.find()) {
            Drawable drawable = getEmotionDrawable(type, matcher.group(), size);
            if (drawable != null) {
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(),
                        matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
