/*
 * Generic base for a relative layout that renders one data item through subclass hooks.
 * Construction inflates the layout, wires @ViewInject fields by reflection, calls onFindView and
 * onBindListener, then applies the theme. setDataSource replaces the item and reruns rendering,
 * binding and theming, while notifyDataSetChanged reruns rendering and theming for the item
 * already held.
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
 * {@link RelativeLayout}的MVC基类。
 * 
 * @param <T>
 *            泛型
 */
public abstract class MRelativeLayout<T> extends com.baidu.hao123.framework.widget.base.MRelativeLayout implements
		ITheme, ILayoutView<T> {

	/**
	 * Null until setDataSource is called, including while the constructor's hooks run.
	 */
	protected T mDataItem;

	protected Context mContext;

	protected int mPosition = 0;

	public MRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeLayout(context);
	}

	public MRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeLayout(context);
	}

	public MRelativeLayout(Context context) {
		super(context);
		initializeLayout(context);
	}

	/**
	 * Shared by all three constructors; because it runs inside the constructor, subclass overrides
	 * of these hooks execute before the subclass constructor body.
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
			inflater.inflate(layoutID, this, true);
		}
	}

	/**
	 * 更新主题
	 */
	protected final void onChangeTheme() {
		// The theme is fetched from ThemeManager on each call, not a value saved by this class, so
		// every refresh uses whatever theme is current then.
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
	 *            主题的标示码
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
		this.mPosition = position;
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
		// Listeners are not rebound here, so onBindListener runs only at construction and on
		// setDataSource.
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
			Field[] fields = getClass().getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(ViewInject.class)) {
					ViewInject inject = field.getAnnotation(ViewInject.class);
					int id = inject.value();
					// Annotations without an id (value 0) are skipped.
					if (id != 0) {
						View view = findViewById(id);
						field.setAccessible(true);
						// The field type must accept the found view; otherwise
						// IllegalArgumentException stops injection for the remaining fields.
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
		// Subclasses override this to return their layout resource; the default 0 disables
		// inflation.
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
