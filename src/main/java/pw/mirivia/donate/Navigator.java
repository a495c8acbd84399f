package pw.mirivia.donate;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.LinkedHashMap;
import java.util.Map;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.g.TextKey;
import pw.mirivia.http.ErrorListener;
import pw.mirivia.http.HttpRequest;
import pw.mirivia.http.ResponseListener;
import pw.mirivia.net.Urls;
import pw.mirivia.nicklists.Clan;
import pw.mirivia.nicklists.PlayerSkin;
import pw.mirivia.ui.dialogs.SkinTestWindow;
import pw.mirivia.ui.widgets.ImageActor;

/**
 * Opens the account page in place of the menu, and in it the donate pages: one page at a time,
 * which Back keeps as it is (saveClan) and Close drops (closeClan). A page's purchase or change is
 * posted with the account's id and password to the endpoint of the account's login; the answer is
 * the account anew, or an error.
 */
public final class Navigator {
    private AccountPage accountPage;
    private DonatePage page;

    /** Shows the account page, as the account stands now. */
    public void openAccount() {
        if (accountPage == null) {
            accountPage = new AccountPage();
        }
        accountPage.refresh();
        GameContext.getInstance().showScreen(accountPage);
    }

    /** The account page shows the account anew (after a login), if it has been opened. */
    public void refreshAccount() {
        if (accountPage != null) {
            accountPage.refresh();
        }
    }

    /** The clan page kept, else a new clan or one of the account's (the account's tasks call from the background). */
    public void openClanDonate() {
        MainThreadScheduler.post(() -> {
            GameContext.dialogs().hideLoading();
            if (page instanceof ClanDonatePage) {
                show(page);
                return;
            }
            OrderedMap<String, Runnable> choices = new OrderedMap<String, Runnable>();
            choices.put("New clan", () -> show(new ClanDonatePage(null)));
            for (Object clan : GameContext.account().getClans()) {
                choices.put(((Clan) clan).getName(), () -> show(new ClanDonatePage((Clan) clan)));
            }
            GameContext.dialogs().showChoice(TextKey.CLAN_TITLE.text(), choices);
        });
    }

    /** The skin page kept, else a new skin or one of the account's. */
    public void openSkinDonate() {
        MainThreadScheduler.post(() -> {
            GameContext.dialogs().hideLoading();
            if (page instanceof SkinDonatePage) {
                show(page);
                return;
            }
            OrderedMap<String, Runnable> choices = new OrderedMap<String, Runnable>();
            choices.put("New skin", () -> show(new SkinDonatePage(null)));
            for (Object skin : GameContext.account().getSkins()) {
                choices.put(((PlayerSkin) skin).getName(), () -> show(new SkinDonatePage((PlayerSkin) skin)));
            }
            GameContext.dialogs().showChoice(TextKey.SKIN_TITLE.text(), choices);
        });
    }

    private void show(DonatePage next) {
        if (page != null && page != next) {
            page.release();
        }
        page = next;
        openAccount();
        page.build();
        accountPage.showPage(page);
    }

    /** Drops the page (and its picked image); the account shows again. */
    public void closeClan() {
        if (page != null) {
            page.release();
            page = null;
        }
        accountPage.showPage(null);
    }

    /** Back to the account; the page is kept as it is for the next time it opens. */
    public void saveClan() {
        accountPage.showPage(null);
    }

    /** Buys the new clan or skin of the page. */
    public void purchase() {
        send("purchase");
    }

    /** Changes the account's clan or skin as the page has it. */
    public void applyChanges() {
        send("apply");
    }

    private void send(String action) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("action", action);
        form.put("id", GameContext.settings().getPlayerId());
        form.put("pass", GameContext.settings().getMasterPassword());
        Texture image;
        if (page instanceof ClanDonatePage) {
            ClanDonatePage clanPage = (ClanDonatePage) page;
            form.put("item", "clan");
            form.put("name", clanPage.clan != null ? clanPage.clan.getName() : clanPage.nickname);
            form.put("password", clanPage.password != null ? clanPage.password : "");
            form.put("price", clanPage.priceLabel.getValue().toString());
            image = clanPage.skinTexture;
        } else {
            SkinDonatePage skinPage = (SkinDonatePage) page;
            form.put("item", "skin");
            form.put("name", skinPage.skinInfo != null ? skinPage.skinInfo.getName() : skinPage.nick);
            form.put("password", skinPage.password != null ? skinPage.password : "");
            form.put("price", skinPage.priceLabel.getValue().toString());
            form.put("invisible", skinPage.invisibleCheck.isVisible() ? "1" : "0");
            form.put("rotating", skinPage.rotatingCheck.isVisible() ? "1" : "0");
            form.put("stickers", String.valueOf(skinPage.stickerSetInfo != null ? skinPage.stickerSetInfo.getId()
                    : skinPage.skinInfo != null ? skinPage.skinInfo.getStickerSetId() : 0));
            image = skinPage.skinTexture;
        }
        HttpRequest request = new HttpRequest("POST", Urls.getStatsUrl(), form);
        // The image goes as the request's skin part (base64).
        if (image != null) {
            request.setSkinTexture(image);
        }
        request.addResponseListener(new ResponseListener() {
            @Override
            public boolean onResponse(String response) {
                final JsonValue answer = new JsonReader().parse(response);
                MainThreadScheduler.post(() -> {
                    GameContext.dialogs().hideLoading();
                    if (answer.has("error")) {
                        GameContext.dialogs().showError(answer.getString("error"));
                    } else {
                        GameContext.account().fill(answer);
                        closeClan();
                        refreshAccount();
                    }
                });
                return true;
            }
        });
        request.addErrorListener(new ErrorListener() {
            @Override
            public void onError(final Throwable error) {
                MainThreadScheduler.post(() -> {
                    GameContext.dialogs().hideLoading();
                    GameContext.dialogs().showError(String.valueOf(error.getMessage()));
                });
            }
        });
        GameContext.dialogs().showLoading();
        request.send();
    }

    /** The skin page's picked image as a test skin (its image and name kept), shown in the test window. */
    public void testSkin() {
        SkinDonatePage skinPage = (SkinDonatePage) page;
        if (skinPage.skinTexture == null) {
            GameContext.dialogs().showError(TextKey.NICK_OR_SKIN_MISSED.text());
            return;
        }
        // The image's own number, so testing it again replaces its test skin.
        int skinId = System.identityHashCode(skinPage.skinTexture);
        String name = skinPage.nick != null ? skinPage.nick : skinPage.skinInfo != null ? skinPage.skinInfo.getName() : "";
        GameContext.skins().saveTestSkinPng(skinId, new TextureRegion(skinPage.skinTexture));
        GameContext.settings().saveTestSkin(String.valueOf(skinId), name);
        GameContext.dialogs().showWindow(new SkinTestWindow(String.valueOf(skinId), name));
    }

    /** A new skin page with the name and the image, the windows over it closed. */
    public void buySkin(String name, Texture texture) {
        GameContext.dialogs().closeAll();
        SkinDonatePage skinPage = new SkinDonatePage(null);
        skinPage.nick = name;
        skinPage.skinTexture = texture;
        show(skinPage);
        ((ImageActor) skinPage.skinPanel.findActor("icon")).setImage(new TextureRegion(texture));
    }
}
