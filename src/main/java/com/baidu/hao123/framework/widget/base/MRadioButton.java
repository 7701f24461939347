/*
 * A RadioButton whose checked state, click and checked-change listeners, background, text color
 * and visibility follow a bound data object through a ViewProxy. It also routes all text through a
 * TypefaceLoader so a font can be applied. Bindings are scanned from the DataContext XML
 * attributes and resolved again each time setDataContext is called. The proxy is registered at
 * construction and unregistered on detach. The loader is assigned in every constructor, which
 * setFont relies on.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.RadioButton;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;
import com.baidu.hao123.framework.widget.fontinator.TypefaceLoader;
import com.baidu.hao123.framework.widget.fontinator.Typefaceable;

/**
 * MRadioButton 支持绑定DataContext的RadioButton
 * 
 */
public class MRadioButton extends RadioButton implements IDataContext, IView, Typefaceable {
    /**
     * Receives the binding paths, data context and fragment. It is created in initializeView,
     * before any attribute is read.
     */
    protected ViewProxy mProxy;

    /**
     * typefaceLoader字体加载工具
     */
    private TypefaceLoader typefaceLoader;

    /**
     * Reads no attributes, so no bindings are set, and typefaceLoader is made with none.
     */
    public MRadioButton(Context context) {
        super(context);
        initializeView(context);
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }

    /**
     * With attributes, initializeAttr both scans bindings and builds the typeface loader from
     * them.
     */
    public MRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(context, attrs, 0);
    }

    public MRadioButton(Context context, AttributeSet attrs, int defStyling) {
        super(context, attrs, defStyling);
        initializeView(context);
        initializeAttr(context, attrs, defStyling);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * 扫描控件中绑定值设置到对应的属性
     */
    protected void initializeAttr(Context context, AttributeSet attrs, int defStyling) {
        // defStyling is the default style attribute and no style resource is given; the array is
        // recycled before the loader is made.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyling, 0);

        String fmChecked = a.getString(R.styleable.DataContext_binding_ischecked);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_ischecked, fmChecked)) {
            // A bound checked state starts unchecked until setDataContext applies the data.
            setChecked(false);
        }

        String fmOnClick = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, fmOnClick)) {
            setOnClickListener(null);
        }

        String fmOnCheckChange = a.getString(R.styleable.DataContext_binding_onchanged);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onchanged, fmOnCheckChange)) {
            // Within this class the listener type is CompoundButton.OnCheckedChangeListener. It is
            // cleared while its binding waits for data.
            setOnCheckedChangeListener(null);
        }

        String fmBackGround = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, fmBackGround)) {
            setBackgroundResource(0);
        }

        String fmForGround = a.getString(R.styleable.DataContext_binding_forground);
        // The text color binding is only registered; the XML color is not cleared.
        mProxy.setBindingValue(R.styleable.DataContext_binding_forground, fmForGround);

        String fmVisibility = a.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, fmVisibility);

        a.recycle();
        // The loader gets the raw attribute set, not the recycled TypedArray, so it can be made
        // after recycle.
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }

    /**
     * 修改文本
     * 
     * @param text
     *            文本
     * @param type
     *            BufferType
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // This can run from the RadioButton constructor, before typefaceLoader is assigned, so
        // inject may then receive null. Both the text and the buffer type passed on come from the
        // pair it returns.
        Pair<CharSequence, BufferType> tp = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(tp.first, tp.second);
    }

    /**
     * 设置字体
     * 
     * @param fontName
     *            字体名（非路径）
     */
    public void setFont(String fontName) {
        // Requires typefaceLoader, which each constructor assigns after the superclass constructor
        // returns.
        this.typefaceLoader.setFont(fontName);
    }

    /**
     * setFont
     * 
     * @param resId
     *            id
     */
    public void setFont(@StringRes int resId) {
        // Resolves the string resource to a font name and delegates to the same loader. An unknown
        // id makes getString throw Resources.NotFoundException.
        this.typefaceLoader.setFont(getResources().getString(resId));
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

            // Checked state is applied before the change listener is rebound; a listener bound
            // through the change binding is detached first, so earlier data does not receive it.
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_ischecked)) {
                // A listener set directly, without an onchanged binding, stays attached and is
                // called if setChecked changes the state.
                if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                    setOnCheckedChangeListener(null);
                }
                Object checked = mProxy.getBindingValue(R.styleable.DataContext_binding_ischecked);

                if (checked != null && checked instanceof Boolean) {
                    // Only a Boolean is applied. A String "true" or null leaves the button
                    // unchecked.
                    setChecked((Boolean) checked);
                } else {
                    setChecked(false);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object click = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);

                if (click != null && click instanceof OnClickListener) {
                    setOnClickListener((OnClickListener) click);
                } else {
                    setOnClickListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                Object checkchanegd = mProxy.getBindingValue(R.styleable.DataContext_binding_onchanged);

                if (checkchanegd != null && checkchanegd instanceof OnCheckedChangeListener) {
                    // This rebinds the listener that was detached above, after the checked state
                    // is already set.
                    setOnCheckedChangeListener((OnCheckedChangeListener) checkchanegd);
                } else {
                    setOnCheckedChangeListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object backGround = mProxy.getBindingValue(R.styleable.DataContext_binding_background);

                if (backGround != null && backGround instanceof Integer) {
                    ThemeHelper.setBackgroundResourceID(this, (Integer) backGround);
                } else {
                    setBackgroundResource(0);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_forground)) {
                Object forGround = mProxy.getBindingValue(R.styleable.DataContext_binding_forground);
                // Unlike the other bindings, a null or non-Integer color leaves the current text
                // color unchanged. It goes through ThemeHelper.setTextColor.
                if (forGround != null && forGround instanceof Integer) {
                    ThemeHelper.setTextColor(this, (Integer) forGround);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object visibility = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (visibility != null && visibility instanceof Integer) {
                    setVisibility((Integer) visibility);
                } else {
                    // A null or non-Integer visibility shows the button.
                    setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any exception stops the later steps. If it happens after the listener was detached,
            // the checked-change listener stays null.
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
