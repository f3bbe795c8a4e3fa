/*
 * Checks the database path end to end against a live MariaDB on localhost:3306. Each test writes
 * config.yml into the plug-in's data folder before a start or restart, then reads /friend replies
 * through ServerTest. The tests cover a migration from friends.yml, the refusals of /friend
 * migrate, and the fallback to friends.yml when the connection fails.
 */
package st.eterniumstudios.eterniumcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;

/** /friend migrate and the lists on MariaDB: the database and user that .ci/run creates. */
class DatabaseTest extends ServerTest {

    private void configure(boolean enabled, int port) throws Exception {
        // The plug-in's data folder; because the file already exists, saveDefaultConfig leaves it
        // as written.
        File config = new File(folder, "plugins/EterniumCore/config.yml");
        config.getParentFile().mkdirs();
        // Tests pass a port of 1 to make the connection fail.
        Files.writeString(config.toPath(), "database: {enabled: " + enabled + ", host: localhost, port: " + port
                + ", name: eterniumcore_test, user: eterniumcore, password: eterniumcore}\n");
    }

    @Test
    void migrateCopiesFriendsYmlIntoTheDatabase() throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/eterniumcore_test",
                "eterniumcore", "eterniumcore")) {
            // Starts from an empty table; the constructor recreates it on the next enable.
            connection.createStatement().execute("DROP TABLE IF EXISTS friends");
        }
        start("Alice", "Bob");
        befriend("Alice", "Bob");
        configure(true, 3306);
        restart("Alice", "Bob");
        // With the database on, lists come from the empty table, so Bob, who is stored in
        // friends.yml, is not shown.
        assertTrue(run("Alice /friend list").contains("[Alice] Amigos (0):"));
        String migrated = "[Alice] Iniciando migración de amigos...\n[Alice] Migración completada con éxito.\n";
        assertEquals(migrated, run("op Alice", "Alice /friend migrate"));
        // A second run still reports success: the rows are skipped as duplicates, but each one
        // counts as copied.
        assertEquals(migrated, run("Alice /friend migrate"));
        // Without the file, the lists after this restart can only come from the table.
        new File(folder, "plugins/EterniumCore/friends.yml").delete();
        restart("Alice", "Bob");
        assertTrue(run("Alice /friend list").contains("[Alice] Amigos (1):\n[Alice] - Bob\n"));
        // Both directions were migrated, because accepting the request stored each player in the
        // other's list.
        assertTrue(run("Bob /friend list").contains("[Bob] Amigos (1):\n[Bob] - Alice\n"));
    }

    @Test
    void migrateIsRefusedWithoutPermissionDatabaseOrData() throws Exception {
        start("Alice");
        assertEquals("[Alice] No tienes permiso para ejecutar este comando.\n", run("Alice /friend migrate"));
        assertEquals("[Alice] La base de datos no está activa. No es necesario migrar datos.\n",
                run("op Alice", "Alice /friend migrate"));
        configure(true, 3306);
        restart("Alice");
        // Connected, but friends.yml holds no data, so migrateToDatabase returns false.
        assertTrue(run("op Alice", "Alice /friend migrate").endsWith("No hay datos que migrar o ocurrió un error.\n"));
    }

    @Test
    void aFailedConnectionKeepsTheListsInFriendsYml() throws Exception {
        configure(true, 1);
        start("Alice", "Bob");
        befriend("Alice", "Bob");
        // The failed connection was closed and dropped, so the command treats the database as
        // inactive.
        assertEquals("[Alice] La base de datos no está activa. No es necesario migrar datos.\n",
                run("op Alice", "Alice /friend migrate"));
        restart("Alice", "Bob");
        assertTrue(run("Alice /friend list").contains("[Alice] - Bob\n"));
    }
}
