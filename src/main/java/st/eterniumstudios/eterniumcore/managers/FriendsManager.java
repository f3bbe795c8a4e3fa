/*
 * Reads and changes three lists of target UUIDs per player: friends, bestfriends and blocked. The
 * store is chosen on each call: rows of the friends table while DatabaseManager reports a
 * connection, otherwise the YAML data loaded once from friends.yml and saved after each change.
 * The public methods are thin wrappers over getList and change, and migrateToDatabase copies the
 * file's lists into the table.
 */
package st.eterniumstudios.eterniumcore.managers;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

import st.eterniumstudios.eterniumcore.Main;

/**
 * Each player's friend, best-friend and blocked lists. They are kept in the database's friends
 * table while it is connected, and in friends.yml in the data folder otherwise.
 */
public class FriendsManager {

    /**
     * setBestFriend refuses once a player already has this many.
     */
    public static final int MAX_BEST_FRIENDS = 3;

    private static final String FRIENDS = "friends";
    private static final String BEST_FRIENDS = "bestfriends";
    private static final String BLOCKED = "blocked";
    /**
     * With the table's unique key, a duplicate row is skipped and the update count is 0, which
     * change reports as false.
     */
    private static final String INSERT = "INSERT IGNORE INTO friends (player, kind, target) VALUES (?, ?, ?)";

    private final Main plugin;
    private final File file;
    /**
     * Held in memory from construction on; each file-mode change edits it and rewrites the whole
     * file.
     */
    private final YamlConfiguration data;

    public FriendsManager(Main plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "friends.yml");
        this.data = YamlConfiguration.loadConfiguration(file);
    }

    public List<UUID> getFriends(UUID player) {
        return getList(player, FRIENDS);
    }

    public List<UUID> getBestFriends(UUID player) {
        return getList(player, BEST_FRIENDS);
    }

    public List<UUID> getBlockedPlayers(UUID player) {
        return getList(player, BLOCKED);
    }

    public void addFriend(UUID player, UUID target) {
        change(player, FRIENDS, target, true);
    }

    public void removeFriend(UUID player, UUID target) {
        change(player, FRIENDS, target, false);
    }

    public void removeBestFriend(UUID player, UUID target) {
        change(player, BEST_FRIENDS, target, false);
    }

    /** False when the target is null, already a best friend, or the list is full. */
    public boolean setBestFriend(UUID player, UUID target) {
        // The size check runs first, so a full list returns false without touching the store. With
        // 2 best friends a new target is added, and with 3 the next call returns false.
        return target != null && getBestFriends(player).size() < MAX_BEST_FRIENDS
                && change(player, BEST_FRIENDS, target, true);
    }

    public boolean blockPlayer(UUID player, UUID target) {
        return change(player, BLOCKED, target, true);
    }

    public boolean unblockPlayer(UUID player, UUID target) {
        return change(player, BLOCKED, target, false);
    }

    /**
     * Bukkit.getPlayer finds only players online now, so anyone else is reported OFFLINE.
     */
    public String isPlayerOnline(UUID player) {
        return Bukkit.getPlayer(player) != null ? "ONLINE" : "OFFLINE";
    }

    /**
     * Copies every list in friends.yml into the database; rows already there are kept once. False
     * when friends.yml holds nothing or the database fails.
     */
    public boolean migrateToDatabase() {
        // Becomes true on the first row sent, so an empty friends.yml returns false. A rerun over
        // the same data returns true, although INSERT IGNORE adds nothing.
        boolean copied = false;
        try {
            // Top-level keys are player UUID strings, each holding up to three lists named by
            // kind.
            for (String player : data.getKeys(false)) {
                for (String kind : List.of(FRIENDS, BEST_FRIENDS, BLOCKED)) {
                    for (String target : data.getStringList(player + "." + kind)) {
                        update(INSERT, player, kind, target);
                        copied = true;
                    }
                }
            }
            return copied;
        } catch (SQLException e) {
            plugin.getLogger().warning("Could not migrate friends.yml: " + e.getMessage());
            // Rows inserted before the failure stay in the table, since each update runs on its
            // own under JDBC's default auto-commit.
            return false;
        }
    }

    private List<UUID> getList(UUID player, String kind) {
        // Checked on each call, so a connection that is closed later sends reads back to
        // friends.yml.
        if (!plugin.getDatabaseManager().isConnected()) {
            // Reads a path such as <uuid>.friends. A missing list gives an empty one, and an entry
            // that is not a UUID makes UUID.fromString throw.
            return data.getStringList(player + "." + kind).stream().map(UUID::fromString).collect(Collectors.toList());
        }
        List<UUID> list = new ArrayList<>();
        try (PreparedStatement statement = plugin.getDatabaseManager().getConnection()
                .prepareStatement("SELECT target FROM friends WHERE player = ? AND kind = ? ORDER BY id")) {
            statement.setString(1, player.toString());
            statement.setString(2, kind);
            try (ResultSet result = statement.executeQuery()) {
                while (result.next()) list.add(UUID.fromString(result.getString(1)));
            }
        } catch (SQLException e) {
            // The rows read before the error are still returned, possibly none.
            plugin.getLogger().warning("Could not read the friends table: " + e.getMessage());
        }
        return list;
    }

    /** Adds the target to, or removes it from, one list of the player; false when nothing changed. */
    private boolean change(UUID player, String kind, UUID target, boolean add) {
        if (plugin.getDatabaseManager().isConnected()) {
            try {
                // executeUpdate counts affected rows: 1 when a row was inserted or deleted, and 0
                // when INSERT IGNORE met a duplicate or no row matched, so 0 gives false.
                return update(add ? INSERT : "DELETE FROM friends WHERE player = ? AND kind = ? AND target = ?",
                        player.toString(), kind, target.toString()) > 0;
            } catch (SQLException e) {
                plugin.getLogger().warning("Could not write the friends table: " + e.getMessage());
                return false;
            }
        }
        // In this branch there is no connection, so getList reads the in-memory file data.
        List<UUID> list = getList(player, kind);
        // Adding a target already present, or removing one that is absent, changes nothing and
        // returns false.
        if (list.contains(target) == add) return false;
        if (add) list.add(target);
        else list.remove(target);
        // Stores strings, so the file holds plain UUID text that getList can parse back.
        data.set(player + "." + kind, list.stream().map(UUID::toString).collect(Collectors.toList()));
        try {
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().warning("Could not save friends.yml: " + e.getMessage());
        }
        // The in-memory list has already changed, so true is returned whether or not the save
        // succeeded.
        return true;
    }

    /**
     * Binds the values in the order player, kind, target, which the INSERT and DELETE statements
     * share.
     */
    private int update(String sql, String player, String kind, String target) throws SQLException {
        try (PreparedStatement statement = plugin.getDatabaseManager().getConnection().prepareStatement(sql)) {
            statement.setString(1, player);
            statement.setString(2, kind);
            statement.setString(3, target);
            return statement.executeUpdate();
        }
    }
}
