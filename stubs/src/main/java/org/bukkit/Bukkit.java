// Stand-in for the Bukkit API (see README): answers from the running stand-in server's state.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private record Offline(UUID getUniqueId, String getName) implements OfflinePlayer {
    }

    /**
     * Each new Server in this stub overwrites this field, so the latest one answers every call;
     * real Bukkit refuses to set its server a second time.
     */
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static Player getPlayerExact(String name) {
        return server.online.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public static Player getPlayer(UUID id) {
        return server.online.get(id);
    }

    /** An online player, else one who has joined before, else the offline-mode UUID of the name. */
    public static OfflinePlayer getOfflinePlayer(String name) {
        for (Map.Entry<UUID, String> known : server.names.entrySet()) {
            if (known.getValue().equalsIgnoreCase(name)) return getOfflinePlayer(known.getKey());
        }
        return new Offline(offlineId(name), name);
    }

    public static OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = getPlayer(id);
        return player != null ? player : new Offline(id, server.names.get(id));
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.online.values();
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
