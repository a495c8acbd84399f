package pw.mirivia.pvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.GameContext;
import pw.mirivia.http.LobbyClient;
import pw.mirivia.http.LobbyPlayer;
import pw.mirivia.popup.PvpPopupTest;
import pw.mirivia.popup.StakeSelectionPopup;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * The PvP lobby opened from the menu with the account of stats/players.json's Alice, through the
 * lobby socket of the in-process stand-in.
 */
public class PvpLobbyScreenTest {
    private static PvpLobbyScreen screen;

    @BeforeClass
    public static void openTheLobbyLoggedIn() throws Exception {
        screen = HeadlessGame.onRenderThread(() -> {
            GameContext.settings().setPlayerId("1");
            GameContext.settings().setMasterPassword("alice");
            GameContext.screens().setPvpMode(true);
            return GameContext.screens().pvpLobbyScreen();
        });
        HeadlessGame.await(() -> GameContext.network().pvpLobby().isLoggedIn() ? true : null);
    }

    @AfterClass
    public static void back() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            new ScreenRefreshTask(screen).run();
            // the lobby fits the stage to the window, which the headless backend gives as 0 x 0
            GameContext.getInstance().resize(1280, 720);
            GameContext.settings().setPlayerId("");
            GameContext.settings().setMasterPassword("");
            return null;
        });
    }

    private static boolean filled(Table table) {
        return table.getCells().size > 0;
    }

    @Test
    public void theLoggedInLobbyFillsTheScreensLists() throws Exception {
        // the waiting matches, the challengers, the ranking and the chat
        HeadlessGame.await(() -> filled(screen.serverOnlinePanel.getTable()) && filled(screen.playersOnlinePanel.getTable())
                && filled(screen.pvpTopPanel.getTable()) && filled(screen.matchPanel.getTable()) ? true : null);
        assertSame(screen, GameContext.getInstance().getCurrentScreen());
        assertSame(screen, screen.pvpTopPanel.getParent());
        assertTrue(screen.findMatchButton.getStage() != null);
        assertEquals(1000, GameContext.network().pvpLobby().getPoints());
    }

    @Test
    public void theMatchListKeepsItsOrderAcrossRefreshes() throws Exception {
        LobbyClient lobby = GameContext.network().pvpLobby();
        HeadlessGame.await(() -> lobby.getPlayers().size > 1 ? true : null);
        String[] firstRows = HeadlessGame.onRenderThread(() -> {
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
        assertTrue(firstRows[0].startsWith(players.peek().getName()));
    }

    @Test
    public void aStakeMatchFromTheLobbyEndsInTheArenaAndComesBack() throws Exception {
        HeadlessGame.onRenderThread(() -> {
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
        assertEquals("pvparena1", GameContext.screens().getServer().getAddress());
        assertEquals("PVP", pw.mirivia.d.GameContext.getInstance().getCurrentMatch().getRoomInfo().getType().getName());
        HeadlessGame.onRenderThread(() -> {
            GameContext.controller().goBack();
            return null;
        });
        assertSame(screen, GameContext.getInstance().getCurrentScreen());
    }

    // The names column of the match list, row by row
    private static String[] names(Table table) {
        Array<String> names = new Array<String>(String.class);
        for (Object cell : table.getCells()) {
            Object actor = ((com.badlogic.gdx.scenes.scene2d.ui.Cell) cell).getActor();
            if (actor instanceof TextLabel && ((TextLabel) actor).getWidth() == 240) {
                names.add(((TextLabel) actor).getValue().toString());
            }
        }
        return names.toArray();
    }
}
