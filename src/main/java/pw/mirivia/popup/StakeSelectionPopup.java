/*
 * Builds a stake picker over a black-tinted background: a panel with a title, a description, a row
 * of preset stake buttons and, for balances over 100, three large stake buttons. Stake buttons
 * hand off to StakeAmountRunnable or StakeLimitRunnable, which close the popup and submit the
 * stake. The cancel button closes the popup, and the fight button's action is empty. Clicks on the
 * background run onConfirm. The layout is rebuilt from the camera and the current balance each
 * time toFront runs, including once from the constructor.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import pw.mirivia.assets.Assets;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.FontKey;
import pw.mirivia.resources.Strings;
import pw.mirivia.core.GameContext;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.RegionImage;
import pw.mirivia.ui.widgets.TextLabel;

public final class StakeSelectionPopup extends Group {

	/**
	 * Captured when the popup is created; its position and viewport are read again on each
	 * rebuild.
	 */
	private OrthographicCamera camera = GameContext.getRenderer().getCamera();
    private RegionImage backgroundGlow;
    private RegionImage panel;
    private TextLabel titleLabel;
    private TextLabel descriptionLabel;
    private HoverTarget fightButton;
    private HoverTarget cancelButton;

    private CharSequence titleText = Strings.PVP_FIND_NEW_MATCH_STAKE.get();
    private CharSequence descriptionText = Strings.PVP_MAKE_STAKE_DESC.get();

    private Runnable onDismiss;
    /**
     * Run by StakeConfirmClickListener on background clicks. When it is null, the constructor
     * makes the whole popup ignore input.
     */
    protected Runnable onConfirm;

    public StakeSelectionPopup(Runnable onDismiss, Runnable onConfirm) {
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;

        toFront();

        if (onConfirm == null) {
            // A disabled Group hits neither itself nor its children, so no stake, fight or cancel
            // button responds either.
            setTouchable(Touchable.disabled);
        }
    }

    @Override
    public final void toFront() {
        super.toFront();
        // clear() drops the previous children, so a repeated toFront does not stack a second copy
        // of the layout.
        clear();

        backgroundGlow = new RegionImage(Assets.GLOW.get(), -100, -100);
        // The image starts 100 left of and below the origin and is 200 larger than the viewport,
        // covering the screen with a margin on every side.
        backgroundGlow.setSize(camera.viewportWidth + 200, camera.viewportHeight + 200);
        backgroundGlow.setColor(Color.BLACK);

        // The panel is centred horizontally on the camera, with its bottom edge 270 below the
        // camera's centre.
        panel = new RegionImage(Assets.PANEL.get(),
        		camera.position.x - Assets.PANEL.get().getRegionWidth() / 2,
                camera.position.y - 270);

        titleLabel = new TextLabel(titleText,
                FontKey.MENU, 40, Color.WHITE, Assets.PANEL.get().getRegionWidth() / 2,
                Assets.PANEL.get().getRegionHeight() - 63);
        titleLabel.setAlignment(Align.center);
        titleLabel.setWrap(true);
        // The label is created at the panel's horizontal centre, then moved to x 0 and given the
        // panel's width, so centre alignment and wrapping span the whole panel.
        titleLabel.setX(0);
        titleLabel.setWidth(panel.getWidth());

        descriptionLabel = new TextLabel(descriptionText,
                FontKey.MENU, 32, ColorPalette.TEXT, 35, Assets.PANEL.get().getRegionHeight() - 220);
        descriptionLabel.setWidth(Assets.PANEL.get().getRegionWidth() - 50);
        descriptionLabel.setAlignment(Align.center);
        descriptionLabel.setPosition(35, Assets.PANEL.get().getRegionHeight() - 170, Align.left);
        panel.addActor(descriptionLabel);

        TextLabel possibleStakesLabel = new TextLabel(Strings.PVP_POSSIBLE_STAKES.get(),
                FontKey.MENU, 32, ColorPalette.TEXT, 35, 250);
        possibleStakesLabel.setWidth(Assets.PANEL.get().getRegionWidth() - 50);
        possibleStakesLabel.setAlignment(Align.center);
        panel.addActor(possibleStakesLabel);
        possibleStakesLabel.setVisible(true);

        // Make the set of initial stakes, disabling the ones the player can't afford.
        String[] possibleBets = new String[] {"1", "5", "10", "15", "25", "50", "75"};
        // The balance goes through its string form into an int. Integer.parseInt throws
        // NumberFormatException if that text is not a plain int.
        int score2 = Integer.parseInt(String.valueOf(
                        GameContext.getClient().getMatchmaking().getBalance()));
        for (int i = 0; i < possibleBets.length; i++) {
            // Set up the stake button
            String score = possibleBets[i];
            // Buttons are 77 apart starting at x 35, so the seventh, "75", starts at 35 + 6 * 77 =
            // 497.
            HoverTarget amountLabel = new HoverTarget(score,
                    FontKey.MENU, 24, Color.WHITE, Assets.BACK_BUTTON.get(), 35 + i * 77, 180);
            amountLabel.setSize(60, 60);
            panel.addActor(amountLabel);

            // If the player can't afford it, disable it. Otherwise,
            // select the stake on click.
            // A stake equal to the balance stays selectable. A greater one gets the grey image and
            // no click handler.
            if (Integer.parseInt(score) > score2) {
                // For example, a balance of 12 leaves 1, 5 and 10 clickable and greys out 15 and
                // above.
                amountLabel.setRegion(Assets.BACK_GRAY_BUTTON.get());
            } else {
                amountLabel.setOnClick(new StakeAmountRunnable(this, score));
            }
        }

        // For balances over 100, also add big bet buttons.
        if (score2 > 100) {
            int score3 = score2;
            // ~~ is a double bitwise not and leaves the value unchanged, so this is the midpoint
            // of 100 and the balance under integer division. A balance of 301 gives 100 + 201 / 2
            // = 200, so the buttons read 100, 200 and 301. A balance of exactly 100 gets no large
            // buttons.
            int score4 = 100 + (~~((score3 - 100) / 2));
            String[] bigBets = new String[] {"100", "" + score4, "" + score3};

            for (int j = 0; j < bigBets.length; j++) {
                // Set up the stake button
                String score5 = bigBets[j];
                // Large buttons are 120 apart starting at x 135, giving 135, 255 and 375, all at y
                // 110.
                HoverTarget amountLabelLarge = new HoverTarget(score5,
                        FontKey.MENU, 24, Color.WHITE, Assets.BACK_BUTTON.get(), 135 + (j * 120), 110);
                amountLabelLarge.setSize(80, 60);
                amountLabelLarge.setHoverEffect(false);
                panel.addActor(amountLabelLarge);
                // Each large amount is at most the balance, so every one of these buttons gets a
                // click handler.
                amountLabelLarge.setOnClick(new StakeLimitRunnable(this, score5));
            }
        }

        // The fight button is centred across the panel's width at y 130.
        fightButton = new HoverTarget(Strings.PVP_LETS_FIGHT.get(), FontKey.MENU, 60, Color.WHITE,
                Assets.RED_BUTTON.get(),
                Assets.PANEL.get().getRegionWidth() / 2 - Assets.RED_BUTTON.get().getRegionWidth() / 2, 130);

        cancelButton = new HoverTarget(Strings.PVP_I_DONT_WANT.get(), FontKey.MENU, 30, Color.WHITE,
                Assets.RED_BUTTON.get(), 150, 25);
        cancelButton.setSize(300, 60);

        // Title, fight and cancel are added after the stake buttons, so they draw on top of them.
        panel.addActor(titleLabel);
        panel.addActor(fightButton);
        panel.addActor(cancelButton);

        // The background is added before the panel so the panel draws over it.
        addActor(backgroundGlow);
        addActor(panel);

        fightButton.setOnClick(new StakeNoopRunnable(this));
        cancelButton.setOnClick(new StakeCancelRunnable(this));

        panel.addListener(new StakeEmptyClickListener(this));
        // Only clicks that land on the background outside the panel reach
        // StakeConfirmClickListener.
        backgroundGlow.addListener(new StakeConfirmClickListener(this));
    }
}
