package me.aldeno.modules.initscan.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

/**
 * @Usage 制作模板标注
 */
@Inherited
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TemplateScan {

    // Either alias may be given; Spring's alias handling requires the two values to match when both
    // are.
    @AliasFor("name")
    String value() default "";

    @AliasFor("value")
    String name() default "";

    boolean enabled() default true;

    int orderIndex() default 0;

    String remark() default "";

}
