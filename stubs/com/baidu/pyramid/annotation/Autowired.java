package com.baidu.pyramid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for the component runtime's annotation marking a class whose @Inject methods the runtime fills in; nothing processes it here. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Autowired {
}
