/*
 * A SeekBar that is drawn and touched vertically, and that joins the framework's data binding
 * through a ViewProxy. The horizontal superclass still measures, sizes and draws the bar, but it
 * is given swapped width and height and a canvas turned a quarter turn, so the maximum sits at the
 * top. Binding keys read from XML in initializeAttr are registered with the proxy. Each
 * setDataContext call then pushes the bound max, progress, listeners, background and visibility
 * onto the view. Touches are turned into progress here rather than by the superclass.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

public class MVerticalSeekBar extends SeekBar implements IDataContext, IView {

    /**
     * Receives every IDataContext and IView call. It is created and registered in initializeView,
     * which each constructor runs before any attribute is read, and it is unregistered on detach.
     */
    protected ViewProxy mProxy;

    // Kept here too, so that a drag can be reported to the listener as the user's own change.
    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    public MVerticalSeekBar(Context context) {
        super(context);
        initializeView(context);
    }

    public MVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs, 0);
    }

    public MVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
        initializeAttr(attrs, defStyleAttr);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * Each binding key is handed to the proxy. When the proxy returns true, the matching property
     * is reset to a neutral value (progress 0, max 0, no listener, no background) and stays so
     * until setDataContext supplies the bound one. Visibility is only registered, so the XML
     * visibility holds until then.
     */
    protected void initializeAttr(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyleAttr, 0);

        final String bindedValue = a.getString(R.styleable.DataContext_binding_value);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_value, bindedValue)) {
            setProgress(0);
        }

        final String bindedMaxval = a.getString(R.styleable.DataContext_binding_maxval);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_maxval, bindedMaxval)) {
            setMax(0);
        }

        final String bindedOnClickListener = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, bindedOnClickListener)) {
            setOnClickListener(null);
        }

        final String bindedOnChangedListenr = a.getString(R.styleable.DataContext_binding_onchanged);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onchanged, bindedOnChangedListenr)) {
            setOnSeekBarChangeListener(null);
        }

        final String bindedBackground = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, bindedBackground)) {
            setBackgroundResource(0);
        }

        final String bindedVisibility = a.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, bindedVisibility);

        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int keyPropertyID, String key) {
        mProxy.setBindingValue(keyPropertyID, key);
    }

    @Override
    public void setDataContext(Object context) {
        // The context is stored first so that the getBindingValue calls below resolve against it.
        // An exception from any setter is printed and skips every binding after the one that
        // threw.
        mProxy.setDataContext(context);

        try {
            // maxval
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_maxval)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_maxval);
                if (null != obj && obj instanceof Integer) {
                    setMax(((Integer) obj).intValue());
                } else {
                    setMax(0);
                }
            }

            // value
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_value)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_value);
                if (null != obj && obj instanceof Integer) {
                    setProgress(((Integer) obj).intValue());
                } else {
                    // A missing or non-Integer value falls back to 0, as does maxval above.
                    setProgress(0);
                }
            }

            // onclick
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object listener = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                if (null != listener && listener instanceof OnClickListener) {
                    setOnClickListener((OnClickListener) listener);
                } else {
                    setOnClickListener(null);
                }
            }

            // onseekbarchangeListener
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                Object listener = mProxy.getBindingValue(R.styleable.DataContext_binding_onchanged);
                if (null != listener && listener instanceof OnSeekBarChangeListener) {
                    setOnSeekBarChangeListener((OnSeekBarChangeListener) listener);
                } else {
                    setOnSeekBarChangeListener(null);
                }
            }

            // background
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object background = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (null != background && background instanceof Integer) {
                    ThemeHelper.setBackgroundResourceID(this, (Integer) background);
                } else {
                    setBackgroundResource(0);
                }
            }

            // visibility
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object visibility = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (null != visibility && visibility instanceof Integer) {
                    setVisibility((Integer) visibility);
                } else {
                    setVisibility(View.VISIBLE);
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
    public void setFragment(IFragment fragment) {
        mProxy.setFragment(fragment);
    }

    @Override
    public IFragment getFragment() {
        return mProxy.getFragment();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass lays out track and thumb for a horizontal bar, so it is given the height
        // as the width and the old height as the old width.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with the specs swapped gives the size of the horizontal bar, and swapping the
        // results back turns, say, 300 wide by 40 tall into 40 wide by 300 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees sends the horizontal drawing above the view. Translating by
        // -getHeight() along the rotated x axis brings it back, with the superclass's left end at
        // the bottom and its right end at the top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // After each progress change this hands the superclass the swapped current size again, so
        // track and thumb are laid out for the new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mOnSeekBarChangeListener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false so the touch passes on. An enabled bar returns true for
        // every action and keeps the whole gesture.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(this);
                }
                // The press itself moves the thumb too.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Progress grows upward. With max 100 and height 200, y 50 gives 100 - 25 = 75 and
                // y 0 gives 100. A drag below the bottom gives a negative value, which the
                // superclass's setProgress bounds.
                int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                // The superclass would report the change as not from the user, so its listener is
                // held back while the progress is set, and the change is reported here instead.
                int oldProgress = getProgress();
                super.setOnSeekBarChangeListener(null);
                setProgress(progress);
                super.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
                // The listener hears only a real move, and always with fromUser true.
                if (mOnSeekBarChangeListener != null && getProgress() != oldProgress) {
                    mOnSeekBarChangeListener.onProgressChanged(this, getProgress(), true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP && mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(this);
                }
                break;
            // A cancelled gesture keeps the last progress set, and ends the tracking.
            case MotionEvent.ACTION_CANCEL:
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }

}
