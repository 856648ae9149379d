/*
 * Method annotation kept at run time, so reflection can read the update SQL text attached to a
 * method.
 */
package me.aldeno.modules.repository.provider.update.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface UpdateSQL {

    /**
     * Defaults to an empty string, so unlike the delete and find annotations it may be written
     * bare.
     */
    String value() default "";

}
