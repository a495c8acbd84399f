package pw.mirivia.donate;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pw.mirivia.billing.PurchaseTicket;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.TaskQueue;
import pw.mirivia.g.GameTexture;
import pw.mirivia.nicklists.Clan;
import pw.mirivia.nicklists.PlayerSkin;
import pw.mirivia.nicklists.Product;
import pw.mirivia.nicklists.SkinIdStore;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.Strings;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.ui.dialogs.CashbackWindow;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.ImageActor;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * The account page, in place of the menu: the login state (the key icon), the account's id,
 * balance, clans and skins, and its buttons. Logged out, only Log in, Clan, Skin and Back show,
 * and Clan and Skin ask for the login.
 */
public final class AccountPage extends Table {
    final ImageActor keyIcon = new ImageActor(GameTexture.KEY_OFF.getRegion());
    final Table accountInfo = new Table();
    final HoverTarget logOutButton = button("Log out", () -> {
        GameContext.dialogs().showLoading();
        TaskQueue.runInBackground(new LogOutTask(this));
    });
    final Table accountMenu = new Table();
    private final TextLabel stateLabel = new TextLabel("", TextRenderer.MENU, 24f, ColorPalette.TEXT);
    private final HoverTarget loginButton = button("Log in", () -> GameContext.dialogs().showLogin());
    private final Table donateMenu = new Table();
    private final Table pageBar = new Table();
    private final HoverTarget testButton = button("Test skin", () -> GameContext.navigator().testSkin());
    DonatePage page;

    public AccountPage() {
        setFillParent(true);
        keyIcon.setSize(48f, 48f);
        donateMenu.add(button(Strings.CLAN_TITLE.get(), () -> {
            GameContext.dialogs().showLoading();
            new ClanRefreshTask(this).run();
        })).pad(6f);
        donateMenu.add(button(Strings.SKIN_TITLE.get(), () -> {
            GameContext.dialogs().showLoading();
            new SkinRefreshTask(this).run();
        })).pad(6f);
        pageBar.add(button(Strings.BACK.get(), new ClanSaveTask(this))).width(220f).pad(6f);
        pageBar.add(testButton).width(220f).pad(6f);
        pageBar.add(button("Close", new ClanCloseTask(this))).width(220f).pad(6f);
        accountMenu.add(button("Refill balance", this::refill)).pad(6f);
        accountMenu.add(button(Strings.CASHBACK_TITLE.get(),
                () -> GameContext.getInstance().getWindowManager().showWindow(new CashbackWindow(), true))).pad(6f);
    }

    private static HoverTarget button(String text, Runnable action) {
        HoverTarget button = new HoverTarget(text, TextRenderer.MENU, 24f, ColorPalette.TEXT,
                GameTexture.BLUE_BUTTON.getRegion());
        button.setSize(300f, 50f);
        button.setOnClick(action);
        return button;
    }

    /** Shows the account as it stands: logged in with its values, or logged out. */
    public void refresh() {
        SkinIdStore account = GameContext.account();
        boolean loggedIn = account.isLoggedIn();
        keyIcon.setImage((loggedIn ? GameTexture.KEY_ON : GameTexture.KEY_OFF).getRegion());
        accountInfo.clearChildren();
        StringBuilder clans = new StringBuilder();
        // The images start loading, so the donate pages have them.
        for (Object clan : account.getClans()) {
            clans.append(clans.length() == 0 ? "" : ", ").append(((Clan) clan).getName());
            GameContext.skins().getSkin(((Clan) clan).getSkinId(), true);
        }
        StringBuilder skins = new StringBuilder();
        for (Object skin : account.getSkins()) {
            skins.append(skins.length() == 0 ? "" : ", ").append(((PlayerSkin) skin).getName());
            GameContext.skins().getSkinRegion((PlayerSkin) skin, true);
        }
        info(Strings.DONATE_ID.get() + ": " + GameContext.profile().getId());
        info("Balance: " + account.getBalance());
        info(Strings.YOUR_CLANS.get() + ": " + clans);
        info(Strings.YOUR_SKINS.get() + ": " + skins);
        accountInfo.setVisible(loggedIn);
        logOutButton.setVisible(loggedIn);
        accountMenu.setVisible(loggedIn);
        layoutPanels();
    }

    private void info(String text) {
        accountInfo.add(new TextLabel(text, TextRenderer.MENU, 20f, ColorPalette.TEXT)).left().pad(3f).row();
    }

    /** Shows the donate page, with Back, Close (and Test skin for a skin), in place of the account's panels; null: the panels. */
    void showPage(DonatePage page) {
        this.page = page;
        layoutPanels();
    }

    /** Lays out what shows: the login state, then the donate page or the account's panels and buttons. */
    void layoutPanels() {
        boolean loggedIn = accountInfo.isVisible();
        stateLabel.setText(loggedIn ? "Logged in" : "Not logged in");
        clearChildren();
        Table state = new Table();
        state.add(keyIcon).size(48f).padRight(12f);
        state.add(stateLabel);
        add(state).padBottom(20f).row();
        if (page != null) {
            testButton.setVisible(page instanceof SkinDonatePage);
            add(page).grow().row();
            add(pageBar).pad(6f);
            return;
        }
        for (Actor panel : new Actor[] {accountInfo, loggedIn ? null : loginButton, donateMenu, accountMenu,
                logOutButton}) {
            if (panel != null && panel.isVisible()) {
                add(panel).pad(6f).row();
            }
        }
        add(button(Strings.BACK.get(), () -> GameContext.getInstance().showScreen(
                GameContext.getInstance().getMenuScreen()))).padTop(20f);
    }

    /** Buys the smallest balance pack; the desktop billing answers unpaid, and the page says so. */
    private void refill() {
        PurchaseTicket ticket = GameContext.purchases().buyItem(Product.BALANCE_50_GOOGLE, GameContext.profile().getId());
        if (!ticket.hasReceipt()) {
            GameContext.dialogs().showMessage("Refill balance", "The purchase was not paid; the balance stays "
                    + GameContext.account().getBalance() + ".", Strings.OK.get());
        }
    }
}
