/*
 * Buys and previews donate items end to end. Most tests log in through AccountPageTest's helpers,
 * open a skin or clan page, and type into its fields key by key so that deletions really happen.
 * They then check the balance, skins, prices or settings on the render thread. Purchases and
 * connections finish later, so their results are polled with await before they are asserted. The
 * last test needs no login and checks only which test-skin regions load from the cache folder.
 */
package pw.mirivia.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.config.Skin2;
import pw.mirivia.core.GameContext;
import pw.mirivia.net.GameSocket;

public class DonatePagesTest {
    /** Logs in from the account page and opens the page of the choice ("New skin", "New clan") there. */
    private static DonatePage newPage(String id, String pass, String choice) throws Exception {
        AccountPageTest.loggedOut();
        HeadlessGame.onRenderThread(() -> {
            GameContext.navigator().openAccount();
            GameContext.dialogs().showLogin();
            return null;
        });
        AccountPageTest.logIn(id, pass);
        // Also waits for the skin creation price to be above zero, so prices are known before a
        // page opens; any choice other than "New skin" opens the clan page.
        HeadlessGame.await(() -> GameContext.account().isLoggedIn() && GameContext.prices().getNickskinCreate() > 0 ? true : null);
        HeadlessGame.onRenderThread(() -> {
            if (choice.equals("New skin")) {
                GameContext.navigator().openSkinDonate();
            } else {
                GameContext.navigator().openClanDonate();
            }
            return null;
        });
        // The choice button appears later; clicking it puts the new page in the current
        // AccountPage's page field, and that page is returned.
        HeadlessGame.await(() -> AccountPageTest.button(choice));
        return HeadlessGame.onRenderThread(() -> {
            AccountPageTest.click(AccountPageTest.button(choice));
            return ((AccountPage) GameContext.getInstance().getCurrentScreen()).page;
        });
    }

    /** A new skin page with an image and the nick typed in. */
    private static SkinDonatePage newSkinPage(String id, String pass, String nick) throws Exception {
        SkinDonatePage page = (SkinDonatePage) newPage(id, pass, "New skin");
        // A blank 64 by 64 RGBA texture is made on the render thread, where HeadlessGame's GL
        // proxy is installed.
        HeadlessGame.onRenderThread(() -> page.skinTexture = new Texture(new Pixmap(64, 64, Pixmap.Format.RGBA8888)));
        type(page.nickField, nick);
        return page;
    }

    /** Clicks into the field and types the keys there ('\b' is Backspace), a frame each, as the player does. */
    private static void type(TextField field, String keys) throws Exception {
        // The click gives the field keyboard focus, so the keyTyped calls below reach it.
        HeadlessGame.onRenderThread(() -> AccountPageTest.click(field));
        for (char key : keys.toCharArray()) {
            // Each key is sent in its own render-thread call; "ZedAAA\b\b\b" leaves "Zed", and
            // "pw\b\b" leaves the field empty.
            HeadlessGame.onRenderThread(() -> field.getStage().keyTyped(key));
        }
    }

    /** What the fields show, deletions too, is what is priced and bought. */
    @Test
    public void aNewSkinBoughtThroughThePageIsTheAccountsWithItsImage() throws Exception {
        SkinDonatePage page = newSkinPage("1", "alice", "ZedAAA\b\b\b");
        // The password is typed and then erased, so the skin is bought with an empty password.
        type(page.passwordField, "pw\b\b");
        int balance = HeadlessGame.onRenderThread(() -> {
            // The task runs directly and the Yes confirmation is clicked. The balance returned
            // here is the one before the purchase, from which the later check subtracts the price.
            new SkinSubmitTask(page).run();
            AccountPageTest.click(AccountPageTest.button("Yes"));
            return GameContext.account().getBalance();
        });
        Skin2 bought = HeadlessGame.await(() -> {
            for (Object skin : GameContext.account().getSkins()) {
                if (((Skin2) skin).getName().equals("Zed")) {
                    return (Skin2) skin;
                }
            }
            return null;
        });
        HeadlessGame.onRenderThread(() -> {
            assertEquals(balance - GameContext.prices().getNickskinCreate(), GameContext.account().getBalance());
            assertTrue("the uploaded image is the skin", bought.getSkinId() > 0);
            // A finished purchase leaves the account screen with no page open.
            assertNull(((AccountPage) GameContext.getInstance().getCurrentScreen()).page);
            GameContext.account().logOut();
            return null;
        });
        HeadlessGame.showMenu();
    }

    @Test
    public void aPriceAboveTheBalanceIsRefusedByThePage() throws Exception {
        // The login with id 2 has a balance of 50, below the skin price, so no confirmation may be
        // offered and nothing may be charged.
        SkinDonatePage page = newSkinPage("2", "bob", "Bobby");
        HeadlessGame.onRenderThread(() -> {
            new SkinSubmitTask(page).run();
            assertTrue(AccountPageTest.texts(GameContext.getInstance().getStage().getRoot()).contains("Not enough money"));
            assertNull(AccountPageTest.button("Yes"));
            assertEquals(50, GameContext.account().getBalance());
            GameContext.dialogs().closeAll();
            GameContext.navigator().closeClan();
            GameContext.account().logOut();
            return null;
        });
        HeadlessGame.showMenu();
    }

    @Test
    public void theClanPagePricesNoErasedPassword() throws Exception {
        ClanDonatePage page = (ClanDonatePage) newPage("1", "alice", "New clan");
        type(page.passwordField, "pw\b\b");
        HeadlessGame.onRenderThread(() -> {
            // Once the typed password has been erased, the price label must show the plain clan
            // creation price, and the page's password must be empty.
            assertEquals(String.valueOf(GameContext.prices().getClanskinCreate()), page.priceLabel.getValue().toString());
            assertTrue(page.password.isEmpty());
            GameContext.navigator().closeClan();
            GameContext.account().logOut();
            return null;
        });
        HeadlessGame.showMenu();
    }

    /** Try it joins the skin test server in test mode, under the name typed; joining another server ends it. */
    @Test
    public void testModeEndsWhenAnotherServerIsJoined() throws Exception {
        newSkinPage("1", "alice", "Tester");
        HeadlessGame.onRenderThread(() -> {
            // The player's own nick and password are set before testing, so that the checks after
            // joining ffa1 can show they come back.
            GameContext.settings().setNick("Zoe");
            GameContext.settings().setPassword("zoe1");
            GameContext.navigator().testSkin();
            return null;
        });
        HeadlessGame.await(() -> AccountPageTest.button("Try it"));
        HeadlessGame.onRenderThread(() -> AccountPageTest.click(AccountPageTest.button("Try it")));
        // Waits until the test-mode socket is open; while in test mode the display name is the
        // nick typed on the skin page.
        HeadlessGame.await(() -> GameContext.client().getServerConnection().getActiveSocket().isOpen() ? true : null);
        GameSocket joined = HeadlessGame.onRenderThread(() -> {
            assertEquals("Tester", GameContext.settings().getDisplayName());
            // Connecting to another server must end test mode within this same call, restoring the
            // player's nick and putting their password back as the login token.
            GameContext.screens().connect(GameContext.getInstance().getServers().findServerByName("ffa1"), false);
            assertFalse(GameContext.settings().isCustomSkinMode());
            assertEquals("Zoe", GameContext.settings().getDisplayName());
            assertEquals("zoe1", GameContext.settings().getLoginToken());
            return GameContext.client().getServerConnection().getActiveSocket();
        });
        // The new socket is closed only after it has opened; then the page and the login are
        // closed.
        HeadlessGame.await(() -> joined.isOpen() ? true : null);
        HeadlessGame.onRenderThread(() -> {
            joined.close();
            GameContext.navigator().closeClan();
            GameContext.account().logOut();
            return null;
        });
        HeadlessGame.showMenu();
    }

    /** Test skins whose files are gone hold up none that is on disk. */
    @Test
    public void aTestSkinOnDiskShowsAfterThreeThatAreGone() throws Exception {
        FileHandle file = HeadlessGame.onRenderThread(() -> {
            // Only 9004 gets a file, an 8 by 8 PNG under the cache's engine/testskins folder; 9001
            // to 9003 have none, so asking for them yields null.
            FileHandle png = GameContext.getSettings().getCacheRoot().child("engine/testskins/9004.png");
            PixmapIO.writePNG(png, new Pixmap(8, 8, Pixmap.Format.RGBA8888));
            for (int skinId = 9001; skinId <= 9003; skinId++) {
                assertNull(GameContext.skins().region(skinId));
            }
            return png;
        });
        try {
            // The file is deleted in finally, so a wait that times out does not leave it in the
            // cache for later runs.
            HeadlessGame.await(() -> GameContext.skins().region(9004));
        } finally {
            file.delete();
        }
    }
}
