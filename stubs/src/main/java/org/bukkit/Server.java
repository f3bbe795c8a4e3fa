// Stand-in for a Minecraft server, not a real one (see README): it loads the plug-in jars in
// plugins/, keeps online players in memory, runs scheduled tasks at 20 ticks a second and reads
// its console from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PrintStream out;
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    final Map<UUID, Player> online = new LinkedHashMap<>();
    final Map<UUID, String> names = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(getName(), message);
        }

        @Override
        public String getName() {
            return "console";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        // Replaces any earlier server that Bukkit answered from, whereas real Bukkit throws when
        // its server is set twice.
        Bukkit.server = this;
    }

    /** Starts in the current folder with the jars of plugins/, and reads console lines until stop. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) for (File jar : jars) server.load(jar);
        new Timer(true).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                server.tick(1);
            }
        }, 50, 50);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) server.command(line);
        server.stop();
    }

    /** Loads a plug-in from a jar or a class folder: reads its plugin.yml, registers its commands, enables it. */
    public synchronized void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init((String) description.get("name"), new File(folder, "plugins/" + description.get("name")));
        // Only main, name and commands are read from plugin.yml; a real server also reads entries
        // such as version, depend and permissions.
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(command.toString(), new PluginCommand());
        }
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Disables every plug-in. */
    public synchronized void stop() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
        commands.clear();
    }

    /**
     * Advances the scheduler by the given count at once, where a real server ticks only as time
     * passes; main drives this stub with a 50 ms timer, and tests call it directly.
     */
    public synchronized void tick(long ticks) {
        scheduler.tick(ticks);
    }

    /** Handles one console line: join, quit or op a player, or a command or tab line of a sender. */
    public synchronized void command(String line) {
        String[] words = line.split(" ", -1);
        if (words.length == 2 && words[0].equals("join")) {
            UUID id = Bukkit.offlineId(words[1]);
            online.putIfAbsent(id, new Player(words[1], id, this));
            names.put(id, words[1]);
            return;
        }
        if (words.length == 2 && words[0].equals("quit")) {
            online.values().remove(Bukkit.getPlayerExact(words[1]));
            return;
        }
        if (words.length == 2 && words[0].equals("op")) {
            ops.add(words[1].toLowerCase());
            return;
        }
        CommandSender sender = words[0].equals("console") ? console : Bukkit.getPlayerExact(words[0]);
        int at = words.length > 2 && words[1].equals("tab") ? 2 : 1;
        if (sender == null || words.length <= at || !words[at].startsWith("/")) {
            out.println("Unknown line, or the player is not online: " + line);
            return;
        }
        String label = words[at].substring(1);
        PluginCommand command = commands.get(label);
        String[] args = Arrays.copyOfRange(words, at + 1, words.length);
        if (command == null) sender.sendMessage("Unknown command.");
        else if (at == 2) out.println("Suggestions: " + String.join(", ", command.getTabCompleter().onTabComplete(sender, command, label, args)));
        else command.getExecutor().onCommand(sender, command, label, args);
    }

    public void print(String name, String message) {
        out.println("[" + name + "] " + message);
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    public String getName() {
        // A fixed name in this stub; a real server returns the name of its implementation.
        return "StandIn";
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}
