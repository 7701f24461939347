/*
 * Adds a Chronometer to the data-binding framework through a ViewProxy and passes its displayed
 * text through a TypefaceLoader so it can use custom fonts. It reads no binding attributes, and
 * setDataContext only stores the object in the proxy, so nothing in the view changes when data
 * arrives. The proxy is registered in each constructor and unregistered when the view is detached.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.Chronometer;

import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.widget.fontinator.TypefaceLoader;
import com.baidu.hao123.framework.widget.fontinator.Typefaceable;

public class MChronometer extends Chronometer
        implements IDataContext, IView, Typefaceable {
    /**
     * Holds the binding paths, the data context and the fragment; every interface method forwards
     * to it.
     */
    protected ViewProxy mProxy;

    public MChronometer(Context context) {
        super(context);
        initializeView(context);
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }

    public MChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        // Assigned after super returns, so text set during the Chronometer constructor sees a null
        // loader.
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }

    public MChronometer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }

    private TypefaceLoader typefaceLoader;

    /*
     * Setting Font Start
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Elapsed-time text that Chronometer writes through setText also passes through inject, so
        // each tick keeps the loaded font.
        Pair<CharSequence, BufferType> pair = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(pair.first, pair.second);
    }

    /**
     * Set font by name.
     *
     * @param font name
     */
    public void setFont(String font) {
        typefaceLoader.setFont(font);
    }

    /**
     * Set font by the name held in a string resource.
     *
     * @param res string resource id
     */
    public void setFont(@StringRes int res) {
        // Resolves the string resource, then behaves like setFont(String).
        typefaceLoader.setFont(getResources().getString(res));
    }
    /*
     * Setting Font End
     */

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    @Override
    protected void onDetachedFromWindow() {
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int attr, String path) {
        mProxy.setBindingValue(attr, path);
    }

    @Override
    public void setDataContext(Object object) {
        // Only stores the object; paths registered through setBindingValue are not applied to the
        // view here.
        mProxy.setDataContext(object);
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
