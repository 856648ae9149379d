/*
 * Acts as both scan config and persistence for the scanner, recording each persistence call as a
 * string. Each test run builds a fresh context holding one controller, and the refresh triggers
 * the scan.
 */
package me.aldeno.modules.initscan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import me.aldeno.modules.initscan.annotation.TemplateScan;
import me.aldeno.modules.initscan.config.AbstractScanConfig;
import me.aldeno.modules.initscan.enumerate.ScanType;
import me.aldeno.modules.initscan.persistence.IScan;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

class TemplateScannerTest extends AbstractScanConfig implements IScan {

    @RestController
    @RequestMapping("/user")
    public static class UserController {

        @TemplateScan(name = "list")
        @GetMapping("/list")
        public void list() {
        }

        @TemplateScan(value = "save", orderIndex = 2, remark = "r")
        @RequestMapping("/save")
        public void save() {
        }

        @GetMapping("/info")
        public void info() {
        }
    }

    /**
     * Cleared at the start of each scan, so each result holds only that run's calls.
     */
    private final List<String> calls = new ArrayList<>();

    private ScanType type;

    @Override
    public ScanType getType() {
        return type;
    }

    @Override
    public String getSysModuleCode() {
        return "sys";
    }

    @Override
    public void insertScanRes(String sysModuleCode, String resName, String resUrl, String resType, boolean enabled,
                              int orderIndex, String remark, String resCode) {
        calls.add(String.join("|", sysModuleCode, resName, resUrl, resType, "" + enabled, "" + orderIndex, remark,
                resCode));
    }

    @Override
    public void updateScanRes(String sysModuleCode, String methods) {
        // Keys are sorted because the order of getMethods is not fixed; deleteBatchScanRes does
        // the same.
        calls.add("update " + sysModuleCode + " " + new TreeSet<>(List.of(methods.split(","))));
    }

    @Override
    public void deleteBatchScanRes(String sysModuleCode, String resCodes) {
        calls.add("delete " + sysModuleCode + " " + new TreeSet<>(List.of(resCodes.split(","))));
    }

    @Override
    public boolean isExistRes(String sysModuleCode, String resName, String resType) {
        // GET resources count as already stored, so in CREATE mode list is skipped and only save
        // is inserted.
        return resType.equals("GET");
    }

    private List<String> scan(ScanType type) {
        this.type = type;
        calls.clear();
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            context.registerBean(UserController.class);
            // The test instance fills both constructor parameters, IScan and IScanConfig.
            context.registerBean(TemplateScanner.class, this, this);
            // Refreshing publishes ContextRefreshedEvent, which runs the scan before the context
            // closes.
            context.refresh();
        }
        return calls;
    }

    @Test
    void recordsAnnotatedActionsByType() {
        String keys = "[UserController.list, UserController.save]";
        // save has no HTTP method, so its type field is empty between the URL and true, and the
        // row shows value being used as its name.
        assertEquals(List.of("sys|save|/user/save||true|2|r|UserController.save"), scan(ScanType.CREATE));
        assertEquals(List.of("update sys " + keys), scan(ScanType.UPDATE));
        // info has no @TemplateScan, so it never appears among the keys.
        assertEquals(List.of("delete sys " + keys), scan(ScanType.DROP));
        // NONE writes nothing.
        assertEquals(List.of(), scan(ScanType.NONE));
    }
}
