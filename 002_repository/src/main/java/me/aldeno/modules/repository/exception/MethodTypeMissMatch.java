/*
 * Checked exception; without a message, it reports that no type matched the method name.
 */
package me.aldeno.modules.repository.exception;

public class MethodTypeMissMatch extends Exception{

    public MethodTypeMissMatch() {
        super("方法名命名有误，未找到此方法匹配的类型！");
    }

    public MethodTypeMissMatch(String message) {
        super(message);
    }
}
