/*
 * Extends EditText with the proxy-based data binding used by these widgets, covering text, click
 * listener, background, text color and visibility, and adds font handling through a
 * TypefaceLoader. The constructors create and register a ViewProxy. When attributes are given,
 * they then read the binding keys and build the loader from the same attributes. Text set through
 * the overridden setText passes through the loader before it reaches EditText. setDataContext
 * stores the data in the proxy and applies each bound value, and a separate helper swaps the
 * cursor drawable through reflection on TextView internals.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;
import com.baidu.hao123.framework.widget.fontinator.TypefaceLoader;
import com.baidu.hao123.framework.widget.fontinator.Typefaceable;

import java.lang.reflect.Field;

public class MEditText extends EditText implements IDataContext, IView, Typefaceable {
    /**
     * Assigned after the EditText constructor returns; the binding, lifecycle and fragment methods
     * all forward to it.
     */
    protected ViewProxy mProxy;
    /**
     * Assigned by the constructors that take attributes, and with none by the one-argument
     * constructor.
     */
    private TypefaceLoader typefaceLoader;

    public MEditText(Context context) {
        super(context);
        initializeView(context);
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(context, attrs, 0);
    }

    public MEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(context, attrs, defStyle);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * Acts on the EditText passed in, which need not be this one. It writes the resource id into
     * TextView's private mCursorDrawableRes. It then reads the private mEditor object and replaces
     * its mCursorDrawable with a two-element array, with each slot loaded separately from the same
     * resource. Any Throwable, such as a field absent on the running platform, is swallowed, and
     * any steps already done stay in effect.
     */
    public void setCursorDrawableColor(EditText editText, int cursorDrawableRes) {
        try {
            Field cursorDrawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableResField.setAccessible(true);
            cursorDrawableResField.setInt(editText, cursorDrawableRes);

            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Field cursorDrawableField = editorObject.getClass().getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getResources().getDrawable(cursorDrawableRes);
            drawables[1] = editText.getResources().getDrawable(cursorDrawableRes);
            cursorDrawableField.set(editorObject, drawables);
        } catch (Throwable ignored) {
        }
    }

    protected void initializeAttr(Context context, AttributeSet attrs, int defStyle) {
        // Binding keys come from the DataContext styleable, with defStyle as the default style
        // attribute and no default style resource.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        String bindName = a.getString(R.styleable.DataContext_binding_text);
        // A true return from the proxy empties the XML text, listener or background so none of
        // them shows before setDataContext runs.
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_text, bindName)) {
            setText(null);
        }
        bindName = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, bindName)) {
            setOnClickListener(null);
        }
        bindName = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, bindName)) {
            setBackgroundResource(0);
        }
        // Text color and visibility are only recorded, so their XML values stay until a data
        // context is applied.
        bindName = a.getString(R.styleable.DataContext_binding_forground);
        mProxy.setBindingValue(R.styleable.DataContext_binding_forground, bindName);
        bindName = a.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, bindName);
        a.recycle();

        // The loader is built from the raw AttributeSet after the TypedArray has been recycled.
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TypefaceLoader.inject returns the text and buffer type that EditText receives in place
        // of the caller's arguments.
        Pair<CharSequence, BufferType> pair = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(pair.first, pair.second);
    }

    public void setFont(String fontName) {
        // Relies on typefaceLoader having been assigned by a constructor.
        typefaceLoader.setFont(fontName);
    }

    public void setFont(@StringRes int fontNameResId) {
        // Resolves the string resource to a font name and delegates to the loader.
        typefaceLoader.setFont(getResources().getString(fontNameResId));
    }

    @Override
    protected void onDetachedFromWindow() {
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int resId, String key) {
        mProxy.setBindingValue(resId, key);
    }

    @Override
    public void setDataContext(Object data) {
        mProxy.setDataContext(data);

        try {

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_text)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_text);
                // Any non-null value is shown through toString, so an Integer 42 becomes "42", and
                // null clears the text; both go through the overridden setText and so through the
                // loader.
                if (obj != null) {
                    setText(obj.toString());
                } else {
                    setText(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                if (obj != null && obj instanceof OnClickListener) {
                    setOnClickListener((OnClickListener) obj);
                } else {
                    setOnClickListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (obj != null && obj instanceof Integer) {
                    ThemeHelper.setBackgroundResourceID(this, ((Integer) obj).intValue());
                } else {
                    setBackgroundResource(0);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_forground)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_forground);
                // Unlike the background, a missing or non-Integer color has no fallback, so the
                // previous text color stays; an Integer is handed to ThemeHelper.setTextColor.
                if (obj != null && obj instanceof Integer) {
                    ThemeHelper.setTextColor(this, ((Integer) obj).intValue());
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                // An Integer goes to setVisibility as is; any other value forces VISIBLE.
                if (obj != null && obj instanceof Integer) {
                    setVisibility(((Integer) obj).intValue());
                } else {
                    setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            // The first exception is printed, and the bindings after it are not applied.
            e.printStackTrace();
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
}
