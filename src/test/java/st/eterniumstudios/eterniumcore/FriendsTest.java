/*
 * Drives each /friend subcommand on friends.yml through the console lines of ServerTest and
 * compares the exact chat lines, with colour codes stripped. Requests are followed through the
 * scheduler's ticks. The lists are read back with /friend list, including after players leave and
 * after a restart that reloads friends.yml.
 */
package st.eterniumstudios.eterniumcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The /friend jobs on friends.yml, through Main as the stand-in server enables it. */
class FriendsTest extends ServerTest {

    @Test
    void addSendsARequestThatExpiresAfter6000Ticks() throws Exception {
        start("Alice", "Bob");
        // The name is matched without regard to case, so alice is still Alice herself.
        assertEquals("[Alice] No puedes enviarte una solicitud de amistad a ti mismo.\n", run("Alice /friend add alice"));
        assertTrue(run("Alice /friend add Bob").endsWith("[Bob] Usa /friend deny Alice para rechazarla.\n"));
        // A second request to the same player is refused while the first is pending.
        assertEquals("[Alice] Ya has enviado una solicitud a este jugador.\n", run("Alice /friend add Bob"));
        // One tick short of 6000 nothing expires; the next tick makes exactly 6000 and the expiry
        // notice is sent.
        server.tick(5999);
        assertEquals("", run());
        server.tick(1);
        assertEquals("[Alice] La solicitud de amistad a Bob ha expirado.\n", run());
        // The expired request is gone, so Bob can no longer accept it.
        assertEquals("[Bob] No tienes una solicitud de amistad de Alice.\n", run("Bob /friend accept Alice"));
    }

    @Test
    void acceptMakesBothFriendsAndEndsTheRequest() throws Exception {
        start("Alice", "Bob");
        run("Bob /friend add Alice");
        assertEquals("[Alice] Has aceptado la solicitud de amistad de Bob.\n"
                + "[Bob] Alice ha aceptado tu solicitud de amistad.\n", run("Alice /friend accept Bob"));
        server.tick(6000);
        // Bob's list shows Alice, so accepting also added the friendship on the sender's side.
        assertTrue(run("Bob /friend list").contains("[Bob] Amigos (1):\n[Bob] - Alice\n"));
        // Adding an existing friend is refused instead of sending a new request.
        assertEquals("[Alice] Ya tienes agregado a Bob como amigo.\n", run("Alice /friend add Bob"));
    }

    @Test
    void denyEndsTheRequestWithoutFriends() throws Exception {
        start("Alice", "Bob");
        run("Bob /friend add Alice");
        assertEquals("[Alice] Has rechazado la solicitud de amistad de Bob.\n"
                + "[Bob] Alice ha rechazado tu solicitud de amistad.\n", run("Alice /friend deny Bob"));
        // Denying removed the request, so it cannot be accepted afterwards.
        assertEquals("[Alice] No tienes una solicitud de amistad de Bob.\n", run("Alice /friend accept Bob"));
        server.tick(6000);
        // Neither player became a friend, even after the request's ticks have passed.
        assertTrue(run("Bob /friend list").contains("[Bob] Amigos (0):"));
    }

    @Test
    void removeTakesTheFriendOffTheSendersList() throws Exception {
        start("Alice", "Bob");
        befriend("Alice", "Bob");
        assertTrue(run("Alice /friend remove Bob").endsWith("[Bob] Alice te ha eliminado de su lista de amigos.\n"));
        // The first remove took Bob off Alice's list, so a second one finds nothing.
        assertEquals("[Alice] No tienes agregado a Bob como amigo.\n", run("Alice /friend remove Bob"));
    }

    @Test
    void bestFriendsAreFriendsAndAtMostThree() throws Exception {
        start("Alice", "Bob", "Carol", "Dave", "Erin");
        // Bob is not a friend yet, so making him a best friend is refused.
        assertEquals("[Alice] Solo puedes hacer mejor amigo a alguien que ya es tu amigo.\n",
                run("Alice /friend bestfriend Bob"));
        for (String friend : new String[] {"Bob", "Carol", "Dave", "Erin"}) befriend("Alice", friend);
        assertEquals("[Alice] Has agregado a Bob como mejor amigo.\n[Bob] Alice te ha agregado como mejor amigo.\n",
                run("Alice /friend bestfriend Bob"));
        run("Alice /friend bestfriend Carol", "Alice /friend bestfriend Dave");
        // Bob, Carol and Dave fill the three places, so Erin is refused.
        assertEquals("[Alice] No puedes agregar más mejores amigos o ya es tu mejor amigo.\n",
                run("Alice /friend bestfriend Erin"));
        // Best friends leave the friends list, which keeps only Erin of the four.
        assertTrue(run("Alice /friend list").contains("Amigos (1):\n[Alice] - Erin\n[Alice] Mejores Amigos (3):\n[Alice] - Bob\n[Alice] - Carol\n"));
    }

    @Test
    void listNamesEachListEvenWhenTheyAreOffline() throws Exception {
        start("Alice", "Bob", "Carol", "Dave");
        befriend("Alice", "Bob");
        befriend("Alice", "Carol");
        befriend("Alice", "Dave");
        // All three leave the server, so the list has to name them as offline players.
        run("Alice /friend bestfriend Carol", "Alice /friend lock Dave", "quit Bob", "quit Carol", "quit Dave");
        assertEquals("[Alice] ===== Lista de Amigos =====\n[Alice] Amigos (1):\n[Alice] - Bob\n"
                + "[Alice] Mejores Amigos (1):\n[Alice] - Carol\n[Alice] Bloqueados (1):\n[Alice] - Dave\n",
                run("Alice /friend list"));
        // Any extra argument to list gets the usage line.
        assertEquals("[Alice] Usa: /friend list\n", run("Alice /friend list Bob"));
    }

    @Test
    void lockLeavesThePlayerOnlyInTheBlockedList() throws Exception {
        start("Alice", "Bob");
        befriend("Alice", "Bob");
        run("Alice /friend bestfriend Bob");
        assertEquals("[Alice] Has bloqueado a Bob\n[Bob] Alice te ha bloqueado.\n", run("Alice /friend lock Bob"));
        assertEquals("[Alice] Este jugador ya está bloqueado.\n", run("Alice /friend lock Bob"));
        // Nothing is printed between the empty friends list and the blocked list, so Bob is no
        // longer shown as a best friend either.
        assertTrue(run("Alice /friend list").contains("Amigos (0):\n[Alice] Bloqueados (1):\n"));
    }

    @Test
    void unlockPutsThePlayerBackAmongFriends() throws Exception {
        start("Alice", "Bob");
        assertEquals("[Alice] Este jugador no está bloqueado.\n", run("Alice /friend unlock Bob"));
        run("Alice /friend lock Bob");
        // Unblocking Bob, who was never a friend, adds him to the friends list.
        assertEquals("[Alice] Has desbloqueado a Bob\n[Bob] Alice te ha desbloqueado.\n", run("Alice /friend unlock Bob"));
        assertTrue(run("Alice /friend list").contains("[Alice] Amigos (1):\n[Alice] - Bob\n"));
    }

    @Test
    void infoShowsTheStatusOfAFriend() throws Exception {
        start("Alice", "Bob", "Carol");
        befriend("Alice", "Bob");
        // The server line shows what Server.getName returns, which is a fixed name here.
        assertTrue(run("Alice /friend info Bob").endsWith("Estado: ONLINE\n[Alice] Servidor: StandIn\n"));
        // After Bob quits, the lower-case name still resolves to Bob, who is shown as OFFLINE.
        assertTrue(run("quit Bob", "Alice /friend info bob").endsWith("Jugador: Bob\n[Alice] Estado: OFFLINE\n"));
        // Carol is online but not a friend, so her information is refused.
        assertEquals("[Alice] No puedes ver información de este jugador.\n", run("Alice /friend info Carol"));
    }

    @Test
    void listsAreKeptInFriendsYmlAcrossARestart() throws Exception {
        start("Alice", "Bob");
        befriend("Alice", "Bob");
        restart("Alice", "Bob");
        // The restart builds a new FriendsManager, which rereads friends.yml.
        assertTrue(run("Bob /friend list").contains("[Bob] Amigos (1):\n[Bob] - Alice\n"));
    }
}
