/*
 * Extends TableLayout so its click listener, background and visibility can be driven by bindings
 * held in a ViewProxy, with setDataContext reading each bound value back and applying it. The
 * proxy is registered at construction and again on every attach, and it is unregistered on detach.
 * Protected helpers let subclasses show toasts through MToast and start activities, by class or by
 * action string, but only when the view's context is an Activity.
 */
package com.baidu.hao123.framework.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.Toast;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;
import com.baidu.hao123.framework.widget.MToast;

/**
 * MTableLayout
 */
public class MTableLayout extends TableLayout implements IDataContext, IView {

	/**
	 * Created in initializeView by both constructors; every other method assumes it is non-null.
	 */
	protected ViewProxy mProxy;

	/**
	 * create MTableLayout instance
	 * 
	 * @param context
	 *            view context
	 */
	public MTableLayout(final Context context) {
		super(context);
		initializeView(context);
	}

	/**
	 * create MTableLayout instance
	 * 
	 * @param context
	 *            view context
	 * @param attrs
	 *            view attrs
	 */
	public MTableLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
		// Only this constructor reads binding attributes, and no default style attribute is passed
		// when reading them.
		initializeAttr(attrs);
	}

	protected void initializeView(final Context context) {
		mProxy = new ViewProxy(context, this);
		mProxy.registerView();
	}

	protected void initializeAttr(final AttributeSet attrs) {
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.DataContext);

		final String onClick = a
				.getString(R.styleable.DataContext_binding_onclick);
		if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick,
				onClick)) {
			// A true result resets the listener to null until setDataContext supplies the bound
			// one.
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
		// Visibility is stored without a reset, so the layout keeps its XML visibility until a
		// data context is applied.
		mProxy.setBindingValue(R.styleable.DataContext_binding_visibility,
				visibility);

		a.recycle();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers again on each attach, pairing with the unregister in onDetachedFromWindow;
		// this runs in addition to the registration done at construction.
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
	public void setDataContext(final Object dataContext) {
		// The context is stored first so the getBindingValue calls below read from it; because a
		// single try block wraps them, one failing setter skips the rest.
		mProxy.setDataContext(dataContext);

		try {

			if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
				Object value = mProxy
						.getBindingValue(R.styleable.DataContext_binding_onclick);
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
					// Integer backgrounds are applied through ThemeHelper; anything else, null
					// included, clears the background with resource 0.
					ThemeHelper.setBackgroundResourceID(this, (Integer)value);
				}
			}

			if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
				Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
				if (value == null || !(value instanceof Integer)) {
					// A missing or non-Integer value makes the layout VISIBLE rather than hiding
					// it.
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

	/**
	 * show toast message
	 * 
	 * @param text
	 *            message show in toast
	 */
	protected void showToastMessage(final String text) {
		// Defaults the duration to Toast.LENGTH_SHORT; MToast does the actual work.
		showToastMessage(text, Toast.LENGTH_SHORT);
	}

	/**
	 * show toast message
	 * 
	 * @param text
	 *            message show in toast
	 * @param duration
	 *            time length
	 */
	protected void showToastMessage(final String text, int duration) {
		MToast.showToastMessage(text, duration);
	}

	/**
	 * show toast message
	 * 
	 * @param resId
	 *            message show in toast
	 */
	protected void showToastMessage(final int resId) {
		showToastMessage(resId, Toast.LENGTH_SHORT);
	}

	/**
	 * show toast message
	 * 
	 * @param resId
	 *            message show in toast
	 * @param duration
	 *            time length
	 */
	protected void showToastMessage(final int resId, int duration) {
		MToast.showToastMessage(resId, duration);
	}

	/**
	 * start activity
	 * 
	 * @param targetActivity
	 *            target
	 */
	protected void startActivity(final Class<?> targetActivity) {
		// When the context is not an Activity, such as an application or wrapped context, the call
		// does nothing and reports no error.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).startActivity(new Intent(getContext(),
					targetActivity));
		}
	}

	/**
	 * start activity
	 * 
	 * @param routePath
	 *            intent action
	 */
	protected void startActivity(final String routePath) {
		// The string becomes the Intent action, so the target is found by intent filters rather
		// than by class.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).startActivity(new Intent(routePath));
		}
	}

	/**
	 * start activity
	 * 
	 * @param targetActivity
	 *            target
	 * @param i
	 *            intent
	 */
	protected void startActivity(final Class<?> targetActivity, final Intent i) {
		if (getContext() instanceof Activity) {
			// A null intent returns without starting anything.
			if (i == null) {
				return;
			}
			// setClass writes into the caller's Intent, replacing any component it already named.
			i.setClass(getContext(), targetActivity);
			((Activity) getContext()).startActivity(i);
		}
	}

	/**
	 * start activity
	 * 
	 * @param routePath
	 *            intent action
	 * @param i
	 *            intent
	 */
	protected void startActivity(final String routePath, final Intent i) {
		if (getContext() instanceof Activity) {
			if (i == null) {
				return;
			}
			// setAction overwrites any action already on the caller's Intent, while its extras and
			// other fields are kept.
			i.setAction(routePath);
			((Activity) getContext()).startActivity(i);
		}
	}

	/**
	 * start activity for result
	 * 
	 * @param targetActivity
	 *            target
	 * @param requestCode
	 *            code
	 */
	protected void startActivityForResult(final Class<?> targetActivity,
			int requestCode) {
		// The request code is passed through unchanged, so the result is delivered to the
		// Activity's onActivityResult, not to this view.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).startActivityForResult(new Intent(
					getContext(), targetActivity), requestCode);
		}
	}

	/**
	 * start activity for result
	 * 
	 * @param routePath
	 *            intent action
	 * @param requestCode
	 *            code
	 */
	protected void startActivityForResult(final String routePath,
			int requestCode) {
		if (getContext() instanceof Activity) {
			((Activity) getContext()).startActivityForResult(new Intent(
					routePath), requestCode);
		}
	}

	/**
	 * start activity for result
	 * 
	 * @param targetActivity
	 *            target
	 * @param i
	 *            intent
	 * @param requestCode
	 *            code
	 */
	protected void startActivityForResult(final Class<?> targetActivity,
			final Intent i, int requestCode) {
		if (getContext() instanceof Activity) {
			if (i == null) {
				return;
			}
			i.setClass(getContext(), targetActivity);
			((Activity) getContext()).startActivityForResult(i, requestCode);
		}
	}

	/**
	 * start activity for result
	 * 
	 * @param routePath
	 *            intent action
	 * @param i
	 *            intent
	 * @param requestCode
	 *            code
	 */
	protected void startActivityForResult(final String routePath,
			final Intent i, int requestCode) {
		if (getContext() instanceof Activity) {
			if (i == null) {
				return;
			}
			i.setAction(routePath);
			((Activity) getContext()).startActivityForResult(i, requestCode);
		}
	}

}
