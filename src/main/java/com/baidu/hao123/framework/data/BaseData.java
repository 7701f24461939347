/*
 * Root of the framework's data objects, making each subclass Serializable with a fixed version id.
 */
package com.baidu.hao123.framework.data;

import java.io.Serializable;

/**
 * Base of the framework's data objects: they are serializable.
 */
public class BaseData implements Serializable {
    private static final long serialVersionUID = 1L;
}
