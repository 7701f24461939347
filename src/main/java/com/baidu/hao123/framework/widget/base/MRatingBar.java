/*
 * A RatingBar whose star count, rating, step size, click and change listeners, background and
 * visibility can come from a data object instead of fixed values. Each constructor creates a
 * ViewProxy and registers it. The XML-inflating constructors then record each binding path found
 * in the DataContext attributes. When setDataContext is called, each recorded value is read back
 * through the proxy and pushed into the widget. Detaching from the window unregisters the proxy.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

public class MRatingBar extends RatingBar implements IDataContext,IView {
	
	/**
	 * Holds the binding paths, the current data context and the fragment, so everything the
	 * interfaces ask for goes through it; it must exist before initializeAttr runs.
	 */
	protected ViewProxy mProxy;
	
	public MRatingBar(Context context) {
		super(context);
		initializeView(context);
	}
	
	public MRatingBar(Context context, AttributeSet attr) {
		super(context, attr);
		initializeView(context);
		initializeAttr(attr,0);
	}
	
	public MRatingBar(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		initializeView(context);
		initializeAttr(attr,defStyle);
	}
	
    protected void initializeView(Context context) {
    	mProxy = new ViewProxy(context,this);
		mProxy.registerView();
    }
	
    /**
     * For each binding attribute the proxy accepts, the matching property is reset to zero or
     * null, so the XML default does not show before data arrives. Visibility is only recorded and
     * keeps its current value. The TypedArray is recycled at the end, so no attribute may be read
     * after that.
     */
    protected void initializeAttr(AttributeSet attrs, int defStyle) {
	    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext,defStyle, 0);
	    String binding_value= a.getString(R.styleable.DataContext_binding_value);
	    if(mProxy.setBindingValue(R.styleable.DataContext_binding_value, binding_value)){
	    	setRating(0);
	    }
	    String binding_max= a.getString(R.styleable.DataContext_binding_maxval);
	    if(mProxy.setBindingValue(R.styleable.DataContext_binding_maxval, binding_max)){
	    	setNumStars(0);
	    }
	    String binding_per= a.getString(R.styleable.DataContext_binding_perval);
	    if(mProxy.setBindingValue(R.styleable.DataContext_binding_perval, binding_per)){
	    	setStepSize(0);
	    }
	    String binding_onclick= a.getString(R.styleable.DataContext_binding_onclick);
	    if(mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, binding_onclick)){
	    	setOnClickListener(null);
	    }
		String binding_onchanged= a.getString(R.styleable.DataContext_binding_onchanged);
	    if(mProxy.setBindingValue(R.styleable.DataContext_binding_onchanged, binding_onchanged)){
	    	setOnRatingBarChangeListener(null);
	    }
	    String binding_background= a.getString(R.styleable.DataContext_binding_background);
	    if(mProxy.setBindingValue(R.styleable.DataContext_binding_background, binding_background)){
	    	setBackgroundResource(0);
	    }
	    String binding_visibility = a.getString(R.styleable.DataContext_binding_visibility);
		mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, binding_visibility);
		a.recycle();
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	mProxy.unregisterView();
        super.onDetachedFromWindow();
     }

	@Override
	public void setBindingValue(int id, String path) {
		mProxy.setBindingValue(id, path);
		
	}

	@Override
	public void setDataContext(Object object) {
		// The object is handed to the proxy first, so each getBindingValue below resolves against
		// the new context. The stars are set before the rating.
		mProxy.setDataContext(object);
        try {
           if(mProxy.hasBindingValue(R.styleable.DataContext_binding_maxval)){
            	Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_maxval);
            	// Only an exact Integer is used; any other value, such as a Long 5, sets zero
            	// stars.
            	if(value != null && value instanceof Integer)
            		setNumStars((Integer) value);
            	else setNumStars(0);
            }
           if(mProxy.hasBindingValue(R.styleable.DataContext_binding_value)){
            	Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_value);
            	// Rating and step size need a Float, so a bound Double 3.5 falls through and the
            	// rating becomes 0.
            	if(value != null && value instanceof Float)
            		setRating(Float.valueOf((Float) value));
            	else setRating(0);
            }
           if(mProxy.hasBindingValue(R.styleable.DataContext_binding_perval)){
            	Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_perval);
            	if(value != null && value instanceof Float)
            		setStepSize((Float) value);
            	else setStepSize(0);
            }
           if(mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)){
            	Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
            	if(value != null && value instanceof OnClickListener){
            		setOnClickListener((OnClickListener) value);
            	}
            	else setOnClickListener(null);
            }
           if(mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)){
            	Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_onchanged);
            	if(value != null && value instanceof OnRatingBarChangeListener)
            		setOnRatingBarChangeListener((OnRatingBarChangeListener) value);
            	else setOnRatingBarChangeListener(null);
            }
           if(mProxy.hasBindingValue(R.styleable.DataContext_binding_background)){
            	Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
            	// A bound Integer is applied through ThemeHelper rather than directly, and
            	// anything else clears the background.
            	if(value != null && value instanceof Integer)
            		ThemeHelper.setBackgroundResourceID(this, (Integer) value);
            	else setBackgroundResource(0);
            }
           if(mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)){
               	Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
               	// Visibility falls back to VISIBLE rather than to zero, so an unbound or mistyped
               	// value shows the view.
               	if(value != null && value instanceof Integer)
               		setVisibility((Integer) value);
               	else setVisibility(View.VISIBLE);
               }
        } catch (Exception e) {
           // If any setter throws, the bindings after it in this sequence are not applied, and the
           // error is only printed.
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
