/*
 * Builds a JDK dynamic proxy that implements a repository interface by running each method's
 * annotated SQL through a JdbcTemplate. create resolves the SQL for every method up front, so a
 * badly named or unannotated method fails before any proxy exists. The invocation handler then
 * chooses its behaviour by name prefix: count and exist run a scalar query, find maps rows, and
 * the rest run an update. Object methods are answered by identity.
 */
package me.aldeno.modules.repository.provider;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.aldeno.modules.repository.exception.MethodTypeMissMatch;
import me.aldeno.modules.repository.provider.delete.annotation.DeleteSQL;
import me.aldeno.modules.repository.provider.find.annotation.CountSQL;
import me.aldeno.modules.repository.provider.find.annotation.ExistSQL;
import me.aldeno.modules.repository.provider.find.annotation.FindSQL;
import me.aldeno.modules.repository.provider.update.annotation.UpdateSQL;
import org.springframework.beans.BeanUtils;
import org.springframework.core.ResolvableType;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.DataClassRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SingleColumnRowMapper;

/**
 * <p>按方法名前缀与SQL注解生成仓库接口实现的提供者。</p>
 */
public class RepositoryProvider {

    /**
     * A method is accepted only when its name starts with a key and it also carries that key's
     * annotation.
     */
    private static final Map<String, Class<? extends Annotation>> TYPES = Map.of("find", FindSQL.class,
            "count", CountSQL.class, "exist", ExistSQL.class, "delete", DeleteSQL.class, "update", UpdateSQL.class);

    public static <T> T create(Class<T> type, JdbcTemplate jdbcTemplate) throws MethodTypeMissMatch {
        Map<Method, String> sqls = new HashMap<>();
        for (Method method : type.getMethods()) {
            // sql throws MethodTypeMissMatch here for any method that fits no prefix, which aborts
            // creation.
            sqls.put(method, sql(method));
        }
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            // equals, hashCode and toString are absent from the SQL map, so they are answered by
            // identity, e.g. toString gives the interface name plus "@" and the hex identity hash.
            if (method.getDeclaringClass() == Object.class) {
                return switch (name) {
                    case "equals" -> proxy == args[0];
                    case "hashCode" -> System.identityHashCode(proxy);
                    default -> type.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                };
            }
            String sql = sqls.get(method);
            // Both prefixes share one scalar query: count returns the long as is, while exist
            // returns true only when it is above zero, so a count of 0 becomes false.
            if (name.startsWith("count") || name.startsWith("exist")) {
                long count = jdbcTemplate.queryForObject(sql, Long.class, args);
                return name.startsWith("count") ? count : count > 0;
            }
            // Since sql accepted only five prefixes, anything reaching here is delete or update,
            // and it returns the affected row count.
            if (!name.startsWith("find")) {
                return jdbcTemplate.update(sql, args);
            }
            boolean list = List.class.isAssignableFrom(method.getReturnType());
            // For a List return the element type comes from the generic argument, e.g. List<User>
            // maps to User.
            Class<?> row = list ? ResolvableType.forMethodReturnType(method).resolveGeneric(0) : method.getReturnType();
            // Simple value types such as String read the single column; other types are built from
            // column names by DataClassRowMapper.
            RowMapper<?> mapper = BeanUtils.isSimpleValueType(row) ? new SingleColumnRowMapper<>(row)
                    : new DataClassRowMapper<>(row);
            List<?> rows = jdbcTemplate.query(sql, mapper, args);
            // A non-list find returns null for no rows, and singleResult throws when more than one
            // row comes back.
            return list ? rows : DataAccessUtils.singleResult(rows);
        }));
    }

    private static String sql(Method method) throws MethodTypeMissMatch {
        for (Map.Entry<String, Class<? extends Annotation>> type : TYPES.entrySet()) {
            Annotation annotation = method.getAnnotation(type.getValue());
            if (method.getName().startsWith(type.getKey()) && annotation != null) {
                // Reads the annotation's value attribute, which holds the SQL text.
                return (String) AnnotationUtils.getValue(annotation);
            }
        }
        throw new MethodTypeMissMatch();
    }
}
