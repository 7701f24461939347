/*
 * Extends TableRow with the same binding scheme as the table layout: the click listener,
 * background and visibility are named in XML, stored in a ViewProxy, and applied from the proxy's
 * values when setDataContext is called. The proxy is registered once at construction and
 * unregistered on detach, and attaching again does not re-register it.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

/**
 * MTableRow
 */
public class MTableRow extends TableRow implements IDataContext, IView {

	protected ViewProxy mProxy;

	/**
	 * create MTableRow instance
	 * 
	 * @param context
	 *            view context
	 */
	public MTableRow(final Context context) {
		super(context);
		// Without an AttributeSet no bindings are stored, so setDataContext only records the
		// context until setBindingValue is called.
		initializeView(context);
	}

	/**
	 * create MTableRow instance
	 * 
	 * @param context
	 *            view context
	 * @param attrs
	 *            view attrs
	 */
	public MTableRow(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
		initializeAttr(attrs);
	}

	protected void initializeView(final Context context) {
		mProxy = new ViewProxy(context, this);
		mProxy.registerView();
	}

	protected void initializeAttr(final AttributeSet attrs) {
		// No default style attribute or resource is passed, unlike the seek bar.
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.DataContext);

		final String onClick = a
				.getString(R.styleable.DataContext_binding_onclick);
		if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick,
				onClick)) {
			// A true result clears the listener until a data context supplies the bound one.
			setOnClickListener(null);
		}

		final String background = a
				.getString(R.styleable.DataContext_binding_background);
		if (mProxy.setBindingValue(R.styleable.DataContext_binding_background,
				background)) {
			setBackgroundResource(0);
		}

		final String visibility = a
				.getString(R.styleable.DataContext_binding_visibility);
		// Visibility is stored without resetting the row, which keeps its XML visibility until a
		// context is applied.
		mProxy.setBindingValue(R.styleable.DataContext_binding_visibility,
				visibility);

		a.recycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Undoes the registration done in initializeView; the proxy is unregistered before the
		// superclass detach runs.
		mProxy.unregisterView();
		super.onDetachedFromWindow();
	}

	@Override
	public void setBindingValue(final int attrName, final String bindingValue) {
		mProxy.setBindingValue(attrName, bindingValue);
	}

	@Override
	public void setDataContext(final Object dataContext) {
		// Bound values are read only after the proxy has the new context, and one exception skips
		// every binding after it.
		mProxy.setDataContext(dataContext);

		try {

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_onclick);
                // A bound object that is not an OnClickListener removes any listener rather than
                // keeping the old one.
                if (value == null || !(value instanceof View.OnClickListener)) {
                    setOnClickListener(null);
                } else {
                    setOnClickListener((View.OnClickListener) value);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (value == null || !(value instanceof Integer)) {
                    setBackgroundResource(0);
                } else {
                    ThemeHelper.setBackgroundResourceID(this, (Integer)value);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (value == null || !(value instanceof Integer)) {
                    // A missing or non-Integer visibility falls back to VISIBLE.
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(((Integer)value).intValue());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

	}

	@Override
	public Object getDataContext() {
		return mProxy.getDataContext();
	}

	@Override
	public void setFragment(final IFragment fragment) {
		mProxy.setFragment(fragment);
	}

	@Override
	public IFragment getFragment() {
		return mProxy.getFragment();
	}

}
