/*
 * Generic base for an absolute layout bound to one data item, with subclasses filling in hooks for
 * the layout resource, view lookup, listeners and rendering. Construction inflates the layout,
 * fills @ViewInject fields, then runs onFindView, onBindListener and a theme update in that order.
 * Later data arrives through setDataSource, which reruns rendering, listener binding and the theme
 * update.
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
 * {@link AbsoluteLayout}的MVC基类
 * 
 * @param <T>
 */

public abstract class MAbsoluteLayout<T> extends com.baidu.hao123.framework.widget.base.MAbsoluteLayout
		implements ITheme, ILayoutView<T> {

	protected int mPosition = 0;

	protected T mDataItem;

	protected Context mContext;

	public MAbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeLayout(context);
	}

	public MAbsoluteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeLayout(context);
	}

	public MAbsoluteLayout(Context context) {
		super(context);
		initializeLayout(context);
	}

	/**
	 * Called from every constructor, so subclass hooks run before the subclass's own field
	 * initializers, and those initializers would overwrite values a hook stored. Inflation comes
	 * first because injection looks views up by id among the inflated children.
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
		// The default id of 0 skips inflation and leaves the layout with no children.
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
			// getDeclaredFields sees only fields declared on the runtime class itself, not those
			// on intermediate superclasses.
			Field[] fields = getClass().getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(ViewInject.class)) {
					ViewInject inject = field.getAnnotation(ViewInject.class);
					int id = inject.value();
					if (id != 0) {
						// An id missing from the inflated tree makes findViewById return null,
						// which is stored in the field as is.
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
