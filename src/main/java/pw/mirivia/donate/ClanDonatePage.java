/*
 * Builds and runs the clan donate screen, used both to buy a new clan entry (clan is null) and to
 * change an existing one. build fills the inherited table with name, skin and password panels, a
 * price line and a submit button. Each field starts from earlier input on this page first and from
 * the clan second. Filters, listeners and tasks attached in build keep a reference to the page.
 * validate gates submission, and onConfirm picks purchase or applyChanges.
 */
package pw.mirivia.donate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import pw.mirivia.g.FontStyle;
import pw.mirivia.g.GameTexture;
import pw.mirivia.g.TextKey;
import pw.mirivia.core.GameContext;
import pw.mirivia.nicklists.Clan;
import pw.mirivia.ui.widgets.ImageActor;
import pw.mirivia.ui.widgets.TextInputField;
import pw.mirivia.ui.widgets.TextLabel;

public final class ClanDonatePage extends DonatePage {

    /**
     * Null when a new clan entry is being bought; otherwise the clan being edited, whose name is
     * then locked.
     */
    Clan clan;
    private ImageActor clanPanel;
    ImageActor skinPanel;
    private ImageActor passwordPanel;
    private ImageActor submitButton;
    TextInputField clanNameField;
    TextInputField passwordField;
    private ImageActor skinCheck;
    ImageActor passwordCheck;
    private ImageActor coinIcon;
    TextLabel priceLabel;
    private Group priceGroup;
    /**
     * Clan name typed on this page; build uses it as the field's starting text, and validate
     * treats null as no name given.
     */
    String nickname;
    /**
     * A non-empty value is shown in place of the clan's stored password and adds a password charge
     * in updatePrice.
     */
    String password;
    /**
     * Newly picked skin image, null if none; release disposes it.
     */
    Texture skinTexture;

    public ClanDonatePage(Clan clan) {
        super();
        this.clan = clan;
    }

    @Override
    public void build() {
        super.build();
        this.clanPanel = this.createPanel(GameTexture.DONATE_CLAN_ICON.getRegion(), TextKey.CLAN_TITLE.text() + ":", mainColor);
        this.clanNameField = new TextInputField(this.nickname != null ? this.nickname : "",
                FontStyle.GAME, Color.WHITE, TextKey.ENTER_CLAN_PREFIX.text());
        // An existing clan's name replaces any typed nickname, and the field is disabled next so
        // it cannot be edited.
        if (this.clan != null) {
            this.clanNameField.setText(this.clan.getName());
        }
        this.clanNameField.setSize(340, 25);
        this.clanNameField.setPosition(200, this.clanPanel.getHeight() / 2 + 14, 10);
        this.clanNameField.setDisabled(this.clan != null);
        // One object serves as both character filter and change listener for the name field.
        ClanFieldFilter nameFilter = new ClanFieldFilter(this);
        this.clanNameField.setTextFieldFilter(nameFilter);
        this.clanNameField.addListener(nameFilter);
        this.clanPanel.addActor(this.clanNameField);
        this.clanPanel.addListener(new ClanPanelClickListener(this));
        // With a picked texture or no clan skin, the panel already held is kept, so a rebuild
        // after a pick does not lose it; a blank blob panel is made only when none exists yet.
        if (this.skinTexture != null || this.clan == null || this.clan.getSkinId() <= 0) {
            if (this.skinPanel == null) {
                this.skinPanel = this.createPanel(GameTexture.CIRCLED_BLOB.getRegion(),
                        TextKey.SKIN_TITLE.text(), mainColor);
            }
        } else {
            this.skinPanel = this.createPanel(GameContext.skins().getSkin(this.clan.getSkinId(), true),
                    TextKey.SKIN_TITLE.text(), mainColor);
        }
        this.skinCheck = new ImageActor(GameTexture.DONATE_CHECK.getRegion());
        this.skinCheck.setSize(58, 50);
        this.skinCheck.setPosition(this.skinPanel.getWidth() - 25, this.skinPanel.getHeight() / 2, 16);
        // The check shows when a skin exists or was picked: skin id 0 with no texture hides it,
        // while skin id 7 shows it.
        if ((this.clan == null || this.clan.getSkinId() <= 0) && this.skinTexture == null) {
            this.skinCheck.setVisible(false);
        } else {
            this.skinCheck.setVisible(true);
        }
        this.skinPanel.addActor(this.skinCheck);
        this.skinPanel.setOnClick(new ClanSkinOpenTask(this));
        this.passwordPanel = this.createPanel(GameTexture.DONATE_PASSWORD_ICON.getRegion(),
                TextKey.PASSWORD.text(), passwordColor);
        this.passwordCheck = new ImageActor(GameTexture.DONATE_CHECK.getRegion());
        this.passwordCheck.setSize(58, 50);
        this.passwordCheck.setPosition(this.passwordPanel.getWidth() - 25, this.passwordPanel.getHeight() / 2, 16);
        this.passwordField = new TextInputField("",
                FontStyle.MENU, Color.LIGHT_GRAY, (this.clan != null) ?
                TextKey.ENTER_NEW_PASSWORD.text() : TextKey.ENTER_PASSWORD.text(), true);
        this.passwordField.setSize(360, 25);
        this.passwordField.setPosition(280, this.passwordPanel.getHeight() / 2 + 14, 10);

        // Page input wins over the stored password, so after a rebuild the newly typed password is
        // what appears.
        if (this.password != null && this.password.length() > 0) {
            this.passwordField.setText(this.password);
            this.passwordCheck.setVisible(true);
        } else if (this.clan != null && this.clan.hasPassword()) {
            this.passwordField.setText(this.clan.getPassword());
            this.passwordCheck.setVisible(true);
        } else {
            this.passwordCheck.setVisible(false);
        }
        this.passwordPanel.addActor(this.passwordField);
        this.passwordPanel.addActor(this.passwordCheck);
        this.passwordPanel.addListener(new ClanPasswordClickListener(this));
        ClanPasswordFilter passwordFilter = new ClanPasswordFilter(this);
        this.passwordField.setTextFieldFilter(passwordFilter);
        this.passwordField.addListener(passwordFilter);
        this.coinIcon = new ImageActor(GameTexture.DONATE_COIN3.getRegion());
        this.coinIcon.setSize(74, 74);
        // Placeholder text; updatePrice at the end of build replaces it.
        this.priceLabel = new TextLabel("500", FontStyle.MENU_ROUNDED,
                52, priceColor);
        this.priceLabel.setPosition(this.coinIcon.getWidth() + 20, this.coinIcon.getHeight() / 2, 8);
        this.priceGroup = new Group();
        this.priceGroup.addActor(this.coinIcon);
        this.priceGroup.addActor(this.priceLabel);
        // Width is the coin width, a 20 px gap and the text width, e.g. 74 + 20 + 60 = 154;
        // updatePrice redoes this whenever the text changes.
        this.priceGroup.setSize(this.coinIcon.getWidth() + 20 + this.priceLabel.getTextWidth(), this.coinIcon.getHeight());

        this.submitButton = this.createSubmitButton(this.clan == null, null);
        this.submitButton.setOnClick(new ClanSubmitTask(this));

        // Clearing first lets build run again without stacking old panels.
        table.clear();
        table.row().padTop(10);
        table.add(this.clanPanel);
        table.row().padTop(20);
        table.add(this.skinPanel);
        table.row().padTop(20);
        table.add(this.passwordPanel);
        table.row().padTop(20);
        table.row().padTop(30);
        table.add(this.priceGroup);
        table.row().padTop(30);
        table.add(this.submitButton);
        table.row().padTop(20);
        // Runs last, since it needs priceLabel, coinIcon and priceGroup created above.
        this.updatePrice();
    }

    /**
     * A new clan pays clanskinCreate, plus clanpassCreate if a password is typed. An existing clan
     * pays for the skin only when a new texture is picked (edit if skin id > 0, create otherwise)
     * and for the password only when one is typed (edit if one is stored). Example: existing clan,
     * skin id 3, new texture, no password gives clanskinEdit alone. Needs build to have run.
     */
    final void updatePrice() {
        int price = 0;
        if (this.clan == null) {
            price += GameContext.prices().getClanskinCreate();
        } else if (this.skinTexture != null) {
            if (this.clan != null && this.clan.getSkinId() > 0) {
                price += GameContext.prices().getClanskinEdit();
            } else {
                price += GameContext.prices().getClanskinCreate();
            }
        }
        if (this.password != null && this.password.length() > 0) {
            if (this.clan != null && this.clan.getPassword().length() > 0) {
                price += GameContext.prices().getClanpassEdit();
            } else {
                price += GameContext.prices().getClanpassCreate();
            }
        }
        priceLabel.setValue(String.valueOf(price));
        this.priceGroup.setSize(this.coinIcon.getWidth() + 20 + this.priceLabel.getTextWidth(), this.coinIcon.getHeight());
        // The group width changed, so the table must lay out again.
        table.invalidate();
    }

    @Override
    public void release() {
        super.release();
        if (this.skinTexture != null) {
            if (!this.skinTexture.getTextureData().isPrepared()) this.skinTexture.getTextureData().prepare();
            this.skinTexture.getTextureData().consumePixmap().dispose();
            this.skinTexture.dispose();
            this.skinTexture = null;
        }
    }

    @Override
    protected void onConfirm() {
        if (this.clan == null) {
            GameContext.navigator().purchase();
        } else {
            GameContext.navigator().applyChanges();
        }
    }

    // Every check may overwrite the message, so the last failing one is shown.
    static boolean validate(ClanDonatePage page) {
        // Returns true only if no check fails; otherwise the message is shown in an error dialog.
        // Creating needs both a name and a picked skin. Example: nickname "ab" sets
        // TOO_SHORT_NICKNAME, but with 100 coins against a price of 500, NOT_ENOUGH_MONEY is shown
        // instead.
        String error = null;
        if ((page.clan == null || page.clan.getName().length() <= 0) && page.nickname == null) {
            error = TextKey.NICK_OR_SKIN_MISSED.text();
        }
        if (page.clan == null && page.skinTexture == null) {
            error = TextKey.NICK_OR_SKIN_MISSED.text();
        }
        if (page.nickname != null) {
            if (page.nickname.length() < 3) {
                error = TextKey.TOO_SHORT_NICKNAME.text();
            }
            if (page.nickname.length() > 15) {
                error = TextKey.TOO_LONG_NICK.text();
            }
        }
        if (page.password != null && page.password.length() > 10) {
            error = TextKey.TOO_LONG_PASSWORD.text();
        }
        // Both numbers are parsed from label text; Integer.valueOf throws NumberFormatException if
        // either is not a plain integer.
        if (Integer.valueOf(page.coinsLabel.getValue().toString()).intValue()
                < Integer.valueOf(page.priceLabel.getValue().toString()).intValue()) {
            error = TextKey.NOT_ENOUGH_MONEY.text();
        }
        if (error == null) {
            return true;
        }
        GameContext.dialogs().showError(error);
        return false;
    }
}
