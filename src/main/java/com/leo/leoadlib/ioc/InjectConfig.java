package com.leo.leoadlib.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface InjectConfig {

    /**
     * 注入的类的完整路径
     */
    String classPath() default "";
    
    /**
     * 注入的方法的名称
     */
    String methodPath() default "";
    
    /**
     * 参数列表（支持大于等于0的列表）
     */
    String paramsList() default "";
}
