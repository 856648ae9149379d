package me.aldeno.modules.jpa.util;

import org.springframework.aop.framework.AopContext;

/**
 * Runs a callback against the current AOP proxy, so self-invocations still pass through the aspects.
 */
public class Calls {
    
    
    @SuppressWarnings("unchecked")
    public static <T> void get(ReVoid<T> reVoid) {
        // Throws IllegalStateException unless the proxy is exposed; the cast is unchecked, so a
        // wrong T fails inside the callback.
        T bean = (T) AopContext.currentProxy();
        reVoid.execute(bean);
    }
    
    @SuppressWarnings("unchecked")
    public static <T, R> R get(ReObject<T, R> reObject) {
        T bean = (T) AopContext.currentProxy();
        return reObject.execute(bean);
    }

}
