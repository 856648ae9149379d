/*
 * Callback that takes one parameter and returns nothing; Calls.get passes it the current AOP
 * proxy.
 */
package me.aldeno.modules.jpa.util;

public interface ReVoid<T> {
    
    void execute(T param);
}
