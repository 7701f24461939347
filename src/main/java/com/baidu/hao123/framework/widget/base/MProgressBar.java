/*
 * A ProgressBar whose max, progress, click listener, background and visibility follow a bound data
 * object through a ViewProxy. Binding paths are read from the DataContext XML attributes at
 * inflation, or set later with setBindingValue. setDataContext hands the object to the proxy and
 * then applies each bound value in a fixed order. The proxy is registered in every constructor and
 * unregistered when the view is detached from its window.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

/**
 * 支持绑定DataContext的ProgressBar
 * 
 */
public class MProgressBar extends ProgressBar implements IDataContext, IView{
	
	protected ViewProxy mProxy;
	
	/**
	 * No attributes are scanned here, so no binding is set from XML.
	 */
	public MProgressBar(Context context) {
		super(context);
		initializeView(context);
	}

	public MProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
		initializeAttr(attrs, 0);
	}
	
	public MProgressBar(Context context, AttributeSet attrs, int defStyling) {
		super(context, attrs, defStyling);
		initializeView(context);
		initializeAttr(attrs, defStyling);
	}
	
	protected void initializeView(Context context) {
		mProxy = new ViewProxy(context, this);
		mProxy.registerView();
	}

	/**
	 * 扫描控件中绑定值设置到对应的属性
	 */
	protected void initializeAttr(AttributeSet attrs, int defStyling) {
		// The obtained array is recycled once every binding attribute has been read.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyling, 0);
		
		String fmValue = a.getString(R.styleable.DataContext_binding_value);
		if(mProxy.setBindingValue(R.styleable.DataContext_binding_value, fmValue)){
			// A bound progress starts at 0 until data is supplied.
			setProgress(0);
		}

		String fmMaxVal = a.getString(R.styleable.DataContext_binding_maxval);
		if(mProxy.setBindingValue(R.styleable.DataContext_binding_maxval, fmMaxVal)){
			// A bound max also starts at 0. Together with progress 0, the bar shows nothing until
			// setDataContext runs.
			setMax(0);
		}

		String fmOnClick = a.getString(R.styleable.DataContext_binding_onclick);
		if(mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, fmOnClick)){
			setOnClickListener(null);
		}
		
		String fmBackGround = a.getString(R.styleable.DataContext_binding_background);
		if(mProxy.setBindingValue(R.styleable.DataContext_binding_background, fmBackGround)){
			setBackgroundResource(0);
		}

		String fmVisibility = a.getString(R.styleable.DataContext_binding_visibility);
		// The visibility path is only registered, and the XML visibility is kept meanwhile.
		mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, fmVisibility);

		a.recycle();
	}
	
	@Override
    protected void onDetachedFromWindow() {
		mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

	@Override
	public void setBindingValue(int bindingId, String path) {
		mProxy.setBindingValue(bindingId, path);
	}

	@Override
	public void setDataContext(Object dataContext) {
		mProxy.setDataContext(dataContext);

		try {
			// Max is applied before progress, as ProgressBar limits progress to the max already
			// in effect.
			if(mProxy.hasBindingValue(R.styleable.DataContext_binding_maxval)){
				Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_maxval);

				if(value != null && value instanceof Integer){			
					setMax((Integer)value);
				} else {
					// A null or non-Integer max becomes 0, and any progress set below is then held
					// at 0.
					setMax(0);
				}
			}

			// Example: with max bound to 100 and value bound to 40, the calls are setMax(100) then
			// setProgress(40).
			if(mProxy.hasBindingValue(R.styleable.DataContext_binding_value)){
				Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_value);

				if(value != null && value instanceof Integer){			
					setProgress((Integer)value);
				} else {
					// A null or non-Integer progress, such as a Long 40L, resets the bar to 0.
					setProgress(0);
				}
			}
			
			if(mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)){
				Object click = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);

				if(click != null && click instanceof OnClickListener){
					setOnClickListener((OnClickListener)click);
				} else {
					setOnClickListener(null);
				}
			}
			
			if(mProxy.hasBindingValue(R.styleable.DataContext_binding_background)){
				Object backGround = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
				
				if(backGround != null && backGround instanceof Integer){
					ThemeHelper.setBackgroundResourceID(this, (Integer)backGround);
				}else{
					setBackgroundResource(0);
				}
			}
			
			if(mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)){
				Object visibility = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
				if(visibility != null && visibility instanceof Integer){
					setVisibility((Integer)visibility);
				}else{
					setVisibility(View.VISIBLE);
				}
			}
			
		} catch (Exception e) {
			// The first exception skips every later property, and it is only printed.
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
