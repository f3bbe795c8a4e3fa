/*
 * Starts and stops the plug-in. It writes the default config, then builds the database manager and
 * the friends manager, so both are set before /friend can read a list. One FriendCommands object
 * serves /friend as both its executor and its tab completer, and disabling closes the database
 * connection if one was opened.
 */
package st.eterniumstudios.eterniumcore;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

import st.eterniumstudios.eterniumcore.commands.friends.FriendCommands;
import st.eterniumstudios.eterniumcore.managers.DatabaseManager;
import st.eterniumstudios.eterniumcore.managers.FriendsManager;

/**
 * The plug-in's start: opens the database when config.yml enables it, loads the friends manager
 * and registers /friend.
 */
public class Main extends JavaPlugin {

    private DatabaseManager databaseManager;
    private FriendsManager friendsManager;

    @Override
    public void onEnable() {
        // Copies the bundled config.yml into the data folder only when none is there, so an edited
        // file is kept.
        saveDefaultConfig();
        databaseManager = new DatabaseManager(this);
        friendsManager = new FriendsManager(this);

        FriendCommands friendCommands = new FriendCommands(this);
        PluginCommand friend = getCommand("friend");
        friend.setExecutor(friendCommands);
        friend.setTabCompleter(friendCommands);
    }

    @Override
    public void onDisable() {
        if (databaseManager != null) databaseManager.close();
    }

    public FriendsManager getFriendsManager() {
        return friendsManager;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }
}
