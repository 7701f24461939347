/*
 * A TextView that fills its text, click listener, background, text color and visibility from a
 * data object, passes text through a typeface loader, and can take its text size from a shared
 * table instead of from callers. Each constructor creates a ViewProxy that registers the view, and
 * the proxy holds binding names read from XML. setDataContext hands the data to the proxy and then
 * reads each bound value back out. Text size comes from the row of TextSizeConfig.STATIC_TEXTSIZE
 * picked by an index and the column picked by TextSizeManager's current setting. When a measure
 * listener is set, onMeasure measures twice to report the height without and with the line or
 * height limit.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;
import com.baidu.hao123.framework.manager.changetextsize.ISize;
import com.baidu.hao123.framework.manager.changetextsize.TextSizeConfig;
import com.baidu.hao123.framework.manager.changetextsize.TextSizeManager;
import com.baidu.hao123.framework.utils.OSUtils;
import com.baidu.hao123.framework.widget.fontinator.TypefaceLoader;
import com.baidu.hao123.framework.widget.fontinator.Typefaceable;

/**
 * 继承自TextView类,实现对IDataContext方法的实现
 */
public class MTextView extends TextView implements IDataContext, ISize, IView, Typefaceable {
    /**
     * Kinds of limit recorded in mMaxMode: LINES means mMaximum counts lines, and PIXELS means it
     * is a height in pixels.
     */
    protected static final int LINES = 1;
    protected static final int PIXELS = 2;
    protected ViewProxy mProxy;
    /**
     * Holds the last line or height limit, stored only when OSUtils.hasJellyBean() is false so
     * getMaxLines and onMeasure can read it back; it starts as an unlimited line count.
     */
    protected int mMaximum = Integer.MAX_VALUE;
    protected int mMaxMode = LINES;
    /**
     * When this is non-null, onMeasure runs a second measure pass so it can report both heights.
     */
    protected IMeasureListener mMeasureListener;
    /**
     * Set true once a non-negative size index is read from XML or a valid one is passed to
     * setTextSizeArrayIndex; nothing in this class resets it to false.
     */
    private boolean canChangeTextsize = false;
    private int textSizeArrayIndex = -1;
    /**
     * Kept for applyEachTextsize, which returns without change while this is null, as it is until
     * the constructor body runs.
     */
    private Context context;
    /**
     * Assigned in initializeAttr, or with no attributes by the single-argument constructor. It is
     * null while TextView's own constructor runs.
     */
    private TypefaceLoader typefaceLoader;

    /**
     * 测量完成后回调:不限行数时的高度与实际高度
     */
    public interface IMeasureListener {
        void onMeasured(int origHeight, int actualHeight);
    }

    public MTextView(Context context) {
        super(context);
        this.context = context;
        initializeView(context);
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initializeView(context);
        initializeAttr(context, attrs, 0);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initializeView(context);
        initializeAttr(context, attrs, defStyle);
    }

    public void setMeasureListener(IMeasureListener listener) {
        mMeasureListener = listener;
    }

    /**
     * With a listener set, lifts the line limit, measures to get the full height, restores the old
     * limit, measures again and reports both heights. For example, text that needs 5 lines under
     * setMaxLines(2) reports the 5-line height as origHeight and the 2-line height as
     * actualHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMeasureListener != null) {
            int origHeight, actualHeight;
            int origMaxLines = getMaxLines();
            // Both limits are read before setMaxLines below runs, because on older platforms that
            // override overwrites mMaximum and mMaxMode.
            int origMaxHeight = OSUtils.hasJellyBean() ? getMaxHeight() : mMaximum;
            setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            origHeight = getMeasuredHeight();
            // getMaxLines gives -1 when the limit is in pixels, so the pixel height is restored
            // instead of a line count.
            if (origMaxLines == -1) {
                setMaxHeight(origMaxHeight);
            } else {
                setMaxLines(origMaxLines);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            actualHeight = getMeasuredHeight();
            mMeasureListener.onMeasured(origHeight, actualHeight);
            // The size from the second pass, taken under the restored limit, is the one the view
            // keeps.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setHeight(int pixels) {
        super.setHeight(pixels);
        // Where hasJellyBean is false, a pixel limit is mirrored locally so getMaxLines returns -1
        // and onMeasure can restore the height.
        if (!OSUtils.hasJellyBean()) {
            mMaximum = pixels;
            mMaxMode = PIXELS;
        }
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        super.setMaxHeight(maxHeight);
        if (!OSUtils.hasJellyBean()) {
            mMaximum = maxHeight;
            mMaxMode = PIXELS;
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // Records a line limit locally so getMaxLines can return it without asking TextView.
        if (!OSUtils.hasJellyBean()) {
            mMaximum = lines;
            mMaxMode = LINES;
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (!OSUtils.hasJellyBean()) {
            mMaximum = maxLines;
            mMaxMode = LINES;
        }
    }

    /**
     * Returns TextView's own value where hasJellyBean holds. Otherwise it returns the mirrored
     * line count, or -1 when the last limit set was in pixels.
     */
    @Override
    public int getMaxLines() {
        if (OSUtils.hasJellyBean()) {
            return super.getMaxLines();
        }
        if (mMaxMode == LINES) {
            return mMaximum;
        }
        return -1;
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * When the proxy accepts a text, click or background binding name, that static value is
     * cleared until setDataContext supplies one. Foreground and visibility names are only stored.
     */
    protected void initializeAttr(Context context, AttributeSet attrs, int defStyle) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        String textString = arr.getString(R.styleable.DataContext_binding_text);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_text, textString)) {
            setText(null);
        }

        String clickString = arr.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, clickString)) {
            setOnClickListener(null);
        }

        String bkgString = arr.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, bkgString)) {
            setBackgroundResource(0);
        }

        String fgString = arr.getString(R.styleable.DataContext_binding_forground);
        mProxy.setBindingValue(R.styleable.DataContext_binding_forground, fgString);

        String visString = arr.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, visString);

        arr.recycle();

        typefaceLoader = TypefaceLoader.get(this, context, attrs);

        TypedArray tArr = getContext().obtainStyledAttributes(attrs, R.styleable.ChangeTextSize, defStyle, 0);
        // The value is -1 when the attribute is absent, which leaves text size under caller
        // control. An index past the end of the table still sets the flag, but applySize then
        // changes nothing.
        textSizeArrayIndex = tArr.getInt(R.styleable.ChangeTextSize_textSizeArrayIndex, -1);
        if (textSizeArrayIndex >= 0) {
            canChangeTextsize = true;
        }
        tArr.recycle();
        applySize();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView stores the text and buffer type as returned by the typeface loader.
        final Pair<CharSequence, BufferType> data = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(data.first, data.second);
    }

    /**
     * Works only after construction, once typefaceLoader has been assigned.
     */
    public void setFont(String font) {
        typefaceLoader.setFont(font);
    }

    public void setFont(@StringRes int fontRes) {
        typefaceLoader.setFont(getResources().getString(fontRes));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the registration that initializeView made in the constructor.
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int key, String singleName) {
        mProxy.setBindingValue(key, singleName);
    }

    /**
     * Stores the data in the proxy first, then re-reads each declared binding; a binding that was
     * not declared leaves its property untouched. An exception is printed, and it skips every
     * binding after the one that threw.
     */
    @Override
    public void setDataContext(Object data) {
        mProxy.setDataContext(data);
        try {
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_text)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_text);
                if (val != null) {
                    // A CharSequence is passed through as it is; other values become strings, so
                    // an Integer 42 shows as "42".
                    if (val instanceof CharSequence) {
                        setText((CharSequence) val);
                    } else {
                        setText(String.valueOf(val));
                    }
                } else {
                    setText(null);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                if (val != null && val instanceof View.OnClickListener) {
                    setOnClickListener((View.OnClickListener) val);
                } else {
                    setOnClickListener(null);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                // An Integer is applied as a background resource through ThemeHelper; any other
                // value clears the background.
                if (val != null && val instanceof Integer) {
                    ThemeHelper.setBackgroundResourceID(this, (Integer) val);
                } else {
                    setBackgroundResource(0);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_forground)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_forground);
                // Unlike the other bindings, a null or non-Integer value leaves the text color as
                // it is.
                if (val != null && val instanceof Integer) {
                    ThemeHelper.setTextColor(this, (Integer) val);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                // Any value other than an Integer makes the view visible.
                if (val != null && val instanceof Integer) {
                    setVisibility((Integer) val);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Object getDataContext() {
        return mProxy.getDataContext();
    }

    @Override
    public void setFragment(IFragment fragment) {
        mProxy.setFragment(fragment);
    }

    @Override
    public IFragment getFragment() {
        return mProxy.getFragment();
    }

    public void setTextSizeArrayIndex(int index) {
        // An index outside the table is ignored, and the flag and the index stay as they were.
        if (index >= 0 && index < TextSizeConfig.STATIC_TEXTSIZE.length) {
            canChangeTextsize = true;
            textSizeArrayIndex = index;
            applySize();
        }
    }

    @Override
    public boolean isSupportChangeSize() {
        return canChangeTextsize;
    }

    /**
     * Does nothing unless table sizing is enabled and the index falls inside the table.
     */
    @Override
    public void applySize() {
        if (!canChangeTextsize) {
            return;
        }
        if (textSizeArrayIndex >= 0 && textSizeArrayIndex < TextSizeConfig.STATIC_TEXTSIZE.length) {
            int[] textSizeArrary = TextSizeConfig.STATIC_TEXTSIZE[textSizeArrayIndex];
            applyEachTextsize(context, textSizeArrary);
        }
    }

    /**
     * Picks the column for the current setting, in sp: SMALL 0, NORMAL 1, BIG 2, LARGE 3. For
     * example, index 2 with BIG uses STATIC_TEXTSIZE[2][2]. It calls super.setTextSize to bypass
     * the overrides below, which would route back here. A setting that matches none of the cases
     * leaves the size unchanged.
     */
    private void applyEachTextsize(Context context, int[] textSizeArrary) {
        if (context == null) {
            return;
        }
        switch (TextSizeManager.getInstance().getTextSize(context)) {
            case SMALL:
                super.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeArrary[0]);
                break;
            case NORMAL:
                super.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeArrary[1]);
                break;
            case BIG:
                super.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeArrary[2]);
                break;
            case LARGE:
                super.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeArrary[3]);
                break;
        }
    }
    
    /**
     * While table sizing is active with a valid index, the size argument is ignored and the table
     * value for the current setting applies. Otherwise TextView handles the call.
     */
    @Override
    public void setTextSize(float size) {
        if (canChangeTextsize) {
            if (textSizeArrayIndex >= 0 && textSizeArrayIndex < TextSizeConfig.STATIC_TEXTSIZE.length) {
                int[] textSizeArrary = TextSizeConfig.STATIC_TEXTSIZE[textSizeArrayIndex];
                applyEachTextsize(context, textSizeArrary);
                return;
            }
        }
        super.setTextSize(size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (canChangeTextsize) {
            if (textSizeArrayIndex >= 0 && textSizeArrayIndex < TextSizeConfig.STATIC_TEXTSIZE.length) {
                int[] textSizeArrary = TextSizeConfig.STATIC_TEXTSIZE[textSizeArrayIndex];
                applyEachTextsize(context, textSizeArrary);
                return;
            }
        }
        super.setTextSize(unit, size);
    }
}
