/*
 * Defaults the scan type to CREATE, leaving subclasses to supply the module code.
 */
package me.aldeno.modules.initscan.config;

import me.aldeno.modules.initscan.enumerate.ScanType;

public abstract class AbstractScanConfig implements IScanConfig {

    @Override
    public ScanType getType() {
        return ScanType.CREATE;
    }
}
