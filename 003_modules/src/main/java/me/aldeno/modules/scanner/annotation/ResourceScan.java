package me.aldeno.modules.scanner.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 资源多栏Controller下的action方法上，作为Controller下资源的控制方式
 * </p>
 */
@Inherited
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ResourceScan {

    /**
     * 资源名称
     */
    String value();

    /**
     * 资源开关
     */
    boolean enabled() default true;

    /**
     * 排序
     */
    int orderIndex() default 0;

    /**
     * 资源说明，备注
     */
    String remark() default "";

}
