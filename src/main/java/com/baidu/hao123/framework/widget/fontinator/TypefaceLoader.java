/*
 * Gives a TextView a font from assets/fonts/. get reads the font name from the view's unnamespaced
 * "font" attribute and loads it through a cache shared by the whole process. inject wraps a text
 * being set in a span of that font. setFont swaps the font and sets the current text again so it
 * is wrapped anew.
 */
package com.baidu.hao123.framework.widget.fontinator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a text view's text in a font from assets/fonts/, named by the view's "font" attribute or
 * setFont. The text is wrapped in a span of that font as it is set.
 */
public class TypefaceLoader {
    private static final String FONT_ATTRIBUTE = "font";
    /**
     * Loaded fonts by name, shared by all loaders and guarded by the synchronized load. A font
     * that fails to load is not stored, so it is tried again on the next request.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private final TextView mView;
    private Typeface mTypeface;

    private TypefaceLoader(TextView view) {
        mView = view;
    }

    public static TypefaceLoader get(TextView view, Context context, AttributeSet attrs) {
        TypefaceLoader loader = new TypefaceLoader(view);
        String font = attrs == null ? null : attrs.getAttributeValue(null, FONT_ATTRIBUTE);
        if (!TextUtils.isEmpty(font)) {
            loader.mTypeface = load(context, font);
        }
        return loader;
    }

    private static synchronized Typeface load(Context context, String font) {
        Typeface typeface = CACHE.get(font);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
                CACHE.put(font, typeface);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return typeface;
    }

    /** Chooses the font and sets the view's text again in it. */
    public void setFont(String font) {
        mTypeface = TextUtils.isEmpty(font) ? null : load(mView.getContext(), font);
        mView.setText(mView.getText());
    }

    /**
     * The text to set: wrapped in the font when the loader has one (loader may be null while the
     * view is still being built).
     */
    public static Pair<CharSequence, TextView.BufferType> inject(TypefaceLoader loader, CharSequence text,
                                                                  TextView.BufferType type) {
        if (loader == null || loader.mTypeface == null || TextUtils.isEmpty(text)) {
            return new Pair<>(text, type);
        }
        SpannableString spannable = new SpannableString(text);
        // INCLUSIVE_INCLUSIVE makes text inserted at either end take the font too. The buffer type
        // becomes SPANNABLE to match the SpannableString.
        spannable.setSpan(new FontSpan(loader.mTypeface), 0, spannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return new Pair<CharSequence, TextView.BufferType>(spannable, TextView.BufferType.SPANNABLE);
    }

    private static final class FontSpan extends MetricAffectingSpan {
        private final Typeface mTypeface;

        FontSpan(Typeface typeface) {
            mTypeface = typeface;
        }

        /**
         * The typeface is set for measuring as well as drawing, so line widths and breaks match
         * the drawn glyphs.
         */
        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(mTypeface);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(mTypeface);
        }
    }
}
