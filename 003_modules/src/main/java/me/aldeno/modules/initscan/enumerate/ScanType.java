/*
 * Enumerates the four scan types that IScanConfig.getType can return.
 */
package me.aldeno.modules.initscan.enumerate;

public enum ScanType {

    DROP, CREATE, UPDATE, NONE

}
