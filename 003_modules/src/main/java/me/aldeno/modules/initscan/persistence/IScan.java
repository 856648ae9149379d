/*
 * Declares persistence operations for scanned resources, each scoped by a system module code:
 * insert, update, batch delete and an existence check.
 */
package me.aldeno.modules.initscan.persistence;

public interface IScan {

    void insertScanRes(String sysModuleCode, String resName, String resUrl, String resType, boolean enabled,
                       int orderIndex, String remark, String resCode) throws Exception;

    void updateScanRes(String sysModuleCode, String methods) throws Exception;

    void deleteBatchScanRes(String sysModuleCode, String resCodes) throws Exception;

    boolean isExistRes(String sysModuleCode, String resName, String resType);

}
