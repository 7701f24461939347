/*
 * Generic base for a linear layout bound to one data item, built like its sibling layout bases.
 * Constructors inflate the layout from getLayoutResId, inject @ViewInject fields, call onFindView
 * and onBindListener, then apply the current theme. Here initializeLayout and the hooks are
 * public, so subclass overrides must stay public, since Java forbids narrowing an overridden
 * method's access.
 */
package com.baidu.hao123.framework.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.hao123.framework.common.ViewInject;
import com.baidu.hao123.framework.manager.ITheme;
import com.baidu.hao123.framework.manager.ThemeManager;

import java.lang.reflect.Field;

/**
 * {@link LinearLayout}的MVC基类。
 * 
 * @param <T>
 *            泛型
 */
public abstract class MLinearLayout<T> extends com.baidu.hao123.framework.widget.base.MLinearLayout implements ITheme,
		ILayoutView<T> {

	/**
	 * Written only by setPosition; no code here reads it.
	 */
	protected int mPosition = 0;

	protected T mDataItem;

	protected Context mContext;

	public MLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeLayout(context);
	}

	public MLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeLayout(context);
	}

	public MLinearLayout(Context context) {
		super(context);
		initializeLayout(context);
	}

	/**
	 * Runs during construction, before a subclass's field initializers, so a hook that assigns a
	 * field with an initializer will see that value replaced afterwards.
	 */
	public void initializeLayout(Context context) {
		this.mContext = context;
		seContentView();
		onInjectView();
		onFindView();
		onBindListener();
		onChangeTheme();
	}

	/**
	 * 设置布局(实际为setContentView)
	 */
	protected void seContentView() {
		int layoutID = getLayoutResId();
		// Zero, returned by default, means no layout is inflated and injection finds nothing.
		if (layoutID != 0) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			inflater.inflate(layoutID, this, true);
		}
	}

	/**
	 * 更新主题
	 */
	protected final void onChangeTheme() {
		ThemeManager manager = ThemeManager.get();
		String theme = manager.getTheme();
		onChangeTheme(theme);
	}

	/**
	 * 更新主题，主要包括切换皮肤等主题资源更新操作，由框架自动调用
	 * 
	 * @param themeType
	 *            主题的标示码
	 */
	@Override
	public final void onChangeTheme(final String themeType) {
		mProxy.onChangeTheme(themeType);
	}

	/**
	 * 由框架自动调用的方法，不得在外部调用此方法
	 * 
	 * @param themeType
	 */
	@Override
	public void onApplyTheme(String themeType) {

	}

	/**
	 * 设置列表位置
	 * 
	 * @param position
	 *            列表中数据所在的位置
	 */
	public void setPosition(int position) {
		mPosition = position;
	}

	/**
	 * @param data
	 *            泛型
	 */
	@Override
	public void setDataSource(T data) {
		mDataItem = data;
		// The item is stored before onApplyData runs, so rendering can read it through mDataItem
		// or getDataSource.
		onApplyData();
		onBindListener();
		onChangeTheme();
	}

	/**
	 * 更新View
	 */
	public void notifyDataSetChanged() {
		onApplyData();
		onChangeTheme();
	}

	@Override
	public T getDataSource() {
		return mDataItem;
	}

	/**
	 * 注入控件
	 */
	protected void onInjectView() {
		try {
			// Only fields declared on the concrete subclass are scanned; inherited annotated
			// fields stay unset.
			Field[] fields = getClass().getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(ViewInject.class)) {
					ViewInject inject = field.getAnnotation(ViewInject.class);
					int id = inject.value();
					if (id != 0) {
						View view = findViewById(id);
						field.setAccessible(true);
						// setAccessible lets private annotated fields be written; a null view is
						// stored when the id is absent from the layout.
						field.set(this, view);
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取布局资源类型
	 */
	public int getLayoutResId() {
		return 0;
	}

	/**
	 * 获取控件
	 */
	public void onFindView() {
	}

	/**
	 * 事件绑定
	 */
	public void onBindListener() {
	}

	/**
	 * 应用数据，子类实现
	 */
	public abstract void onApplyData();
}
