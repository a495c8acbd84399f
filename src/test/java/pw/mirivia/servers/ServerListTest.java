/*
 * Checks ServerList against the data files under stubs/data. It checks mode descriptions matched
 * without regard to case and servers grouped by mode. It checks the Play panel's text against
 * version.txt and serversnew_full_en.txt, and the move to the next mirror after a failed list
 * request. Work on game objects goes through HeadlessGame.onRenderThread. The conditions given to
 * HeadlessGame.await hand back true or null, so the test goes on only on a non-null result.
 */
package pw.mirivia.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.GameContext;
import pw.mirivia.net.ImageLoadTracker;
import pw.mirivia.net.ServerConnection;
import pw.mirivia.popup.PvpPopupTest;
import pw.mirivia.ui.MenuScreen;
import pw.mirivia.ui.ServerListPanel;
import pw.mirivia.ui.widgets.TextLabel;

public class ServerListTest {
    @Test
    public void theServedListsGiveModeDescriptionsIgnoringCaseAndServersByMode() throws Exception {
        ServerList list = HeadlessGame.onRenderThread(ServerList::new);
        // The expected descriptions come straight from the file on disk, read as UTF-8.
        JsonValue descriptions = new JsonReader().parse(new String(Files.readAllBytes(
                Paths.get("stubs/data/engine/formobile/gamemodes_en.txt")), StandardCharsets.UTF_8));
        // Stays null when no mode is named exactly "FFA". The later await and
        // getServersByMode(ffa) then fail rather than skip.
        GameMode2 ffa = null;
        for (Object mode : list.getGameModes()) {
            if (((GameMode2) mode).getName().equals("FFA")) {
                ffa = (GameMode2) mode;
            }
        }
        // ffa is reassigned in the loop, so the lambda captures this final copy instead.
        final GameMode2 described = ffa;
        // The wait includes a non-empty FFA description, so the comparisons below see filled
        // descriptions.
        HeadlessGame.await(() -> list.isLoaded() && list.getServers() != null
                && !described.getDescription().isEmpty() ? true : null);
        boolean otherCase = false;
        // Walks each top-level key of the JSON object; entry.name is the key, entry.asString() its
        // text.
        for (JsonValue entry = descriptions.child; entry != null; entry = entry.next) {
            for (Object modeObj : list.getGameModes()) {
                GameMode2 mode = (GameMode2) modeObj;
                if (mode.getName().equalsIgnoreCase(entry.name)) {
                    assertEquals(entry.asString(), mode.getDescription());
                    // Records any match whose key differs only in case, e.g. a key "ffa" matching
                    // mode "FFA".
                    otherCase |= !mode.getName().equals(entry.name);
                }
            }
        }
        // Without such a key, the ignore-case matching above would go untested.
        assertTrue("the data shows no key in another case", otherCase);

        Array servers = list.getServers();
        // Every server in a mode's list must carry that very mode. The per-mode sizes must also
        // add up to the full list's size.
        int grouped = 0;
        for (Object modeObj : list.getGameModes()) {
            Array ofMode = list.getServersByMode((GameMode2) modeObj);
            for (Object server : ofMode) {
                assertSame(modeObj, ((GameServer) server).getMode());
            }
            grouped += ofMode.size;
        }
        assertEquals(servers.size, grouped);
        assertTrue(list.getServersByMode(ffa).size > 0);
    }

    /**
     * Play lists a mode's servers, each with its own online count, limit and description from the
     * server file, under version.txt's online and total counts.
     */
    @Test
    public void playShowsEachServersOwnValuesUnderTheVersionCounts() throws Exception {
        // Uses the game's own list, the one the menu's panel shows.
        ServerList list = HeadlessGame.onRenderThread(() -> GameContext.getInstance().getServers());
        // A positive totalPlayers shows that the version counts have arrived as well as the
        // servers.
        HeadlessGame.await(() -> list.getServers() != null && list.totalPlayers > 0 ? true : null);
        HeadlessGame.showMenu();
        String rows = HeadlessGame.onRenderThread(() -> {
            MenuScreen menu = GameContext.getInstance().getMenuScreen();
            for (Object mode : list.getGameModes()) {
                if (((GameMode2) mode).getName().equals("FFA")) {
                    new ServerListPanel(menu).showServers((GameMode2) mode);
                }
            }
            StringBuilder text = new StringBuilder();
            // Flattens every TextLabel value under the second panel, each followed by '|', so that
            // an expected text can be matched up to a label's end.
            collectTexts(menu.secondPanel, text);
            // Back to the modes, then Back to the menu's buttons: the list goes.
            PvpPopupTest.click(menu.secondPanel.getChildren().peek());
            PvpPopupTest.click(menu.secondPanel.getChildren().peek());
            assertTrue(menu.firstPanel.isVisible() && !menu.secondPanel.isVisible());
            return text.toString();
        });
        JsonValue version = new JsonReader().parse(data("version.txt"));
        // With online 120 and total 500 in version.txt, a label must end in ": 120 / 500".
        assertTrue(rows, rows.contains(": " + version.getInt("online") + " / " + version.getInt("total") + "|"));
        int ffa = 0;
        // Each line is a JSON array. Field 13 is the mode name, and a row is expected as ": " +
        // field 6 + "/" + field 7 + two spaces + field 9, ending its label.
        for (String line : data("serversnew_full_en.txt").split("\n")) {
            JsonValue server = new JsonReader().parse(line);
            if (server.getString(13).equals("FFA")) {
                assertTrue(rows, rows.contains(": " + server.getString(6) + "/" + server.getString(7) + "  "
                        + server.getString(9) + "|"));
                ffa++;
            }
        }
        // More than one FFA line means rows of separate servers are each found.
        assertTrue(ffa > 1);
        // Leaves the game on the menu for the tests that follow.
        HeadlessGame.showMenu();
    }

    /**
     * The web files come from the first mirror domains.txt names; one that a list request fails
     * through is left for the next.
     */
    @Test
    public void aFailingMirrorIsLeftForTheNext() throws Exception {
        String host = HeadlessGame.standInHost();
        ServerList program = GameContext.getInstance().getServers();
        // The program's own domains.txt has come (it names the stand-in) and stays put.
        HeadlessGame.await(() -> program.domainsHost);
        try {
            ServerList list = HeadlessGame.onRenderThread(ServerList::new);
            // Feeds a domains answer whose first mirror, localhost:1, cannot be reached. The base
            // URL takes it at once.
            new DomainsSuccessListener(list, "").onResponse("localhost:1\n" + host + "\n");
            assertEquals("https://localhost:1/", ServerConnection.getBaseUrl());
            // Waiting for the servers makes the list request run. It fails through port 1, and the
            // base URL moves to the next mirror.
            HeadlessGame.await(list::getServers);
            assertEquals("https://" + host + "/", ServerConnection.getBaseUrl());
        } finally {
            // Resets the image tracker and restores the program's mirror, so the test changes no
            // later test's base URL.
            ImageLoadTracker.reset();
            ServerConnection.setMirrors(new String[] {program.domainsHost});
        }
    }

    private static String data(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/data/engine/formobile/" + file)), StandardCharsets.UTF_8);
    }

    /**
     * Depth first, so labels are appended in child order.
     */
    private static void collectTexts(Actor actor, StringBuilder text) {
        if (actor instanceof TextLabel) {
            text.append(((TextLabel) actor).getValue()).append('|');
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collectTexts(child, text);
            }
        }
    }
}
