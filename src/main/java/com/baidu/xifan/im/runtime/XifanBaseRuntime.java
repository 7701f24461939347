/*
 * Gives IM code the IXifanContext implementation: the single XifanContextImpl held by
 * XifanContextImpl_Factory.
 */
package com.baidu.xifan.im.runtime;

import com.baidu.pyramid.annotation.Autowired;
import com.baidu.pyramid.annotation.Inject;

@Autowired
public class XifanBaseRuntime {
    /**
     * 获取运行时方法集合
     *
     * @return 运行时方法集合
     */
    @Inject
    public static IXifanContext getXifanContext() {
        return XifanContextImpl_Factory.get();
    }
}
