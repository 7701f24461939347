/*
 * A RedTipImageView that draws a centred word over the image after the parent's own drawing of the
 * image and dot. The word is mText when it is set, otherwise the content description. When both
 * are empty, only the image shows.
 */
package com.baidu.sumeru.implugin.ui.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The input panel's "more" button: an icon, or a word (e.g. "发送") drawn in its middle, with the
 * red new-feature dot of RedTipImageView. While it shows its icon, the icon's word (its content
 * description) is drawn on it.
 */
public class ImageButtonText extends RedTipImageView {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";

    public ImageButtonText(Context context) {
        this(context, null);
    }

    public ImageButtonText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The 14sp default converted to pixels for this display; setTextSize later takes pixels
        // directly.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        // null is stored as empty, so onDraw falls back to the content description.
        mText = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setTextSize(float px) {
        mTextPaint.setTextSize(px);
        invalidate();
    }

    public void setColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn first, so the word lands on top of the image and the dot.
        super.onDraw(canvas);
        CharSequence word = TextUtils.isEmpty(mText) ? getContentDescription() : mText;
        if (!TextUtils.isEmpty(word)) {
            // Places the baseline so the text's vertical middle meets the view's middle; ascent is
            // negative and descent positive. For example, height 100, ascent -30 and descent 8
            // give y = 50 + 11 = 61.
            float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(word.toString(), getWidth() / 2f, y, mTextPaint);
        }
    }
}
