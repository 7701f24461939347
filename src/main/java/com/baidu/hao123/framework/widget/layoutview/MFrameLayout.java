/*
 * Generic base for a frame layout that shows one data item, leaving the layout id, view lookup,
 * listener binding and data rendering to subclass hooks. Each constructor calls initializeLayout,
 * and setDataSource or notifyDataSetChanged refresh the view afterwards. Every refresh ends by
 * reading the current theme from ThemeManager and passing it to the inherited mProxy.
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
 * {@link FrameLayout}的MVC基类。
 * 
 * @param <T>
 *            泛型
 */
public abstract class MFrameLayout<T> extends com.baidu.hao123.framework.widget.base.MFrameLayout implements ITheme,
		ILayoutView<T> {

	protected T mDataItem;

	protected Context mContext;

	/**
	 * Only written by setPosition; nothing in this class reads it, so subclasses decide its use.
	 */
	protected int mPosition = 0;

	public MFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeLayout(context);
	}

	public MFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeLayout(context);
	}

	public MFrameLayout(Context context) {
		super(context);
		initializeLayout(context);
	}

	protected void initializeLayout(Context context) {
		this.mContext = context;
		// Order matters: onInjectView and onFindView can only find children after seContentView
		// has inflated them into this layout.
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
			// attachToRoot true adds the inflated views as children of this layout rather than
			// only returning them.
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
		// Declared final, so subclasses cannot replace the hand-off to mProxy; onApplyTheme is the
		// overridable hook and is empty by default.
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
		// Unlike notifyDataSetChanged, this path also rebinds listeners, so binding code runs once
		// at construction and again for each new item.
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
			Field[] fields = getClass().getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(ViewInject.class)) {
					ViewInject inject = field.getAnnotation(ViewInject.class);
					int id = inject.value();
					// A zero id in the annotation leaves the field untouched.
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
