/*
 * Exposes a scan configuration's scan type and its system module code.
 */
package me.aldeno.modules.initscan.config;

import me.aldeno.modules.initscan.enumerate.ScanType;

/**
 * @Usage 配置类
 */
public interface IScanConfig {

    ScanType getType();

    String getSysModuleCode();

}
