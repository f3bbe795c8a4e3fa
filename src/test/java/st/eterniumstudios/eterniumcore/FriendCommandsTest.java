/*
 * Checks /friend as the server in these tests dispatches it: the help and usage replies, the
 * refusal for the console, and the suggestions the tab completer gives for each subcommand as
 * requests, friendships, best friends and blocks change.
 */
package st.eterniumstudios.eterniumcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FriendCommandsTest extends ServerTest {

    @Test
    void helpAnswersThroughTheRegisteredCommand() throws Exception {
        start("Alice");
        String help = run("Alice /friend help");
        assertTrue(help.startsWith("[Alice] ===== Ayuda - Comandos de Amigos =====\n"), help);
        assertTrue(help.endsWith("[Alice] /friend migrate - Migrar datos a la base de datos\n"), help);
        assertEquals("[Alice] Usa: /friend help\n", run("Alice /friend"));
        assertEquals("[console] Solo los jugadores pueden ejecutar este comando.\n", run("console /friend help"));
    }

    @Test
    void tabCompletesEachSubcommand() throws Exception {
        start("Alice", "Bob", "Carol", "Dave");
        assertEquals("Suggestions: add, remove, bestfriend, list, lock, unlock, info, migrate, help, accept, deny\n",
                run("Alice tab /friend "));
        // The sender is left out of the player names offered.
        assertEquals("Suggestions: Bob, Carol, Dave\n", run("Alice tab /friend add "));
        run("Bob /friend add Alice");
        // accept and deny offer the players with a pending request to Alice, and the typed B keeps
        // only names starting with it.
        assertEquals("Suggestions: Bob\nSuggestions: Bob\n", run("Alice tab /friend accept ", "Alice tab /friend deny B"));
        assertEquals("Suggestions: \n", run("Bob tab /friend accept "));
        run("Alice /friend accept Bob");
        befriend("Alice", "Carol");
        befriend("Alice", "Dave");
        run("Alice /friend bestfriend Carol", "Alice /friend lock Dave");
        // Carol moved to best friends and Dave to blocked, so remove and info offer only Bob. lock
        // offers Bob and Carol, who are not blocked, and unlock offers only Dave.
        assertEquals("Suggestions: Bob\nSuggestions: Bob\nSuggestions: Bob, Carol\nSuggestions: Dave\n",
                run("Alice tab /friend remove ", "Alice tab /friend info ", "Alice tab /friend lock ",
                        "Alice tab /friend unlock "));
        // The console gets an empty list of suggestions.
        assertEquals("Suggestions: \n", run("console tab /friend add "));
    }
}
