/*
 * Holds the binding state of one framework view: binding paths keyed by DataContext attribute
 * index, the current data context and fragment, and the view itself for theme registration. Views
 * store paths with setBindingValue and hand over data with setDataContext. Each bound value is
 * then resolved by getBindingValue, which walks the path over the data one step at a time. Theme
 * registration acts only when the wrapped view implements ITheme.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ITheme;
import com.baidu.hao123.framework.manager.ThemeManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * The data binding of one framework view. Each binding key (a DataContext attribute index) names
 * a property path of the data context, such as "title" or "user.name"; a step of the path is read
 * from a Map key, a getter (getName / isName / name()), or a field, in that order.
 */
public class ViewProxy {
    private final View mView;
    /**
     * Trimmed paths by binding key; a key is present only while it has a non-empty path.
     */
    private final SparseArray<String> mBindings = new SparseArray<>();
    private Object mDataContext;
    private IFragment mFragment;

    public ViewProxy(Context context, View view) {
        mView = view;
    }

    /**
     * Binds key to the property path; true when a path was given (the view then clears the
     * property until data arrives), false for an empty one, which removes the binding.
     */
    public boolean setBindingValue(int key, String path) {
        if (TextUtils.isEmpty(path)) {
            mBindings.remove(key);
            return false;
        }
        // Stored trimmed, so " title " and "title" bind alike.
        mBindings.put(key, path.trim());
        return true;
    }

    public boolean hasBindingValue(int key) {
        return mBindings.get(key) != null;
    }

    /** The bound property's value in the data context; null if any step is missing. */
    public Object getBindingValue(int key) {
        String path = mBindings.get(key);
        if (path == null) {
            return null;
        }
        Object value = mDataContext;
        // Each dot-separated step reads from the previous result: for "user.name" the data's user
        // is read first, then that value's name. A null before any step ends the walk with null.
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = readProperty(value, name);
        }
        return value;
    }

    private static Object readProperty(Object target, String name) {
        // A Map is read only by key, so its getters and fields are never tried; a missing key
        // gives null.
        if (target instanceof Map) {
            return ((Map<?, ?>) target).get(name);
        }
        // An empty step, as in "a..b", makes charAt throw here; the views' setDataContext catches
        // and prints it.
        String capital = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        // getMethod finds only public no-argument methods, inherited ones included. A getter that
        // throws surfaces as InvocationTargetException and falls through to the next form.
        for (String methodName : new String[]{"get" + capital, "is" + capital, name}) {
            try {
                Method method = target.getClass().getMethod(methodName);
                return method.invoke(target);
            } catch (ReflectiveOperationException ignored) {
                // try the next form
            }
        }
        // Fields are searched from the runtime class up through each superclass, and setAccessible
        // lets private ones be read.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (ReflectiveOperationException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    public void setDataContext(Object dataContext) {
        mDataContext = dataContext;
    }

    public Object getDataContext() {
        return mDataContext;
    }

    public void setFragment(IFragment fragment) {
        mFragment = fragment;
    }

    public IFragment getFragment() {
        return mFragment;
    }

    /** A view that follows the theme starts hearing theme changes. */
    public void registerView() {
        if (mView instanceof ITheme) {
            ThemeManager.get().register((ITheme) mView);
        }
    }

    public void unregisterView() {
        if (mView instanceof ITheme) {
            ThemeManager.get().unregister((ITheme) mView);
        }
    }

    /** Lets the view apply the theme. */
    public void onChangeTheme(String theme) {
        if (mView instanceof ITheme) {
            ((ITheme) mView).onApplyTheme(theme);
        }
    }
}
