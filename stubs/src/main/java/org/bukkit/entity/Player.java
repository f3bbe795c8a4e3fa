// Stand-in for the Bukkit API (see README): an online player of the stand-in server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender, OfflinePlayer {
    private final String name;
    private final UUID id;
    private final Server server;

    public Player(String name, UUID id, Server server) {
        this.name = name;
        this.id = id;
        this.server = server;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    /** An op holds every permission; nobody else holds any. */
    @Override
    public boolean hasPermission(String permission) {
        return server.isOp(name);
    }

    public Server getServer() {
        return server;
    }
}
