/*
 * Modal stake picker for a new PvP match: a darkened full-screen backdrop and a centred panel with
 * a title, a description, one button per preset stake and, for balances above 100, three custom
 * stake buttons. Stake buttons post SelectStakeTask or SelectCustomStakeTask, cancel closes the
 * dialog, and a backdrop click runs onDismiss when set. The layout is built in toFront, so each
 * call rebuilds it with the current balance.
 */
package pw.mirivia.ui.stake;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import pw.mirivia.assets.Colors;
import pw.mirivia.assets.Fonts;
import pw.mirivia.assets.Texts;
import pw.mirivia.assets.Textures;
import pw.mirivia.core.GameContext;
import pw.mirivia.ui.widgets.ImageGroup;
import pw.mirivia.ui.widgets.MenuButton;
import pw.mirivia.ui.widgets.TextLabel;

public final class StakeDialog extends Group {
    private OrthographicCamera camera;
    private ImageGroup background;
    private ImageGroup panel;
    private TextLabel title;
    private TextLabel description;
    private MenuButton fightButton;
    private MenuButton cancelButton;

    /**
     * Read by CancelClickListener when the backdrop is clicked; a null value makes that click do
     * nothing.
     */
    protected Runnable onDismiss;
    private CharSequence titleText;
    private CharSequence descriptionText;
    private Runnable onConfirm;

    public StakeDialog() {
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        // Camera and texts are captured before toFront, which reads them to build the layout.
        camera = GameContext.getRenderer().getCamera();
        titleText = Texts.PVP_FIND_NEW_MATCH_STAKE.get();
        descriptionText = Texts.PVP_MAKE_STAKE_DESC.get();

        toFront();
        if (onDismiss == null)
            setUserObject(Touchable.disabled);
    }

    @Override
    public final void toFront() {
        super.toFront();
        // clear() drops the earlier children, actions and listeners, so repeated calls rebuild the
        // layout rather than stack duplicates.
        super.clear();

        background = new ImageGroup(Textures.GLOW.getRegion(),
                -100,
                -100);
        // The backdrop overhangs the viewport by 100 on every side: a 1280x720 viewport gives
        // 1480x920 starting at -100,-100.
        background.setSize(camera.viewportWidth + 200, camera.viewportHeight + 200);
        background.setColor(Color.BLACK);

        // The panel is centred horizontally on the camera, and its bottom sits 270 below the
        // camera's y.
        panel = new ImageGroup(Textures.PANEL.getRegion(),
                camera.position.x - Textures.PANEL.getRegion()
                        .getRegionWidth() / 2,
                camera.position.y - 270);

        title = new TextLabel(titleText, Fonts.MENU, 40.0f,
                Color.WHITE,
                Textures.PANEL.getRegion()
                        .getRegionWidth() / 2,
                Textures.PANEL.getRegion()
                        .getRegionHeight() - 63);
        title.setAlignment(Align.center);
        title.setWrap(true);

        description = new TextLabel(descriptionText, Fonts.MENU, 32.0f,
                Colors.SECONDARY_TEXT,
                35, Textures.PANEL.getRegion()
                .getRegionHeight() - 220);

        description.setWidth(Textures.PANEL.getRegion()
                .getRegionWidth() - 50);
        description.setAlignment(Align.center);
        // This moves the description after construction, anchoring its left edge at x 35 and y at
        // panel height minus 170.
        description.setPosition(35, Textures.PANEL.getRegion()
                .getRegionHeight() - 170, Align.left);
        panel.addActor(description);

        final TextLabel possibleStakes = new TextLabel(Texts.PVP_POSSIBLE_STAKES.get(), Fonts.MENU, 32.0f,
                Colors.SECONDARY_TEXT,
                35,
                250);

        possibleStakes.setWidth(Textures.PANEL.getRegion()
                .getRegionWidth() - 50);
        possibleStakes.setAlignment(Align.center);
        panel.addActor(possibleStakes);

        possibleStakes.setVisible(true);
        String stakes[] = {"1", "5", "10", "15", "25", "50", "75"};
        for (int i = 0; i < 7; i++) {
            final String stake = stakes[i];
            // Buttons are 60 wide on a 77 step, leaving 17 between them, so x runs 35, 112 and on
            // up to 497.
            MenuButton button = new MenuButton(stake, Fonts.MENU,
                    24.0f, Color.WHITE,
                    Textures.BACK_BUTTON.getRegion(),
                    35 + (77) * i, 180);
            button.setSize(60, 60);
            panel.addActor(button);
            // The balance goes through its string form to an int, so a non-integer value makes
            // parseInt throw.
            final int playerBalance = Integer.parseInt(String.valueOf(GameContext.getClient().getPvp().getBalance()));
            // A stake above the balance gets the grey texture and no click action: a balance of 12
            // leaves 1, 5 and 10 clickable.
            if (Integer.parseInt(stake) > playerBalance) {
                button.setTexture(Textures.BACK_GRAY_BUTTON.getRegion());
            } else {
                button.setOnClick(new SelectStakeTask(this, stake));
            }
            if (playerBalance > 100) {
                // halfway between 100 and the balance
                final int middleBet = 100 + (playerBalance - 100) / 2;
                String customStakes[] = {"100", String.valueOf(middleBet), String.valueOf(playerBalance)};
                for (int j = 0; j < 3; j++) {
                    final String customStake = customStakes[j];
                    // Custom buttons are 80 wide at x 135, 255 and 375, on a row below the
                    // presets.
                    MenuButton customButton = new MenuButton(customStake, Fonts.MENU,
                            24.0f, Color.WHITE,
                            Textures.BACK_BUTTON.getRegion(),
                            135 + (120) * j, 110);
                    customButton.setSize(80, 60);
                    customButton.highlight();
                    panel.addActor(customButton);

                    customButton.setOnClick(new SelectCustomStakeTask(this, customStake));
                }
            }
        }

        fightButton = new MenuButton(Texts.PVP_LETS_FIGHT.get(),
                Fonts.MENU, 60.0f,
                Color.WHITE,
                Textures.RED_BUTTON.getRegion(),
                Textures.PANEL.getRegion()
                        .getRegionWidth() / 2 - Textures.RED_BUTTON.getRegion()
                        .getRegionWidth() / 2,
                130);
        cancelButton = new MenuButton(Texts.PVP_I_DONT_WANT.get(),
                Fonts.MENU, 30.0f,
                Color.WHITE,
                Textures.RED_BUTTON.getRegion(), 150, 25);
        cancelButton.setSize(300, 60);

        panel.addActor(title);
        panel.addActor(cancelButton);

        this.addActor(background);
        this.addActor(panel);

        fightButton.setOnClick(new EmptyTask(this));
        cancelButton.setOnClick(new CloseDialogTask(this));

        // Clicks over the panel hit the panel, added after the backdrop, so only clicks outside it
        // reach CancelClickListener.
        panel.addListener(new ConsumeClickListener(this));
        background.addListener(new CancelClickListener(this));
    }
}
