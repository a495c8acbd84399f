/*
 * Drives the account page through the real stage under HeadlessGame, with logins answered by the
 * in-process host. Each test first waits out any pending login and logs out, then logs in through
 * the login window. It acts by clicking actors at their centres and reads results from the text of
 * every TextLabel. Tests tidy up by closing dialogs, logging out or returning to the menu. The
 * package-visible helpers are also used by DonatePagesTest.
 */
package pw.mirivia.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.GameContext;
import pw.mirivia.g.GameTexture;
import pw.mirivia.ui.widgets.TextInputField;
import pw.mirivia.ui.widgets.TextLabel;

public class AccountPageTest {
    @Test
    public void aPlayerLogsInSeesTheAccountAndLogsOut() throws Exception {
        loggedOut();
        AccountPage page = HeadlessGame.onRenderThread(() -> {
            // The nick's password is set before logging in so that the checks below can show it
            // survives both the login and the log-out.
            GameContext.settings().setPassword("nick's own");
            click(GameContext.getInstance().getMenuScreen().findActor("Account"));
            return (AccountPage) GameContext.getInstance().getCurrentScreen();
        });
        HeadlessGame.onRenderThread(() -> click(page.findActor("Clan")));
        logIn("2", "bob");
        // The callable yields true or null, never false, because await keeps polling only while it
        // gets null.
        HeadlessGame.await(() -> GameContext.account().isLoggedIn() && page.accountInfo.isVisible() ? true : null);
        HeadlessGame.onRenderThread(() -> {
            assertTrue(texts(page.accountInfo).contains("Balance: 50"));
            assertTrue(texts(page.accountInfo).contains("Your skins: Bob"));
            assertEquals("2", GameContext.settings().getPlayerId());
            assertEquals("bob", GameContext.settings().getMasterPassword());
            assertEquals("the nick's password stays", "nick's own", GameContext.settings().getLoginToken());
            assertSame(GameTexture.KEY_ON.getRegion(), page.keyIcon.getRegion());
            click(page.logOutButton);
            return null;
        });
        // await returns the Yes button itself once it exists, so this waits for the log-out
        // confirmation to appear.
        HeadlessGame.await(() -> button("Yes"));
        HeadlessGame.onRenderThread(() -> {
            click(button("Yes"));
            assertFalse(GameContext.account().isLoggedIn());
            assertEquals("", GameContext.settings().getPlayerId());
            assertEquals("nick's own", GameContext.settings().getPassword());
            assertFalse(page.accountInfo.isVisible());
            assertTrue(page.findActor("Log in").isVisible());
            return null;
        });
        HeadlessGame.showMenu();
    }

    @Test
    public void aWrongPasswordLeavesThePlayerLoggedOutWithTheServersMessage() throws Exception {
        loggedOut();
        HeadlessGame.onRenderThread(() -> {
            GameContext.dialogs().showLogin();
            return null;
        });
        logIn("2", "wrong");
        // The server's message may sit in any label on the stage, so the text of the whole root is
        // searched.
        HeadlessGame.await(() -> texts(GameContext.getInstance().getStage().getRoot()).contains("Wrong donate ID") ? true : null);
        HeadlessGame.onRenderThread(() -> {
            assertFalse(GameContext.account().isLoggedIn());
            assertNotNull("the login stays open for another try", button("Cancel"));
            GameContext.dialogs().closeAll();
            return null;
        });
    }

    @Test
    public void aRefillOnTheDesktopStaysUnpaid() throws Exception {
        loggedOut();
        HeadlessGame.onRenderThread(() -> {
            GameContext.navigator().openAccount();
            GameContext.dialogs().showLogin();
            return null;
        });
        logIn("2", "bob");
        AccountPage page = HeadlessGame.await(() -> GameContext.account().isLoggedIn()
                ? (AccountPage) GameContext.getInstance().getCurrentScreen() : null);
        HeadlessGame.onRenderThread(() -> {
            click(page.accountMenu.findActor("Refill balance"));
            // The balance must still be the 50 this login shows, since nothing was paid.
            assertTrue(texts(GameContext.getInstance().getStage().getRoot()).contains("not paid"));
            assertEquals(50, GameContext.account().getBalance());
            GameContext.dialogs().closeAll();
            GameContext.account().logOut();
            return null;
        });
        HeadlessGame.showMenu();
    }

    /** Logged out, once a login kept from an earlier run (sent at start) has been answered. */
    static void loggedOut() throws Exception {
        // While a login is loading the check returns null so that await keeps polling; the log-out
        // runs only once loading has finished.
        HeadlessGame.await(() -> GameContext.account().isLoading() ? null : true);
        HeadlessGame.onRenderThread(() -> {
            GameContext.account().logOut();
            return null;
        });
    }

    /** Types the id and password into the login window and clicks OK. */
    static void logIn(String id, String pass) throws Exception {
        HeadlessGame.await(() -> button("OK"));
        HeadlessGame.onRenderThread(() -> {
            // Collects text fields depth-first from the stage root and takes the first two as id
            // and password. The login window's id field must therefore come before its password
            // field, and no other TextInputField may precede them in tree order.
            Array<TextInputField> fields = new Array<>();
            collect(GameContext.getInstance().getStage().getRoot(), TextInputField.class, fields);
            fields.get(0).setText(id);
            fields.get(1).setText(pass);
            click(button("OK"));
            return null;
        });
    }

    static Actor button(String name) {
        // findActor searches the whole actor tree by name and returns null when nothing matches,
        // which suits await.
        return GameContext.getInstance().getStage().getRoot().findActor(name);
    }

    static String texts(Group group) {
        Array<TextLabel> labels = new Array<>();
        collect(group, TextLabel.class, labels);
        // Each label's raw text ends with a newline, so contains() can find a phrase inside any
        // one label but not one split across two labels.
        StringBuilder all = new StringBuilder();
        for (TextLabel label : labels) {
            all.append(label.getValue()).append('\n');
        }
        return all.toString();
    }

    static <T> void collect(Group group, Class<T> type, Array<T> found) {
        // This is a pre-order walk: a matching Group is added before its own children, which are
        // searched as well.
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
            if (actor instanceof Group) {
                collect((Group) actor, type, found);
            }
        }
    }

    /** Presses and releases the pointer over the actor's centre, as the player clicks. */
    static Object click(Actor actor) {
        Stage stage = actor.getStage();
        // Drawing once lets widgets that lay out while drawing, such as tables, settle their
        // positions before the centre is converted.
        stage.draw();
        Vector2 at = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // These are screen coordinates, with y flipped by stageToScreenCoordinates, on pointer 0
        // and button 0; returning null lets click serve as a Callable body.
        stage.touchDown((int) at.x, (int) at.y, 0, 0);
        stage.touchUp((int) at.x, (int) at.y, 0, 0);
        return null;
    }
}
