/*
 * Extends Switch so its text is drawn with a custom typeface through a TypefaceLoader, while its
 * data context and fragment are kept in a ViewProxy. Every setText call passes through
 * TypefaceLoader.inject before reaching the superclass, and setFont changes the loader's font. No
 * binding attributes are read here, and setDataContext applies nothing to the switch itself.
 */
package com.baidu.hao123.framework.widget.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.widget.fontinator.TypefaceLoader;
import com.baidu.hao123.framework.widget.fontinator.Typefaceable;

/**
 * MSwitch
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MSwitch extends Switch implements IDataContext, IView, Typefaceable {

    /**
     * Created and registered in initializeView by each constructor; unregistered when the view
     * detaches from its window.
     */
    protected ViewProxy mProxy;
    /**
     * Assigned by every constructor; the single-argument one gives it no attributes.
     */
    private TypefaceLoader typefaceLoader;

    /**
     * create MSwitch instance
     * 
     * @param context
     *            view context
     */
    public MSwitch(final Context context) {
        super(context);
        initializeView(context);
        // With a null AttributeSet the loader gets no font from XML; setFont can supply one later.
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }

    /**
     * create MSwitch instance
     * 
     * @param context
     *            view context
     * @param attrs
     *            view attrs
     */
    public MSwitch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }

    /**
     * create MSwitch instance
     * 
     * @param context
     *            view context
     * @param attrs
     *            view attrs
     * @param defStyle
     *            view style
     */
    public MSwitch(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // TextView's own constructor sets text, so this can run inside super(...) before
        // typefaceLoader is assigned, and inject then receives null.
        Pair<CharSequence, TextView.BufferType> txtPair = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(txtPair.first, txtPair.second);
    }

    public void setFont(String fontName) {
        typefaceLoader.setFont(fontName);
    }

    public void setFont(@StringRes int resID) {
        // The resource ID is resolved to a string first; an unknown ID makes getResources throw
        // before the loader is touched.
        typefaceLoader.setFont(getResources().getString(resID));
    }


    protected void initializeView(final Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    @Override
    protected void onDetachedFromWindow() {
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(final int attrName, final String bindingValue) {
        mProxy.setBindingValue(attrName, bindingValue);
    }

    @Override
    public void setDataContext(Object dataContext) {
        // Only stores the context in the proxy; no bound value is read back or applied to the
        // switch.
        mProxy.setDataContext(dataContext);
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
