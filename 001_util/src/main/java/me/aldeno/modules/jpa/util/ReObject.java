/*
 * Callback that takes one parameter and returns a result; Calls.get passes it the current AOP
 * proxy.
 */
package me.aldeno.modules.jpa.util;

public interface ReObject<T, R> {
    
    R execute(T param);
    
}
