/*
 * Builds and runs the nick skin donate screen, for buying a new nick skin (skinInfo is null) or
 * changing an owned one. build fills the inherited table with nick, skin, sticker set, password,
 * invisible-nick and rotating-skin panels, then a price line and a submit button. Starting values
 * come from earlier input on this page before skinInfo. The invisible and rotating checks double
 * as selection state: updatePrice charges for their visibility and validate checks it. The skin
 * panel starts the image request chain through StickerSetOpenTask, and onConfirm picks purchase or
 * applyChanges.
 */
package pw.mirivia.donate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import pw.mirivia.g.FontStyle;
import pw.mirivia.g.GameTexture;
import pw.mirivia.g.TextKey;
import pw.mirivia.core.GameContext;
import pw.mirivia.nicklists.PlayerSkin;
import pw.mirivia.nicklists.StickerSet;
import pw.mirivia.ui.widgets.ImageActor;
import pw.mirivia.ui.widgets.TextInputField;
import pw.mirivia.ui.widgets.TextLabel;

public final class SkinDonatePage extends DonatePage {

    /**
     * Null when buying a new nick skin; otherwise the owned skin, whose bought options cannot be
     * toggled off here.
     */
    PlayerSkin skinInfo;
    /**
     * Sticker set picked on this page, null if none; in build it overrides the set stored with
     * skinInfo.
     */
    StickerSet stickerSetInfo;
    private ImageActor nickPanel;
    ImageActor skinPanel;

    private ImageActor stickerPanel;
    private ImageActor passwordPanel;
    private ImageActor invisiblePanel;
    private ImageActor rotatingPanel;
    private ImageActor submitButton;
    private TextLabel optionsLabel;
    TextInputField nickField;
    TextInputField passwordField;
    private ImageActor skinCheck;
    ImageActor passwordCheck;
    /**
     * Visible means the option is selected, here and for rotatingCheck; both are created only
     * once, so their state survives a rebuild.
     */
    ImageActor invisibleCheck;
    ImageActor rotatingCheck;
    private ImageActor coinIcon;
    TextLabel priceLabel;
    private Group priceGroup;
    /**
     * Set to the normalised field text by NickFieldUpdateTask on every change; validate treats
     * null as no nick.
     */
    String nick;
    /**
     * A non-empty value is shown in place of the stored password and adds a password charge.
     */
    String password;
    /**
     * Newly picked skin image, null if none; release disposes it.
     */
    Texture skinTexture;

    public SkinDonatePage(PlayerSkin skinInfo) {
        super();
        this.skinInfo = skinInfo;
    }

    @Override
    public void build() {
        super.build();
        this.nickPanel = this.createPanel(GameTexture.DONATE_SKIN_ICON.getRegion(), TextKey.NICK.text() + ":", mainColor);
        this.nickField = new TextInputField(this.nick != null ? this.nick : "",
                FontStyle.GAME, Color.WHITE, TextKey.ENTER_NICK.text());
        // An owned skin's name replaces any typed nick, and the field is then disabled so it
        // cannot be changed.
        if (this.skinInfo != null) {
            this.nickField.setText(this.skinInfo.getName());
        }
        this.nickField.setSize(340, 25);
        this.nickField.setPosition(200, this.nickPanel.getHeight() / 2 + 14, 10);
        this.nickField.setDisabled(this.skinInfo != null);
        // One object filters typed characters and listens for every change of the field.
        NickFieldFilter nickFilter = new NickFieldFilter(this);
        this.nickField.setTextFieldFilter(nickFilter);
        this.nickField.addListener(nickFilter);
        this.nickPanel.addActor(this.nickField);
        this.nickPanel.addListener(new SkinDonateClickListener(this));
        // With a picked texture or no owned skin, the panel already held is kept (a blank blob
        // only when none exists); otherwise it shows the owned skin's region.
        if (this.skinTexture != null || this.skinInfo == null || !this.skinInfo.hasSkin()) {
            if (this.skinPanel == null) {
                this.skinPanel = this.createPanel(GameTexture.CIRCLED_BLOB.getRegion(),
                        TextKey.SKIN_HD_TITLE_SHORT.text(), mainColor);
            }
        } else {
            this.skinPanel = this.createPanel(GameContext.skins().getSkinRegion(this.skinInfo, true),
                    TextKey.SKIN_HD_TITLE_SHORT.text(), mainColor);
        }
        this.skinCheck = new ImageActor(GameTexture.DONATE_CHECK.getRegion());
        this.skinCheck.setSize(58, 50);
        this.skinCheck.setPosition(this.skinPanel.getWidth() - 25, this.skinPanel.getHeight() / 2, 16);
        if ((this.skinInfo != null && this.skinInfo.hasSkin()) || this.skinTexture != null) {
            this.skinCheck.setVisible(true);
        } else {
            this.skinCheck.setVisible(false);
        }
        this.skinPanel.addActor(this.skinCheck);
        // A locked skin gets no click action, so no new image can be picked for it.
        if (this.skinInfo == null || !this.skinInfo.isSkinLocked()) {
            this.skinPanel.setOnClick(new StickerSetOpenTask(this));
        }
        // Стикеры
        this.optionsLabel = new TextLabel(TextKey.ADDITIONAL_OPTIONS.text(),
                FontStyle.MENU, 40, mainColor, 0, 0);
        this.optionsLabel.setAlign(1);
        StickerSet stickerSet;
        // Sticker panel priority: a set picked on the page, then the set stored with the skin if
        // the item store finds it, then a blank blob panel. Example: an owned skin with stored set
        // 5 shows set 5 until another set is picked.
        if (this.skinInfo != null && (stickerSet = (StickerSet) GameContext.getItemStore()
                .findCatalog(this.skinInfo.getStickerSetId())) != null) {
            this.stickerPanel = this.createStickerPanel(stickerSet.getIcon(),
                    TextKey.STICKER_SET_TITLE.text(), stickerSet.getTitle(), mainColor);
        }
        if (this.stickerSetInfo != null) {
            this.stickerPanel = this.createStickerPanel(this.stickerSetInfo.getIcon(),
                    TextKey.STICKER_SET_TITLE.text(), this.stickerSetInfo.getTitle(), mainColor);
        } else if (this.stickerPanel == null) {
            this.stickerPanel = this.createPanel(GameTexture.CIRCLED_BLOB.getRegion(),
                    TextKey.STICKER_SET_TITLE.text(), mainColor);
        }
        // Every panel variant, the blank one included, gets the choose action.
        this.stickerPanel.setOnClick(new StickerSetChooseTask(this));

        this.passwordPanel = this.createPanel(GameTexture.DONATE_PASSWORD_ICON.getRegion(),
                TextKey.PASSWORD.text(), passwordColor);
        this.passwordCheck = new ImageActor(GameTexture.DONATE_CHECK.getRegion());
        this.passwordCheck.setSize(58, 50);
        this.passwordCheck.setPosition(this.passwordPanel.getWidth() - 25, this.passwordPanel.getHeight() / 2, 16);
        this.passwordField = new TextInputField("",
                FontStyle.MENU, Color.LIGHT_GRAY, (this.skinInfo != null) ?
                TextKey.ENTER_NEW_PASSWORD.text() : TextKey.ENTER_PASSWORD.text(), true);
        this.passwordField.setSize(360, 25);
        this.passwordField.setPosition(280, this.passwordPanel.getHeight() / 2 + 14, 10);
        // Page input wins over the stored password, so after a rebuild the newly typed one is
        // shown.
        if (this.password != null && this.password.length() > 0) {
            this.passwordField.setText(this.password);
            this.passwordCheck.setVisible(true);
        } else if (this.skinInfo != null && this.skinInfo.hasPassword()) {
            this.passwordField.setText(this.skinInfo.getPassword());
            this.passwordCheck.setVisible(true);
        } else {
            this.passwordCheck.setVisible(false);
        }
        this.passwordPanel.addActor(this.passwordCheck);
        this.passwordPanel.addActor(this.passwordField);
        this.passwordPanel.addListener(new SkinPasswordClickListener(this));
        SkinPasswordFilter passwordFilter = new SkinPasswordFilter(this);
        this.passwordField.setTextFieldFilter(passwordFilter);
        this.passwordField.addListener(passwordFilter);

        this.invisiblePanel = this.createPanel(GameTexture.DONATE_INVISIBLE_SKIN.getRegion(),
                TextKey.INVISIBLE_NICK.text(), invisibleColor);
        // Skipped on rebuilds, so the toggled state is kept and not reset from skinInfo.
        if (this.invisibleCheck == null) {
            this.invisibleCheck = new ImageActor(GameTexture.DONATE_CHECK.getRegion());
            this.invisibleCheck.setSize(58, 50);
            this.invisibleCheck.setPosition(this.invisiblePanel.getWidth() - 25, this.invisiblePanel.getHeight() / 2,
                    16);
            if (this.skinInfo != null && this.skinInfo.isInvisibleNick()) {
                this.invisibleCheck.setVisible(true);
            } else {
                this.invisibleCheck.setVisible(false);
            }
        }
        this.invisiblePanel.addActor(this.invisibleCheck);
        // The toggle is attached only when the option is not owned yet, so a bought invisible nick
        // stays checked.
        if (this.skinInfo == null || !this.skinInfo.isInvisibleNick()) {
            this.invisiblePanel.setOnClick(new InvisibleNickToggleTask(this));
        }
        this.rotatingPanel = this.createPanel(GameTexture.DONATE_ROTATING_SKIN.getRegion(),
                TextKey.ROTATING_SKIN.text(), rotatingColor);
        // Same rules as the invisible option: created once, and no toggle once the option is
        // owned.
        if (this.rotatingCheck == null) {
            this.rotatingCheck = new ImageActor(GameTexture.DONATE_CHECK.getRegion());
            this.rotatingCheck.setSize(58, 50);
            this.rotatingCheck.setPosition(this.rotatingPanel.getWidth() - 25, this.rotatingPanel.getHeight() / 2, 16);
            if (this.skinInfo != null && this.skinInfo.isRotating()) {
                this.rotatingCheck.setVisible(true);
            } else {
                this.rotatingCheck.setVisible(false);
            }
        }
        this.rotatingPanel.addActor(this.rotatingCheck);
        if (this.skinInfo == null || !this.skinInfo.isRotating()) {
            this.rotatingPanel.setOnClick(new RotatingSkinToggleTask(this));
        }
        this.coinIcon = new ImageActor(GameTexture.DONATE_COIN3.getRegion());
        this.coinIcon.setSize(74, 74);
        // Placeholder; updatePrice at the end of build replaces it.
        this.priceLabel = new TextLabel("10", FontStyle.MENU_ROUNDED,
                52, priceColor);
        this.priceLabel.setPosition(this.coinIcon.getWidth() + 20, this.coinIcon.getHeight() / 2, 8);
        this.priceGroup = new Group();
        this.priceGroup.addActor(this.coinIcon);
        this.priceGroup.addActor(this.priceLabel);
        // Width is the coin width, a 20 px gap and the text width, e.g. 74 + 20 + 40 = 134;
        // updatePrice repeats this as the text changes.
        this.priceGroup.setSize(this.coinIcon.getWidth() + 20 + this.priceLabel.getTextWidth(), this.coinIcon.getHeight());

        this.submitButton = this.createSubmitButton(this.skinInfo == null, null);
        this.submitButton.setOnClick(new SkinSubmitTask(this));

        // Cleared first so build can run again without stacking old panels.
        table.clear();
        table.row().padTop(10);
        table.add(this.nickPanel);
        table.row().padTop(20);
        table.add(this.skinPanel);
        table.row().padTop(40);
        table.add(this.optionsLabel);
        table.row().padTop(15);
        table.add(this.stickerPanel);
        table.row().padTop(20);
        table.add(this.passwordPanel);
        table.row().padTop(20);
        table.add(this.invisiblePanel);
        table.row().padTop(20);
        table.add(this.rotatingPanel);
        table.row().padTop(30);
        table.add(this.priceGroup);
        table.row().padTop(30);
        table.add(this.submitButton);
        table.row().padTop(20);
        // Last step, since it reads the checks and price widgets created above.
        this.updatePrice();
    }

    /**
     * A skin charge applies for a new page or a newly picked texture (edit if a skin is owned,
     * create otherwise). A password charge applies when one is typed (edit if one is stored).
     * Create charges apply for the invisible and rotating options when checked but not owned.
     * Example: new page, password typed, invisible checked gives nickskinCreate + nickpassCreate +
     * invisibleNickCreate. Must not run before build.
     */
    final void updatePrice() {
        int price = 0;
        if (this.skinInfo == null) {
            price += GameContext.prices().getNickskinCreate();
        } else if (this.skinTexture != null) {
            if (this.skinInfo != null && this.skinInfo.hasSkin()) {
                price += GameContext.prices().getNickskinEdit();
            } else {
                price += GameContext.prices().getNickskinCreate();
            }
        }
        if (this.password != null && this.password.length() > 0) {
            if (this.skinInfo != null && this.skinInfo.hasPassword()) {
                price += GameContext.prices().getNickpassEdit();
            } else {
                price += GameContext.prices().getNickpassCreate();
            }
        }
        if (this.invisibleCheck.isVisible() && (this.skinInfo == null || !this.skinInfo.isInvisibleNick())) {
            price += GameContext.prices().getInvisibleNickCreate();
        }
        if (this.rotatingCheck.isVisible() && (this.skinInfo == null || !this.skinInfo.isRotating())) {
            price += GameContext.prices().getRotatingskinCreate();
        }
        priceLabel.setValue(String.valueOf(price));
        this.priceGroup.setSize(this.coinIcon.getWidth() + 20 + this.priceLabel.getTextWidth(), this.coinIcon.getHeight());
        // The group width changed, so the table lays out again.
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
        if (this.skinInfo == null) {
            GameContext.navigator().purchase();
        } else {
            GameContext.navigator().applyChanges();
        }
    }

    // Every check may overwrite the message, so the last failing one is shown.
    static boolean validate(SkinDonatePage page) {
        // Returns true only if every check passes; otherwise the last failing message is shown in
        // an error dialog. Example: a new page with a sticker set and texture picked, no password,
        // nick "a" and enough coins fails the sticker and length checks and shows
        // TOO_SHORT_NICKNAME.
        String error = null;
        // Set id 0 needs no password; any other set needs a stored or newly typed one.
        if (page.stickerSetInfo != null && page.stickerSetInfo.getId() != 0
                && (page.skinInfo == null || !page.skinInfo.hasPassword())
                && (page.password == null || page.password.length() <= 0)) {
            error = TextKey.UNABLE_TO_SET_A_STICKER_SET_FOR_SKIN_WITHOUT_PASSWORD.text();
        }
        // Invisible nick needs an owned skin or a picked texture.
        if (page.invisibleCheck.isVisible() && (page.skinInfo == null || !page.skinInfo.hasSkin())
                && page.skinTexture == null) {
            error = TextKey.YOU_DONT_HAVE_A_SKIN_TO_ENABLE_INVISIBLE_NICK.text();
        }
        if ((page.skinInfo == null || page.skinInfo.getName().length() <= 0) && page.nick == null) {
            error = TextKey.NICK_OR_SKIN_MISSED.text();
        }
        if (page.skinInfo == null && page.skinTexture == null) {
            error = TextKey.NICK_OR_SKIN_MISSED.text();
        }
        // The nick must be 2 to 15 characters long; the clan page asks for at least 3.
        if (page.nick != null) {
            if (page.nick.length() < 2) {
                error = TextKey.TOO_SHORT_NICKNAME.text();
            }
            if (page.nick.length() > 15) {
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
