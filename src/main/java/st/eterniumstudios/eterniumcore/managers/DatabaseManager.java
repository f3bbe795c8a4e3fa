/*
 * Opens at most one JDBC connection, in the constructor, and only when database.enabled is true;
 * other code calls isConnected to choose between the friends table and friends.yml. On success it
 * also creates the friends table. On any SQLException the connection is closed and dropped, so
 * later calls see none.
 */
package st.eterniumstudios.eterniumcore.managers;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import st.eterniumstudios.eterniumcore.Main;

/**
 * Opens the MariaDB or MySQL connection that config.yml describes, when database.enabled is true.
 * A failed connection is logged and leaves the plug-in on friends.yml.
 */
public class DatabaseManager {

    private final Main plugin;
    private Connection connection;

    public DatabaseManager(Main plugin) {
        this.plugin = plugin;
        var config = plugin.getConfig();
        // Leaves connection null, so isConnected stays false and the lists use friends.yml.
        if (!config.getBoolean("database.enabled")) return;

        String url = "jdbc:mysql://" + config.getString("database.host") + ":" + config.getInt("database.port")
                + "/" + config.getString("database.name");
        try {
            connection = DriverManager.getConnection(url, config.getString("database.user"),
                    config.getString("database.password"));
            try (Statement statement = connection.createStatement()) {
                // The unique key over player, kind and target is what lets INSERT IGNORE skip a
                // row that is already stored.
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS friends ("
                        + "id INT AUTO_INCREMENT PRIMARY KEY, player CHAR(36) NOT NULL, "
                        + "kind VARCHAR(16) NOT NULL, target CHAR(36) NOT NULL, UNIQUE (player, kind, target))");
            }
        } catch (SQLException e) {
            plugin.getLogger().warning("Could not open the database, friends.yml is used instead: " + e.getMessage());
            // Also closes a connection that opened but could not create the table.
            close();
        }
    }

    public boolean isConnected() {
        try {
            return connection != null && !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public void close() {
        if (connection == null) return;
        try {
            connection.close();
        } catch (SQLException e) {
            plugin.getLogger().warning("Could not close the database: " + e.getMessage());
        }
        // Cleared even when closing failed, so isConnected reports false afterwards.
        connection = null;
    }
}
