package pw.mirivia.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.config.Skin2;
import pw.mirivia.core.GameContext;

public class DonatePagesTest {
    /** Logs in from the account page and opens a new skin page there, with a nick and an image. */
    private static SkinDonatePage newSkinPage(String id, String pass, String nick) throws Exception {
        AccountPageTest.loggedOut();
        HeadlessGame.onRenderThread(() -> {
            GameContext.navigator().openAccount();
            GameContext.dialogs().showLogin();
            return null;
        });
        AccountPageTest.logIn(id, pass);
        HeadlessGame.await(() -> GameContext.account().isLoggedIn() && GameContext.prices().getNickskinCreate() > 0 ? true : null);
        HeadlessGame.onRenderThread(() -> {
            GameContext.navigator().openSkinDonate();
            return null;
        });
        HeadlessGame.await(() -> AccountPageTest.button("New skin"));
        return HeadlessGame.onRenderThread(() -> {
            AccountPageTest.click(AccountPageTest.button("New skin"));
            SkinDonatePage page = (SkinDonatePage) ((AccountPage) GameContext.getInstance().getCurrentScreen()).page;
            page.nick = nick;
            page.skinTexture = new Texture(new Pixmap(64, 64, Pixmap.Format.RGBA8888));
            return page;
        });
    }

    @Test
    public void aNewSkinBoughtThroughThePageIsTheAccountsWithItsImage() throws Exception {
        SkinDonatePage page = newSkinPage("1", "alice", "Zed");
        int balance = HeadlessGame.onRenderThread(() -> {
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
            assertNull(((AccountPage) GameContext.getInstance().getCurrentScreen()).page);
            GameContext.account().logOut();
            return null;
        });
        HeadlessGame.showMenu();
    }

    @Test
    public void aPriceAboveTheBalanceIsRefusedByThePage() throws Exception {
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
}
