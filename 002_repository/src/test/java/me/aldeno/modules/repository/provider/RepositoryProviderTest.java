/*
 * Runs a generated repository against an in-memory H2 table holding rows 1 to 3, exercising each
 * prefix kind. It also checks that an interface whose method fits no prefix is rejected.
 */
package me.aldeno.modules.repository.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.aldeno.modules.repository.exception.MethodTypeMissMatch;
import me.aldeno.modules.repository.provider.delete.annotation.DeleteSQL;
import me.aldeno.modules.repository.provider.find.annotation.CountSQL;
import me.aldeno.modules.repository.provider.find.annotation.ExistSQL;
import me.aldeno.modules.repository.provider.find.annotation.FindSQL;
import me.aldeno.modules.repository.provider.update.annotation.UpdateSQL;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

class RepositoryProviderTest {

    /**
     * Mapped through its constructor by DataClassRowMapper, so the column names id and name must
     * match the components.
     */
    record User(long id, String name) {
    }

    interface UserRepository {

        @FindSQL("select id, name from users where id > ? order by id")
        List<User> findAfter(long id);

        /**
         * String is a simple value type, so the single selected column is returned directly.
         */
        @FindSQL("select name from users where id = ?")
        String findName(long id);

        @CountSQL("select count(*) from users")
        long countAll();

        @ExistSQL("select count(*) from users where name = ?")
        boolean existName(String name);

        @UpdateSQL("update users set name = ? where id > ?")
        int updateNameAfter(String name, long id);

        @DeleteSQL("delete from users where id = ?")
        int deleteById(long id);
    }

    interface MisnamedRepository {

        /**
         * The get prefix matches no type, so create throws before the JdbcTemplate is touched,
         * which is why null is passed for it.
         */
        @FindSQL("select name from users")
        List<String> getNames();
    }

    @Test
    void runsEachKindOfMethod() throws MethodTypeMissMatch {
        // A single connection that ignores close keeps the in-memory database, and so the table,
        // alive between statements.
        JdbcTemplate jdbcTemplate = new JdbcTemplate(new SingleConnectionDataSource("jdbc:h2:mem:repository", true));
        jdbcTemplate.execute("create table users (id bigint primary key, name varchar(20))");
        jdbcTemplate.execute("insert into users values (1, 'a'), (2, 'b'), (3, 'c')");
        UserRepository repository = RepositoryProvider.create(UserRepository.class, jdbcTemplate);

        // Only ids 2 and 3 are greater than 1, and they come back ordered by id.
        assertEquals(List.of(new User(2, "b"), new User(3, "c")), repository.findAfter(1));
        assertEquals("c", repository.findName(3));
        assertEquals(3, repository.countAll());
        assertTrue(repository.existName("a"));
        assertFalse(repository.existName("z"));
        // The update touches ids 2 and 3, so 2 rows are reported; the delete that follows then
        // removes only id 1.
        assertEquals(2, repository.updateNameAfter("x", 1));
        assertEquals(1, repository.deleteById(1));
        // Goes through the identity-based equals branch rather than any SQL.
        assertEquals(repository, repository);
    }

    @Test
    void refusesMethodsThatMatchNoType() {
        assertThrows(MethodTypeMissMatch.class, () -> RepositoryProvider.create(MisnamedRepository.class, null));
    }
}
