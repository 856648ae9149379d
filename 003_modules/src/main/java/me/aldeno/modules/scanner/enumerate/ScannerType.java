/*
 * Lists four resource actions: drop, create, update, or no operation.
 */
package me.aldeno.modules.scanner.enumerate;

public enum ScannerType {

    /**
     * 删除资源
     */
    DROP,

    /**
     * 新增资源
     */
    CREATE,

    /**
     * 更新资源
     */
    UPDATE,

    /**
     * 无操作
     */
    NONE
}
