/*
 * Contract for views bound to a data object: each binding attribute is first given the name of a
 * property, then setting the data context lets the view read every bound property.
 */
package com.baidu.hao123.framework.data;

/**
 * A view whose properties are bound to the properties of a data object: setBindingValue names,
 * for a binding attribute, the property of the data context that feeds it.
 */
public interface IDataContext {
    void setBindingValue(int keyPropertyID, String key);

    void setDataContext(Object context);

    Object getDataContext();
}
