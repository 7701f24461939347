/*
 * A field annotation kept at run time, so reflection can read value(), the id of the child view
 * meant for the field.
 */
package com.baidu.hao123.framework.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a layout view to be set to the child view with the given id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int value();
}
