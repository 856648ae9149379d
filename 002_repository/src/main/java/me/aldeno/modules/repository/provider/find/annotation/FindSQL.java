/*
 * Method annotation kept at run time, so reflection can read the query SQL text attached to a
 * method.
 */
package me.aldeno.modules.repository.provider.find.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>用来标记查询SQL语句的方法注解。</p>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface FindSQL {

    /**
     * Has no default, so every use must give the statement, or compilation fails.
     */
    String value();

}
