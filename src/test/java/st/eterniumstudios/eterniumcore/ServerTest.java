package st.eterniumstudios.eterniumcore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in on the stand-in server as a server loads it, and collects what it prints. */
abstract class ServerTest {

    @TempDir
    File folder;
    Server server;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** Starts a server in the test's folder, with the built classes as the plug-in's jar. */
    void start(String... players) throws Exception {
        server = new Server(folder, new PrintStream(printed, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
        for (String player : players) server.command("join " + player);
    }

    void restart(String... players) throws Exception {
        server.stop();
        start(players);
    }

    /** Runs console lines and returns what was printed since the last call, without colour codes. */
    String run(String... lines) {
        for (String line : lines) server.command(line);
        String text = printed.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
        printed.reset();
        return text;
    }

    void befriend(String player, String target) {
        run(player + " /friend add " + target, target + " /friend accept " + player);
    }

    @AfterEach
    void stop() {
        if (server != null) server.stop();
    }
}
