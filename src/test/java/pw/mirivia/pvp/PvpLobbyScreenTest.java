package pw.mirivia.pvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.URI;

import javax.net.ssl.SSLSocket;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.GameContext;
import pw.mirivia.http.LobbyClient;
import pw.mirivia.http.LobbyPlayer;
import pw.mirivia.popup.NotificationStack;
import pw.mirivia.popup.PvpPopupTest;
import pw.mirivia.popup.StakeSelectionPopup;
import pw.mirivia.resources.FontKey;
import pw.mirivia.resources.Strings;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * The PvP lobby opened from the menu with the account of stats/players.json's Alice, through the
 * lobby socket of the in-process stand-in.
 */
public class PvpLobbyScreenTest {
    /**
     * Set once before any test and read by all of them.
     */
    private static PvpLobbyScreen screen;

    @BeforeClass
    public static void openTheLobbyLoggedIn() throws Exception {
        screen = HeadlessGame.onRenderThread(() -> {
            // The id and master password are set before the lobby screen is fetched, and setup
            // then waits for the login they allow.
            GameContext.settings().setPlayerId("1");
            GameContext.settings().setMasterPassword("alice");
            GameContext.screens().setPvpMode(true);
            return GameContext.screens().pvpLobbyScreen();
        });
        // Every test needs the lobby logged in, so setup waits for that before any test runs.
        HeadlessGame.await(() -> GameContext.network().pvpLobby().isLoggedIn() ? true : null);
    }

    @AfterClass
    public static void back() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            new ScreenRefreshTask(screen).run();
            // the lobby fits the stage to the window, which the headless backend gives as 0 x 0
            GameContext.getInstance().resize(1280, 720);
            // Cleared so the settings hold no lobby account once this class is done.
            GameContext.settings().setPlayerId("");
            GameContext.settings().setMasterPassword("");
            return null;
        });
    }

    private static boolean filled(Table table) {
        // A table counts as filled once it has one or more cells.
        return table.getCells().size > 0;
    }

    @Test
    public void theLoggedInLobbyFillsTheScreensLists() throws Exception {
        // the waiting matches, the challengers, the ranking and the chat
        HeadlessGame.await(() -> filled(screen.serverOnlinePanel.getTable()) && filled(screen.playersOnlinePanel.getTable())
                && filled(screen.pvpTopPanel.getTable()) && filled(screen.matchPanel.getTable()) ? true : null);
        // The lobby is the current screen, and the ranking panel is a direct child of it.
        assertSame(screen, GameContext.getInstance().getCurrentScreen());
        assertSame(screen, screen.pvpTopPanel.getParent());
        assertTrue(screen.findMatchButton.getStage() != null);
        // Alice's points and her row's rating: her rating of players.json
        assertEquals(1520, GameContext.network().pvpLobby().getPoints());
        // Only Alice's row, id 1, is checked; other rows are skipped.
        for (LobbyPlayer player : GameContext.network().pvpLobby().getPlayers()) {
            if (player.getPlayerId() == 1) {
                assertEquals("1520", player.getStrength());
            }
        }
    }

    /** The login, with the master password, goes over TLS. */
    @Test
    public void theLobbyLogsInOverTls() {
        assertTrue(GameContext.network().pvpLobby().getSocket() instanceof SSLSocket);
    }

    /** Bob's invite with Ignore PvP invites on shows no toast; his chat line names him. */
    @Test
    public void anIgnoredInviteShowsNoToastAndAChatLineNamesItsSender() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            // Invites are set to be ignored before Bob connects, so his invite arrives with the
            // setting already on.
            GameContext.settings().setIgnorePvpInvites(true);
            return null;
        });
        WebSocketClient bob = new WebSocketClient(URI.create("ws://" + HeadlessGame.standInHost())) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        try {
            assertTrue(bob.connectBlocking());
            // Three raw frames; the last carries the chat text the lobby's messages are then
            // searched for.
            bob.send("212:bob");
            bob.send("331");
            bob.send("41\"hello from bob\"");
            String line = HeadlessGame.await(() -> {
                for (String message : GameContext.network().pvpLobby().getMessages()) {
                    if (message.contains("hello from bob")) {
                        return message;
                    }
                }
                return null;
            });
            // The line ends with the sender's name and id, Player2(2), then the text.
            assertTrue(line, line.endsWith(": Player2(2): hello from bob"));
            assertFalse(HeadlessGame.onRenderThread(() -> {
                for (Actor actor : GameContext.getInstance().getStage().getActors()) {
                    // Only NotificationStack children are searched; any other actor iterates an
                    // empty array.
                    for (Actor toast : actor instanceof NotificationStack ? ((NotificationStack) actor).getChildren() : new Array<Actor>()) {
                        // A toast tagged with Bob's id 2 would mean the ignored invite was shown.
                        if ("2".equals(toast.getUserObject())) {
                            return true;
                        }
                    }
                }
                // The assertion also fails if a lobby message holds Player2(2) followed by the
                // PVP_GO string.
                return String.join("|", GameContext.network().pvpLobby().getMessages()).contains("Player2(2): " + Strings.PVP_GO.get());
            }));
        } finally {
            // Bob is closed and the setting turned back off even if an assertion fails.
            bob.closeBlocking();
            HeadlessGame.onRenderThread(() -> {
                GameContext.settings().setIgnorePvpInvites(false);
                return null;
            });
        }
    }

    /** An empty ranking and a decline without a master name: the lobby goes on and names the player. */
    @Test
    public void anEmptyRankingAndADeclineWithoutAMasterNameAreShown() throws Exception {
        LobbyClient lobby = GameContext.network().pvpLobby();
        try {
            // Messages are fed to the client directly, off the render thread: code 16 with an
            // empty data list, then code 45 naming Carol with donid 77.
            lobby.onMessage("{\"code\":16,\"data\":[]}");
            lobby.onMessage("{\"code\":45,\"name\":\"Carol\",\"donid\":\"77\"}");
            String line = HeadlessGame.await(() -> {
                for (String message : lobby.getMessages()) {
                    if (message.contains(Strings.PVP_HAS_DECLINED.get())) {
                        return message;
                    }
                }
                return null;
            });
            // The decline line shows the name and donid as Carol (77), followed by the declined
            // text.
            assertTrue(line, line.contains("Carol (77) " + Strings.PVP_HAS_DECLINED.get()));
        } finally {
            // Ranking page 0 is requested again and the table waited on, so the empty ranking does
            // not stay on the shared screen.
            lobby.requestRankings(0);
            HeadlessGame.await(() -> filled(screen.pvpTopPanel.getTable()) ? true : null);
        }
    }

    @Test
    public void theSellFormSellsTheTypedPvpPoints() throws Exception {
        LobbyClient lobby = GameContext.network().pvpLobby();
        int balance = HeadlessGame.onRenderThread(() -> {
            // The typed keys go to the dialog just opened; '2' then '0' make 20.
            GameContext.dialogs().showSellDialog(null, null, null);
            Stage stage = GameContext.getInstance().getStage();
            stage.keyTyped('2');
            stage.keyTyped('0');
            // OK is found by its string in the last actor on the stage, the dialog.
            PvpPopupTest.click(((Group) stage.getActors().peek()).findActor(Strings.OK.get()));
            // The balance read right after the click serves as the baseline for the wait below.
            return lobby.getBalance();
        });
        // The wait ends only when the balance is exactly the 20 typed points lower.
        HeadlessGame.await(() -> lobby.getBalance() == balance - 20 ? true : null);
    }

    @Test
    public void loggedOutNoRowOffersToAccept() throws Exception {
        // Rows are only rebuilt once the lobby has challengers, so an empty table cannot pass the
        // check on its own.
        HeadlessGame.await(() -> GameContext.network().pvpLobby().getChallengers().size > 0 ? true : null);
        assertFalse(HeadlessGame.onRenderThread(() -> {
            // With the player id cleared, the rows are rebuilt and none of them may carry an
            // accept listener.
            GameContext.settings().setPlayerId("");
            try {
                new PvpListRows(screen).run();
                for (Actor button : screen.playersOnlinePanel.getTable().getChildren()) {
                    for (EventListener listener : button.getListeners()) {
                        if (listener instanceof CallTheWinnerButtonListener) {
                            return true;
                        }
                    }
                }
                return false;
            } finally {
                // The id is put back in finally because the screen and settings are shared with
                // the other tests.
                GameContext.settings().setPlayerId("1");
            }
        }));
    }

    @Test
    public void theLobbysLinesDrawInTheirColours() throws Exception {
        // the colour of the line's first glyph as drawn
        int drawn = HeadlessGame.await(() -> {
            for (Actor line : screen.matchPanel.getTable().getChildren()) {
                // Only a line whose markup starts with [RED] is drawn.
                if (((TextLabel) line).getValue().toString().startsWith("[RED]")) {
                    Batch batch = GameContext.getInstance().getStage().getBatch();
                    // The label is drawn by hand with the stage's batch so that the game font's
                    // cache holds its layout.
                    batch.begin();
                    line.draw(batch, 1f);
                    batch.end();
                    return FontKey.GAME.getFont().getCache().getLayouts().first().colors.get(1);
                }
            }
            return null;
        });
        // Compared as packed int bits, the form in which the layout's colour list holds colours.
        assertEquals(Color.RED.toIntBits(), drawn);
    }

    @Test
    public void theMatchListKeepsItsOrderAcrossRefreshes() throws Exception {
        LobbyClient lobby = GameContext.network().pvpLobby();
        // Two or more players are needed for the order to matter.
        HeadlessGame.await(() -> lobby.getPlayers().size > 1 ? true : null);
        String[] firstRows = HeadlessGame.onRenderThread(() -> {
            // The list is rebuilt twice, and the names must come back in the same order both
            // times.
            new RefreshMatchListTask(screen).run();
            return names(screen.serverOnlinePanel.getTable());
        });
        String[] againRows = HeadlessGame.onRenderThread(() -> {
            new RefreshMatchListTask(screen).run();
            return names(screen.serverOnlinePanel.getTable());
        });
        assertEquals(String.join(",", firstRows), String.join(",", againRows));
        // the newest player first, as the lobby's list stays
        Array<LobbyPlayer> players = lobby.getPlayers();
        // peek gives the last player of the lobby's list, whose name must start the first row.
        assertTrue(firstRows[0].startsWith(players.peek().getName()));
    }

    @Test
    public void aStakeMatchFromTheLobbyEndsInTheArenaAndComesBack() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            // The stake chooser opened by the find-match action is looked up among the stage
            // root's children and given a stake of 5.
            new FindMatchStakeAction(screen).run();
            for (Actor actor : GameContext.getInstance().getStage().getRoot().getChildren()) {
                if (actor instanceof StakeSelectionPopup) {
                    PvpPopupTest.click(((StakeSelectionPopup) actor).findActor("5"));
                }
            }
            return null;
        });
        // the stand-in's Rival takes the stake, and the lobby sends the arena's port
        HeadlessGame.await(() -> GameContext.screens().isPlaying() ? true : null);
        // The arena's address and the match type are checked once playing has started.
        assertEquals("pvparena1", GameContext.screens().getServer().getAddress());
        assertEquals("PVP", pw.mirivia.d.GameContext.getInstance().getCurrentMatch().getRoomInfo().getType().getName());
        HeadlessGame.onRenderThread(() -> {
            // Going back must land on the same lobby screen instance.
            GameContext.controller().goBack();
            return null;
        });
        assertSame(screen, GameContext.getInstance().getCurrentScreen());
    }

    // The names column of the match list, row by row
    private static String[] names(Table table) {
        // Typed as String so that toArray returns a String[].
        Array<String> names = new Array<String>(String.class);
        // Cells are walked in table order, so the names come out row by row.
        for (Object cell : table.getCells()) {
            Object actor = ((com.badlogic.gdx.scenes.scene2d.ui.Cell) cell).getActor();
            // Only labels exactly 240 wide are taken; every other column is skipped.
            if (actor instanceof TextLabel && ((TextLabel) actor).getWidth() == 240) {
                names.add(((TextLabel) actor).getValue().toString());
            }
        }
        return names.toArray();
    }
}
