/*
 * Opens the choose-name panel, the level info popup, the board window and the admin panel on the
 * program's stage and drives them with direct clicks. It checks the settings they change and the
 * packets they send through a capturing socket. top returns the last actor added to the stage,
 * which each test reads right after opening something. The text helpers decode captured packets as
 * UTF-16LE and collect label values depth-first. The menu is shown again after every test.
 */
package pw.mirivia.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.junit.After;
import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.GameContext;
import pw.mirivia.net.PacketSenderTest.CapturingSocket;
import pw.mirivia.ui.actions.BoardState;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * Choose name, the level info, the options board and the admin panel, opened
 * as the menu, the settings window and the HUD open them.
 */
public class PopupsTest {
    /**
     * A fresh socket per test instance, attached to the connection only by the tests that send.
     */
    private final CapturingSocket socket = new CapturingSocket();

    @After
    public void showMenu() throws Exception {
        HeadlessGame.showMenu();
    }

    @Test
    public void aSavedNickLogsInWithItsPasswordAndItsDeleteIconDropsIt() throws Exception {
        String login = HeadlessGame.onRenderThread(() -> {
            GameContext.client().getServerConnection().attachSocket(socket);
            GameContext.settings().saveNick("Bob", "bob");
            GameContext.settings().saveNick("Carol", "carol");
            GameContext.getUi().showChooseName();
            Group panel = top();
            // The delete icon is the first actor under Carol's row that holds a
            // FavouriteDeleteListener.
            click(findListener(panel.findActor("Carol"), FavouriteDeleteListener.class));
            assertFalse(GameContext.settings().getSavedNicks().containsKey("Carol"));
            assertNull(panel.findActor("Carol"));
            click(findListener(panel.findActor("Bob"), FavouriteSelectListener.class));
            assertEquals("Bob", GameContext.settings().getNick());
            // Selecting a nick takes the panel off the stage and sends the login, which is the
            // first captured packet.
            assertNull(panel.getStage());
            // The text starts after the one-byte opcode.
            return text(socket.sent.get(0), 1);
        });
        // The last field is the account id, read off the render thread once the lambda has
        // returned.
        assertEquals("Bob:::::bob:::::" + GameContext.getAccount().getId(), login);
    }

    /** Alice's account holds the clan wolves, a favourite, and the skin Alice, not one. */
    @Test
    public void theFavouritesAreTheAccountsFavouriteItemsAlone() throws Exception {
        // Logging in is only tried once any account loading has finished.
        HeadlessGame.await(() -> GameContext.account().isLoading() ? null : true);
        HeadlessGame.onRenderThread(() -> GameContext.account().logIn("1", "alice"));
        HeadlessGame.await(() -> GameContext.account().isLoggedIn() ? true : null);
        HeadlessGame.onRenderThread(() -> {
            GameContext.getUi().showChooseName();
            Group panel = top();
            StringBuilder rows = new StringBuilder();
            // Row names are joined with bars, so the order of headers and items can be checked as
            // one string.
            for (Actor row : ((FavouritesPanel) panel).content.getChildren()) {
                rows.append(row.getName()).append('|');
            }
            assertTrue(rows.toString(), rows.toString().startsWith("Favourites|wolves (clan)|Your clans|wolves (clan)|Your skins|Alice|"));
            // The panel is removed and the account logged out here so later tests start logged
            // out.
            panel.remove();
            GameContext.account().logOut();
            return null;
        });
    }

    @Test
    public void aClickOnTheLevelShowsItsNumbersWhileLevelsAreClickable() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            GameContext.client().getServerConnection().attachSocket(socket);
            GameContext.screens().showGame(false);
            return null;
        });
        // Op 122 plus 55 bytes of fields fills the 56-byte buffer exactly; flip sets the limit for
        // the socket's reader.
        ByteBuffer level = ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN).put((byte) 122);
        // The first 1500, the short 42 and the first 3000 are what the popup shows as the
        // experience at this level, the level and the experience for the next level.
        level.putDouble(1500).putDouble(3000).putShort((short) 0).putShort((short) 42).putDouble(3000);
        level.put((byte) 0).putDouble(0).put((byte) 50).putDouble(0).putDouble(0).put((byte) 0).flip();
        // The packet is delivered as if it had been received on the socket, off the render thread.
        socket.onMessage(level);
        HeadlessGame.onRenderThread(() -> {
            Actor bar = GameContext.screens().getGameScreen().getTeamOneBar();
            int shown = stage().getActors().size;
            // With levels not clickable, a click on the bar adds no actor to the stage.
            GameContext.settings().setLevelsClickable(false);
            click(bar);
            assertEquals(shown, stage().getActors().size);
            GameContext.settings().setLevelsClickable(true);
            click(bar);
            Group popup = top();
            assertTrue(popup instanceof LevelInfoPopup);
            // Numbers are shown with thousands separators, so 1500 appears as 1,500.
            assertEquals("Level: [GOLDENROD]42|Experience at this level: [GOLDENROD]1,500|"
                    + "Experience for the next level: [GOLDENROD]3,000|", labels(popup, new StringBuilder()));
            // Clicking the popup's second child takes the popup off the stage.
            click(popup.getChildren().get(1));
            assertNull(popup.getStage());
            return null;
        });
    }

    @Test
    public void theBoardReopensWithTheKeptChoice() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            // All seven choices start at 1, so a change to C shows up when the board is reopened.
            GameContext.settings().setBoardChoices(1, 1, 1, 1, 1, 1, 1);
            BoardState board = new BoardState();
            GameContext.getInstance().getWindowManager().showWindow(board, true);
            // Rows: B and its three buttons, then C and its two; C2 is the seventh.
            click(((Table) board.getChildren().get(2)).getChildren().get(6));
            // Clicking the board's first child closes it.
            click(board.getChildren().get(0));
            assertNull(board.getStage());
            BoardState reopened = new BoardState();
            // A new board reads the kept choices: C is now 2, and B stays 1.
            assertEquals(2, reopened.comboC);
            assertEquals(1, reopened.comboB);
            return null;
        });
    }

    @Test
    public void theAdminCommandGoesOutAsSlashCommandTargetValueLanguage() throws Exception {
        String command = HeadlessGame.onRenderThread(() -> {
            GameContext.client().getServerConnection().attachSocket(socket);
            GameContext.screens().showGame(false);
            // There are two leaderboard entries, so the click has to pick Bob's row by name.
            GameContext.screens().getGameScreen().getLeaderboard().setEntry(0, "Bot");
            GameContext.screens().getGameScreen().getLeaderboard().setEntry(1, "Bob");
            AdminPanel panel = new AdminPanel();
            stage().addActor(panel);
            panel.commandField.setText("kick");
            click(panel.findActor("Bob"));
            assertTrue(panel.editPanel.isVisible());
            panel.editPanel.valueField.setText("10");
            click(panel.findActor("Send"));
            assertTrue(panel.mainPanel.isVisible());
            assertNull(panel.target);
            for (byte[] sent : socket.sent) {
                // Only the packet whose first byte is 99 holds the command; its text starts after
                // two leading bytes.
                if (sent[0] == 99) {
                    return text(sent, 2);
                }
            }
            return null;
        });
        // The language suffix is compared in lower case.
        assertEquals("/kick Bob 10 :" + GameContext.settings().getLanguage().toString().toLowerCase(), command);
    }

    private static Stage stage() {
        return GameContext.getInstance().getStage();
    }

    /** The popup opened last. */
    private static Group top() {
        // peek returns the last element of the stage's actor array.
        return (Group) stage().getActors().peek();
    }

    private static String text(byte[] packet, int from) {
        return new String(packet, from, packet.length - from, StandardCharsets.UTF_16LE);
    }

    /**
     * Walks the children in order and recurses into groups, so nested labels appear in child
     * order, each followed by a bar.
     */
    private static String labels(Group group, StringBuilder text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof TextLabel) {
                text.append(((TextLabel) actor).getValue()).append('|');
            } else if (actor instanceof Group) {
                labels((Group) actor, text);
            }
        }
        return text.toString();
    }

    /** The actor within the group whose listeners hold one of the type. */
    private static Actor findListener(Actor actor, Class<?> type) {
        // The actor itself is checked before its children, so the outermost match wins.
        for (EventListener listener : actor.getListeners()) {
            if (type.isInstance(listener)) {
                return actor;
            }
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = findListener(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Calls clicked directly with no event and zero coordinates, skipping the stage's touch
     * handling; every ClickListener on the actor is fired.
     */
    private static void click(Actor actor) {
        for (EventListener listener : actor.getListeners()) {
            if (listener instanceof ClickListener) {
                ((ClickListener) listener).clicked(null, 0, 0);
            }
        }
    }
}
