/*
 * Runs the /friend player command: onCommand sends the first argument to one handler per
 * subcommand, and onTabComplete suggests subcommands and player names. Friendships, best friends
 * and blocks are kept by the plugin's friends manager, which each handler reaches through
 * plugin.getFriendsManager(). This object holds only pending requests and their expiry timers, in
 * memory. A request moves from add to accept, deny or expiry: add records the requester under the
 * recipient's UUID and schedules a timer, and the first of accept, deny or the timer to remove
 * that entry settles it. Every handler that takes a player name except info resolves it with
 * Bukkit.getPlayerExact, so the other player must be online.
 */
package st.eterniumstudios.eterniumcore.commands.friends;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

import st.eterniumstudios.eterniumcore.Main;

/**
 * TabExecutor already extends TabCompleter, so one instance can serve as both the executor and the
 * completer of the command.
 */
public class FriendCommands implements TabExecutor, TabCompleter {

    private final Main plugin;
    /**
     * Keyed by the recipient's UUID, with the set of UUIDs of players who asked them. Sets are
     * created on the first request to a player, and nothing shown removes a key, so an empty set
     * can remain; callers test containsKey before get to avoid a null set.
     */
    private final Map<UUID, Set<UUID>> pendingRequests = new HashMap<>();
    /** The latest expiry timer of each recipient and requester pair. */
    private final Map<List<UUID>, Object> requestTimers = new HashMap<>();
    
    /**
     * The plugin is kept to reach the friends manager and the database manager, and as the owner
     * of the scheduled expiry tasks.
     */
    public FriendCommands(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    	// Console and command block senders get a message; returning true stops Bukkit from also
    	// printing the command's usage text.
    	if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Solo los jugadores pueden ejecutar este comando.");
            return true;
        }

        Player player = (Player) sender;

        // With no arguments, sendHelpMessage sees a length of 0 rather than 1 and sends only its
        // one-line usage hint, not the full help list.
        if (args.length == 0) {
        	sendHelpMessage(player, args);
            return true;
        }

        // The subcommand is lower-cased, so "ADD" works. Any unknown word reaches help: "/friend
        // foo" shows the full list, while "/friend foo bar" shows only the usage hint, because
        // help requires exactly one argument.
        switch (args[0].toLowerCase()) {
        	case "accept": acceptFriendRequest(player, args); break;
        	case "deny": denyFriendRequest(player, args); break;
        	case "add": addFriend(player, args); break;
            case "remove": removeFriend(player, args); break;
            case "bestfriend": setBestFriend(player, args); break;
            case "list": listFriends(player, args); break;
            case "lock": lockFriend(player, args); break;
            case "unlock": unlockFriend(player, args); break;
            case "info": friendInfo(player, args); break;
            case "migrate": migrateFriends(player, args); break;
            case "help": default: sendHelpMessage(player, args); break;
        }

        // Every path has already answered the player, so true is returned even for bad input.
        return true;
    }
    
    /**
     * The caller is the recipient and args[1] is the requester, matching how addFriend stores the
     * request under the recipient's UUID.
     */
    public void acceptFriendRequest(Player sender, String[] args) {
        if (args.length != 2) {
            sender.sendMessage(ChatColor.RED + "Usa: /friend accept <jugador>");
            return;
        }

        Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) {
            sender.sendMessage(ChatColor.RED + "Jugador no encontrado o no está en línea.");
            return;
        }
        if (sender.equals(target)) {
            sender.sendMessage(ChatColor.RED + "No puedes aceptarte una solicitud de amistad a ti mismo.");
            return;
        }

        UUID senderUUID = sender.getUniqueId();
        UUID targetUUID = target.getUniqueId();

        // Set.remove both tests and consumes the request, so a second accept of the same request
        // gets the "no request" message. The expiry task fires later anyway but finds the entry
        // gone.
        if (pendingRequests.containsKey(senderUUID) && pendingRequests.get(senderUUID).remove(targetUUID)) {
            // The friendship is written in both directions, so each player finds the other in
            // getFriends.
            plugin.getFriendsManager().addFriend(senderUUID, targetUUID);
            plugin.getFriendsManager().addFriend(targetUUID, senderUUID);

            sender.sendMessage(ChatColor.GREEN + "Has aceptado la solicitud de amistad de " + target.getName() + ".");
            target.sendMessage(ChatColor.GREEN + sender.getName() + " ha aceptado tu solicitud de amistad.");
        } else {
            sender.sendMessage(ChatColor.RED + "No tienes una solicitud de amistad de " + target.getName() + ".");
        }
    }

    /**
     * Consumes the request the same way as accept but stores nothing, so the requester can send
     * again at once. The requester must still be online for getPlayerExact to find them.
     */
    public void denyFriendRequest(Player sender, String[] args) {
        if (args.length != 2) {
            sender.sendMessage(ChatColor.RED + "Usa: /friend deny <jugador>");
            return;
        }

        Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) {
            sender.sendMessage(ChatColor.RED + "Jugador no encontrado o no está en línea.");
            return;
        }
        if (sender.equals(target)) {
            sender.sendMessage(ChatColor.RED + "No puedes rechazarte una solicitud de amistad a ti mismo.");
            return;
        }

        UUID senderUUID = sender.getUniqueId();
        UUID targetUUID = target.getUniqueId();

        if (pendingRequests.containsKey(senderUUID) && pendingRequests.get(senderUUID).remove(targetUUID)) {
            sender.sendMessage(ChatColor.RED + "Has rechazado la solicitud de amistad de " + target.getName() + ".");
            target.sendMessage(ChatColor.RED + sender.getName() + " ha rechazado tu solicitud de amistad.");
        } else {
            sender.sendMessage(ChatColor.RED + "No tienes una solicitud de amistad de " + target.getName() + ".");
        }
    }

    /**
     * Checks run in order: argument count, online target, self, existing friendship, duplicate
     * request. Only after all of them pass is the request stored and the timer scheduled.
     */
    public void addFriend(Player sender, String[] args) {
        if (args.length != 2) {
            sender.sendMessage(ChatColor.RED + "Usa: /friend add <jugador>");
            return;
        }

        Player target = Bukkit.getPlayerExact(args[1]);

        if (target == null) {
            sender.sendMessage(ChatColor.RED + "Jugador no encontrado o no está en línea.");
            return;
        }

        if (sender.equals(target)) {
            sender.sendMessage(ChatColor.RED + "No puedes enviarte una solicitud de amistad a ti mismo.");
            return;
        }

        UUID senderUUID = sender.getUniqueId();
        UUID targetUUID = target.getUniqueId();

        if (plugin.getFriendsManager().getFriends(senderUUID).contains(targetUUID)) {
            sender.sendMessage(ChatColor.RED + "Ya tienes agregado a " + target.getName() + " como amigo.");
            return;
        }

        // Only this direction is checked: a request the target earlier sent to the sender is
        // stored under the sender's UUID and is not seen here.
        if (pendingRequests.containsKey(targetUUID) && pendingRequests.get(targetUUID).contains(senderUUID)) {
            sender.sendMessage(ChatColor.RED + "Ya has enviado una solicitud a este jugador.");
            return;
        }

        // The recipient's set is created on that player's first incoming request and reused
        // afterwards.
        pendingRequests.computeIfAbsent(targetUUID, k -> new HashSet<>()).add(senderUUID);

        sender.sendMessage(ChatColor.GREEN + "Has enviado una solicitud de amistad a " + target.getName() + ".");
        target.sendMessage(ChatColor.YELLOW + sender.getName() + " te ha enviado una solicitud de amistad.");
        target.sendMessage(ChatColor.GRAY + "Usa /friend accept " + sender.getName() + " para aceptarla.");
        target.sendMessage(ChatColor.GRAY + "Usa /friend deny " + sender.getName() + " para rechazarla.");

        // The request expires after 6000 ticks if it was not answered
        Object timer = new Object();
        // A List is used as the key because List.of compares by element, so the new List.of built
        // inside the task finds this entry. Order matters: (recipient, requester) and (requester,
        // recipient) are different keys. put replaces any earlier timer for the same pair.
        requestTimers.put(List.of(targetUUID, senderUUID), timer);
        // runTaskLater runs the lambda on the main server thread, the thread that also runs
        // command handlers, so the two HashMaps are not used from two threads at once.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // remove() returns false once the request was accepted or denied, so a request that
            // was already answered produces no expiry message, nor does the timer of an older
            // request sent again since. 6000 ticks is five minutes at the normal 20 ticks per second.
            if (requestTimers.remove(List.of(targetUUID, senderUUID), timer)
                    && pendingRequests.containsKey(targetUUID) && pendingRequests.get(targetUUID).remove(senderUUID)) {
                // The message goes to the Player object captured when the request was sent.
                sender.sendMessage(ChatColor.RED + "La solicitud de amistad a " + target.getName() + " ha expirado.");
            }
        }, 6000L);
    }

    /**
     * Friendship is removed in both directions, but the best friend and unblock calls that follow
     * name only the sender.
     */
    public void removeFriend(Player sender, String[] args) {
        if (args.length != 2) {
            sender.sendMessage(ChatColor.RED + "Usa: /friend remove <jugador>");
            return;
        }

        Player target = Bukkit.getPlayerExact(args[1]);

        if (target == null) {
            sender.sendMessage(ChatColor.RED + "Jugador no encontrado.");
            return;
        }
        
        if (sender.equals(target)) {
            sender.sendMessage(ChatColor.RED + "No puedes eliminarte a ti mismo de tus amigos.");
            return;
        }

        UUID senderUUID = sender.getUniqueId();
        UUID targetUUID = target.getUniqueId();

        if (!plugin.getFriendsManager().getFriends(senderUUID).contains(targetUUID)) {
            sender.sendMessage(ChatColor.RED + "No tienes agregado a " + target.getName() + " como amigo.");
            return;
        }

        plugin.getFriendsManager().removeFriend(senderUUID, targetUUID);
        plugin.getFriendsManager().removeFriend(targetUUID, senderUUID);
        // Null is passed as the sender's best friend whichever player is being removed.
        plugin.getFriendsManager().setBestFriend(senderUUID, null);
        // The pair is also passed to unblockPlayer on the sender's side as part of every
        // successful removal.
        plugin.getFriendsManager().unblockPlayer(senderUUID, targetUUID);
        sender.sendMessage(ChatColor.GREEN + "Has eliminado a " + target.getName() + " de tu lista de amigos.");
        target.sendMessage(ChatColor.RED + sender.getName() + " te ha eliminado de su lista de amigos.");
    }

    /**
     * The self check compares names, case-insensitively, after the online lookup, so typing one's
     * own name in other letter case is still refused.
     */
    private void setBestFriend(Player sender, String[] args) {
        if (args.length != 2) {
        	sender.sendMessage(ChatColor.RED + "Usa: /friend bestfriend <jugador>");
            return;
        }

        String targetName = args[1];
        Player target = Bukkit.getPlayerExact(targetName);

        if (target == null) {
        	sender.sendMessage(ChatColor.RED + "Jugador no encontrado.");
            return;
        }

        if (targetName.equalsIgnoreCase(sender.getName())) {
        	sender.sendMessage(ChatColor.RED + "No puedes agregarte a ti mismo como mejor amigo.");
            return;
        }

        UUID senderUUID = sender.getUniqueId();
        UUID targetUUID = target.getUniqueId();
        
        // Only a plain friend can be promoted, so a player already on the best friend list fails
        // this check.
        if (!plugin.getFriendsManager().getFriends(senderUUID).contains(targetUUID)) {
            sender.sendMessage(ChatColor.RED + "Solo puedes hacer mejor amigo a alguien que ya es tu amigo.");
            return;
        }
        
        // The target leaves the plain friend list before becoming a best friend, and goes back to
        // it when that fails. List, info and lock treat the two lists separately.
        plugin.getFriendsManager().removeFriend(senderUUID, targetUUID);
        
        // A false result is reported with one message covering two cases, no room for more best
        // friends or already a best friend. The plain friendship is restored first, so a failed
        // promotion leaves the lists as they were.
        if (plugin.getFriendsManager().setBestFriend(senderUUID, targetUUID)) {
            sender.sendMessage(ChatColor.GOLD + "Has agregado a " + target.getName() + " como mejor amigo.");
            target.sendMessage(ChatColor.YELLOW + sender.getName() + " te ha agregado como mejor amigo.");
        } else {
            plugin.getFriendsManager().addFriend(senderUUID, targetUUID);
            sender.sendMessage(ChatColor.RED + "No puedes agregar más mejores amigos o ya es tu mejor amigo.");
        }
    }

    /**
     * Blocking first takes the target off the sender's best friend and plain friend lists, then
     * records the block. The target's own lists are not changed.
     */
    private void lockFriend(Player sender, String[] args) {
        if (args.length != 2) {
            sender.sendMessage(ChatColor.RED + "Usa: /friend lock <jugador>");
            return;
        }

        Player target = Bukkit.getPlayerExact(args[1]);

        if (target == null) {
            sender.sendMessage(ChatColor.RED + "Jugador no encontrado.");
            return;
        }

        if (args[1].equalsIgnoreCase(sender.getName())) {
            sender.sendMessage(ChatColor.RED + "No puedes bloquearte a ti mismo.");
            return;
        }

        UUID senderUUID = sender.getUniqueId();
        UUID targetUUID = target.getUniqueId();

        // Each removal is guarded by a contains check, so a target who is in neither list goes
        // straight to blockPlayer.
        if (plugin.getFriendsManager().getBestFriends(senderUUID).contains(targetUUID)) {
            plugin.getFriendsManager().removeBestFriend(senderUUID, targetUUID);
        }

        if (plugin.getFriendsManager().getFriends(senderUUID).contains(targetUUID)) {
            plugin.getFriendsManager().removeFriend(senderUUID, targetUUID);
        }

        // A false result from blockPlayer is read as "already blocked".
        if (plugin.getFriendsManager().blockPlayer(senderUUID, targetUUID)) {
            sender.sendMessage(ChatColor.RED + "Has bloqueado a " + target.getName());
            target.sendMessage(ChatColor.RED + sender.getName() + " te ha bloqueado.");
        } else {
            sender.sendMessage(ChatColor.RED + "Este jugador ya está bloqueado.");
        }
    }

    /**
     * The self check here runs before the online lookup, unlike lock, so the name comparison needs
     * no online target.
     */
    private void unlockFriend(Player sender, String[] args) {
        if (args.length != 2) {
            sender.sendMessage(ChatColor.RED + "Usa: /friend unlock <jugador>");
            return;
        }

        if (args[1].equalsIgnoreCase(sender.getName())) {
            sender.sendMessage(ChatColor.RED + "No puedes desbloquearte a ti mismo.");
            return;
        }

        Player target = Bukkit.getPlayerExact(args[1]);

        if (target == null) {
            sender.sendMessage(ChatColor.RED + "Jugador no encontrado.");
            return;
        }

        UUID senderUUID = sender.getUniqueId();
        UUID targetUUID = target.getUniqueId();

        List<UUID> blocked = plugin.getFriendsManager().getBlockedPlayers(senderUUID);

        // This pre-check gives the "not blocked" message, while a false from unblockPlayer
        // afterwards is reported as an error.
        if (!blocked.contains(targetUUID)) {
            sender.sendMessage(ChatColor.RED + "Este jugador no está bloqueado.");
            return;
        }

        if (plugin.getFriendsManager().unblockPlayer(senderUUID, targetUUID)) {
            // The target is added back as a plain friend on the sender's side only, whether or not
            // they were friends before the lock.
            plugin.getFriendsManager().addFriend(senderUUID, targetUUID);
            sender.sendMessage(ChatColor.GREEN + "Has desbloqueado a " + target.getName());
            target.sendMessage(ChatColor.GREEN + sender.getName() + " te ha desbloqueado.");
        } else {
            sender.sendMessage(ChatColor.RED + "Ocurrió un error al intentar desbloquear al jugador.");
        }
    }

    /**
     * Prints three sections (plain friends, best friends, blocked), each with its count, and turns
     * each UUID into a name through Bukkit.getOfflinePlayer so offline entries are listed too.
     */
    private void listFriends(Player player, String[] args) {
    	if (args.length != 1) {
            player.sendMessage(ChatColor.RED + "Usa: /friend list");
            return;
        }
    	
        List<UUID> friends = plugin.getFriendsManager().getFriends(player.getUniqueId());
        List<UUID> bestFriends = plugin.getFriendsManager().getBestFriends(player.getUniqueId());
        List<UUID> blocked = plugin.getFriendsManager().getBlockedPlayers(player.getUniqueId());

        player.sendMessage(ChatColor.AQUA + "===== Lista de Amigos =====");

        player.sendMessage(ChatColor.GREEN + "Amigos (" + friends.size() + "):");
        for (UUID friend : friends) player.sendMessage(ChatColor.GRAY + "- " + Bukkit.getOfflinePlayer(friend).getName());

        player.sendMessage(ChatColor.GOLD + "Mejores Amigos (" + bestFriends.size() + "):");
        for (UUID bestFriend : bestFriends) player.sendMessage(ChatColor.GOLD + "- " + Bukkit.getOfflinePlayer(bestFriend).getName());

        player.sendMessage(ChatColor.RED + "Bloqueados (" + blocked.size() + "):");
        for (UUID blockedPlayer : blocked) player.sendMessage(ChatColor.RED + "- " + Bukkit.getOfflinePlayer(blockedPlayer).getName());
    }

    /**
     * Checks run in order: argument count, the ec.cmd.friend.admin.migrate permission, then an
     * active database connection. A player without permission never learns the database state.
     */
    private void migrateFriends(Player player, String[] args) {
    	if (args.length != 1) {
            player.sendMessage(ChatColor.RED + "Usa: /friend migrate");
            return;
        }
    	
    	if (!player.hasPermission("ec.cmd.friend.admin.migrate")) {
            player.sendMessage(ChatColor.RED + "No tienes permiso para ejecutar este comando.");
            return;
        }
        
        if (!plugin.getDatabaseManager().isConnected()) {
        	player.sendMessage(ChatColor.RED + "La base de datos no está activa. No es necesario migrar datos.");
            return;
        }
        
        player.sendMessage(ChatColor.YELLOW + "Iniciando migración de amigos...");
        
        // migrateToDatabase is called directly inside the command handler, so the command waits
        // for it to return. A false result is reported with one message for both "nothing to
        // migrate" and failure.
        boolean migrated = plugin.getFriendsManager().migrateToDatabase();
        
        if (migrated) {
        	player.sendMessage(ChatColor.GREEN + "Migración completada con éxito.");
        } else {
        	player.sendMessage(ChatColor.RED + "No hay datos que migrar o ocurrió un error.");
        }
    }
    
    /**
     * Unlike the other handlers, the name is resolved with getOfflinePlayer, so information about
     * an offline player can be shown.
     */
    public void friendInfo(Player sender, String[] args) {
        if (args.length != 2) {
        	sender.sendMessage(ChatColor.RED + "Usa: /friend info <jugador>");
            return;
        }

        String targetName = args[1];

        UUID senderUUID = sender.getUniqueId();
        UUID targetUUID = Bukkit.getOfflinePlayer(targetName).getUniqueId();

        // && binds tighter than ||, so the test reads: null UUID, or absent from all three lists.
        // Being on the blocked list is therefore enough to be allowed to view the player.
        if (targetUUID == null || !plugin.getFriendsManager().getFriends(senderUUID).contains(targetUUID) &&
        		!plugin.getFriendsManager().getBestFriends(senderUUID).contains(targetUUID) &&
        		!plugin.getFriendsManager().getBlockedPlayers(senderUUID).contains(targetUUID)) {
        	sender.sendMessage(ChatColor.RED + "No puedes ver información de este jugador.");
            return;
        }

        // The friends manager supplies the status text shown to the player; the server line below
        // appears only when that text contains "ONLINE".
        String status = plugin.getFriendsManager().isPlayerOnline(targetUUID);
        sender.sendMessage(ChatColor.AQUA + "===== Información del Jugador =====");
        sender.sendMessage(ChatColor.GREEN + "Jugador: " + Bukkit.getOfflinePlayer(targetUUID).getName());
        sender.sendMessage(ChatColor.YELLOW + "Estado: " + status);

        if (status.contains("ONLINE")) {
        	Player target = Bukkit.getPlayer(targetUUID);
            // getPlayer returns null when the player is not on this server, and the line is then
            // skipped. getServer().getName() is the name Bukkit's Server object reports.
            if (target != null) sender.sendMessage(ChatColor.BLUE + "Servidor: " + target.getServer().getName());
        }
    }

    /**
     * Requires exactly one argument, so it prints the full list only for "/friend help" or a
     * single unknown word.
     */
    private void sendHelpMessage(Player player, String[] args) {
    	if (args.length != 1) {
            player.sendMessage(ChatColor.RED + "Usa: /friend help");
            return;
        }
    	
        player.sendMessage(ChatColor.AQUA + "===== Ayuda - Comandos de Amigos =====");
        player.sendMessage(ChatColor.GREEN + "/friend add <jugador> - Agregar un amigo");
        player.sendMessage(ChatColor.RED + "/friend remove <jugador> - Eliminar un amigo");
        player.sendMessage(ChatColor.GOLD + "/friend bestfriend <jugador> - Agregar mejor amigo");
        player.sendMessage(ChatColor.YELLOW + "/friend list - Mostrar lista de amigos");
        player.sendMessage(ChatColor.DARK_RED + "/friend lock <jugador> - Bloquear jugador");
        player.sendMessage(ChatColor.DARK_GREEN + "/friend unlock <jugador> - Desbloquear jugador");
        player.sendMessage(ChatColor.LIGHT_PURPLE + "/friend info <jugador> - Ver información de un amigo");
        player.sendMessage(ChatColor.AQUA + "/friend migrate - Migrar datos a la base de datos");
    }
    
    /**
     * Suggests only the first two arguments; console senders and any deeper argument get an empty
     * list.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (!(sender instanceof Player)) {
            return Collections.emptyList();
        }

        Player player = (Player) sender;
        UUID playerUUID = player.getUniqueId();

        if (args.length == 1) {
            // All subcommands are returned whatever the player has typed so far.
            return Arrays.asList("add", "remove", "bestfriend", "list", "lock", "unlock", "info", "migrate", "help", "accept", "deny");
        }

        if (args.length == 2) {
            String subCommand = args[0].toLowerCase();

            switch (subCommand) {
                case "add":
                    // Every online player except the caller, compared by name ignoring case.
                    return Bukkit.getOnlinePlayers().stream()
                            .filter(p -> !p.getName().equalsIgnoreCase(player.getName()))
                            .map(Player::getName)
                            .collect(Collectors.toList());
                case "remove":
                case "bestfriend":
                case "info":
                    // These three suggest plain friends only, so best friends and blocked players
                    // are not offered even though info accepts them.
                    return plugin.getFriendsManager().getFriends(playerUUID).stream()
                            .map(uuid -> Bukkit.getOfflinePlayer(uuid).getName())
                            .collect(Collectors.toList());
                case "lock":
                    // The union of plain and best friends matches the two lists lockFriend removes
                    // the target from. A UUID present in both would be suggested twice.
                    List<UUID> friendsAndBestFriends = new ArrayList<>(plugin.getFriendsManager().getFriends(playerUUID));
                    friendsAndBestFriends.addAll(plugin.getFriendsManager().getBestFriends(playerUUID));
                    return friendsAndBestFriends.stream()
                            .map(uuid -> Bukkit.getOfflinePlayer(uuid).getName())
                            .collect(Collectors.toList());
                case "unlock":
                    // Suggests the sender's blocked players, the only targets unlockFriend
                    // accepts.
                    return plugin.getFriendsManager().getBlockedPlayers(playerUUID).stream()
                            .map(uuid -> Bukkit.getOfflinePlayer(uuid).getName())
                            .collect(Collectors.toList());
                case "accept":
                case "deny":
                	// Accept and deny suggestions come from this class's own pending map, the
                	// only holder of requests.
                	return pendingRequests.getOrDefault(playerUUID, Collections.emptySet()).stream()
                			.map(uuid -> Bukkit.getOfflinePlayer(uuid).getName())
                			.collect(Collectors.toList());
                default:
                	return Collections.emptyList();
            }
        }

        return Collections.emptyList();
    }

}
