/*
 * After the context refreshes, walks the public methods of every @Controller bean and keeps those
 * carrying both @TemplateScan and a request mapping, keying each as SimpleClassName.methodName. In
 * CREATE mode each resource not already stored is inserted as it is found. UPDATE and DROP instead
 * pass all keys, comma-joined, once the loop ends, and other modes write nothing. Any failure is
 * rethrown as IllegalStateException, which fails the refresh.
 */
package me.aldeno.modules.initscan;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.aldeno.modules.initscan.annotation.TemplateScan;
import me.aldeno.modules.initscan.config.IScanConfig;
import me.aldeno.modules.initscan.enumerate.ScanType;
import me.aldeno.modules.initscan.persistence.IScan;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.stereotype.Controller;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>容器刷新后扫描Controller下标注@TemplateScan的action，按配置记录资源。</p>
 */
public class TemplateScanner implements ApplicationListener<ContextRefreshedEvent> {

    private final IScan scan;

    private final IScanConfig config;

    public TemplateScanner(IScan scan, IScanConfig config) {
        this.scan = scan;
        this.config = config;
    }

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        ScanType type = config.getType();
        String sysModuleCode = config.getSysModuleCode();
        List<String> keys = new ArrayList<>();
        try {
            for (Object controller : event.getApplicationContext().getBeansWithAnnotation(Controller.class).values()) {
                // Unwraps a CGLIB subclass so annotations and the simple name come from the
                // declared controller class.
                Class<?> controllerClass = ClassUtils.getUserClass(controller);
                // The class-level path becomes the URL prefix, or "" when the class has no
                // mapping.
                String base = path(AnnotatedElementUtils.findMergedAnnotation(controllerClass, RequestMapping.class));
                for (Method method : controllerClass.getMethods()) {
                    TemplateScan template = AnnotatedElementUtils.findMergedAnnotation(method, TemplateScan.class);
                    // Merged lookup also resolves composed annotations such as @GetMapping into a
                    // RequestMapping.
                    RequestMapping mapping = AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class);
                    if (template == null || mapping == null) {
                        continue;
                    }
                    // Only the first HTTP method is stored, and a mapping without one gives "".
                    String httpMethod = mapping.method().length > 0 ? mapping.method()[0].name() : "";
                    String key = controllerClass.getSimpleName() + "." + method.getName();
                    keys.add(key);
                    // Existence is judged by module, template name and HTTP method, not by key or
                    // URL.
                    if (type == ScanType.CREATE && !scan.isExistRes(sysModuleCode, template.name(), httpMethod)) {
                        // The URL joins the class path and the method's first path, e.g. "/user" +
                        // "/save".
                        scan.insertScanRes(sysModuleCode, template.name(), base + path(mapping), httpMethod,
                                template.enabled(), template.orderIndex(), template.remark(), key);
                    }
                }
            }
            // Keys are gathered in every mode but are sent only for UPDATE and DROP.
            if (type == ScanType.UPDATE) {
                scan.updateScanRes(sysModuleCode, String.join(",", keys));
            } else if (type == ScanType.DROP) {
                scan.deleteBatchScanRes(sysModuleCode, String.join(",", keys));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String path(RequestMapping mapping) {
        return mapping == null || mapping.path().length == 0 ? "" : mapping.path()[0];
    }
}
