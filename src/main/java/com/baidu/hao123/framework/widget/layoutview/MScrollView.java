/*
 * Generic base for a scroll view bound to one data item, with the same lifecycle as the other
 * layout bases. Constructors inflate getLayoutResId into the view, inject @ViewInject fields, call
 * onFindView and onBindListener, then push the current ThemeManager theme to the inherited mProxy.
 * Data arrives later through setDataSource, which stores it and reruns onApplyData, onBindListener
 * and the theme update.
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

public abstract class MScrollView<T> extends com.baidu.hao123.framework.widget.base.MScrollView implements ITheme,
		ILayoutView<T> {

	/**
	 * Defaults to 0; only setPosition changes it, and this class never reads it.
	 */
	protected int mPosition = 0;

	protected T mDataItem;

	/**
	 * Set from the constructor's context; seContentView inflates with it.
	 */
	protected Context mContext;

	public MScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeLayout(context);
	}

	public MScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeLayout(context);
	}

	public MScrollView(Context context) {
		super(context);
		initializeLayout(context);
	}

	/**
	 * Hooks called here run before the subclass's field initializers, so fields given explicit
	 * initial values would be reset after these hooks assign them.
	 */
	protected void initializeLayout(Context context) {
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
		if (layoutID != 0) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// The inflated views become children of this view because attachToRoot is true.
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
		// onApplyData runs after the item is stored, so it can read mDataItem.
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
			// Reflection covers just the runtime class's own declared fields.
			Field[] fields = getClass().getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(ViewInject.class)) {
					ViewInject inject = field.getAnnotation(ViewInject.class);
					int id = inject.value();
					if (id != 0) {
						View view = findViewById(id);
						field.setAccessible(true);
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
	protected int getLayoutResId() {
		return 0;
	}

	/**
	 * 获取控件
	 */
	protected void onFindView() {
	}

	/**
	 * 事件绑定
	 */
	protected void onBindListener() {
	}

	/**
	 * 应用数据，子类实现
	 */
	protected abstract void onApplyData();
}
