/*
 * Shows a level number and two long values in a popup with a dark backdrop, centred on the camera.
 * The constructor stores the values and calls toFront, which clears every child and rebuilds it
 * from the camera's current position, so the layout is redone each time the popup is raised. A
 * title button sits above a window image, and the three labels hang off the bottom part of that
 * window. Clicks on the backdrop, the title or the upper window close the popup through
 * GameContext's UI.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.text.DecimalFormat;

import pw.mirivia.assets.Assets;
import pw.mirivia.resources.FontKey;
import pw.mirivia.resources.Strings;
import pw.mirivia.core.GameContext;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.RegionImage;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * A popup for displaying level information.
 *
 */
public final class LevelInfoPopup extends Group {

    /**
     * The camera is captured when the popup is created, and its position and viewport are read
     * again on every rebuild.
     */
    private  OrthographicCamera camera = GameContext.getRenderer().getCamera();
    private  HoverTarget titleButton;
    private  RegionImage windowImage;
    private  RegionImage bottomWindowImage;
    private  RegionImage glowImage;
    private  TextLabel levelLabel;
    private  TextLabel firstValueLabel;
    private  TextLabel secondValueLabel;
    private  int level;
    private  long firstValue;
    private  long secondValue;
    /**
     * Groups digits in threes and shows no decimals. For example, 1234567 prints as 1,234,567 in a
     * locale that uses commas, because the separator comes from the default locale.
     */
    private DecimalFormat numberFormat = new DecimalFormat("###,###,###,###,###");

    /**
     * Initialize the popup.
     * @param level - Target level.
     */
    public LevelInfoPopup(int level, long preexp, long postexp) {
        this.level = level;
        firstValue = preexp;
        secondValue = postexp;

        toFront();
    }

    @Override
    public final void toFront() {
        super.toFront();
        // clear() removes the previous children along with their listeners, so repeated toFront
        // calls don't duplicate the layout or the handlers.
        clear();

        // Title.
        String titleText = Strings.INFO.get();
        // Centred horizontally on the camera and placed 20 above its centre; the window below
        // takes its y from this button.
        titleButton = new HoverTarget(
                titleText, FontKey.MENU, 40f,  Color.WHITE, Assets.WINDOW1.get(),
               camera.position.x - Assets.WINDOW1.get().getRegionWidth() / 2,
               camera.position.y + 20);
        // Toplevel window
        windowImage = new RegionImage(
                Assets.WINDOW2.get(),
                camera.position.x - Assets.WINDOW2.get().getRegionWidth() / 2,
                titleButton.getY() - 40);
        // The upper window is held at 40 high, and the bottom part is placed under it as a child,
        // offset down by its own region height.
        windowImage.setHeight(40);
        // Bottom part of the window.
        bottomWindowImage = new RegionImage(Assets.WINDOW3.get(), 0, -Assets.WINDOW3.get().getRegionHeight());
        // Background
        glowImage =  new RegionImage(Assets.GLOW.get(), -100, -100);
        // The backdrop covers the viewport with 100 to spare on every side and is tinted black.
        glowImage.setSize(camera.viewportWidth + 200, camera.viewportHeight + 200);
        glowImage.setColor(Color.BLACK);
        // Level info
        FontKey.MENU.getFont().getData().markupEnabled = true;
        // Markup is switched on only while the three labels are created, so the [GOLDENROD] tag
        // colours the value that follows each hint text.
        levelLabel = new TextLabel(Strings.LVL_POPUP_HINT_4
                                            .get() + "[GOLDENROD]" + level,
                FontKey.MENU, 30,  Color.OLIVE);
        levelLabel.setWrap(false);
        // Each label is placed 30 below the previous one, at y 0, -30 and -60 in the window's
        // coordinates.
        levelLabel.setPosition(50, 0);

        firstValueLabel = new TextLabel(Strings.LVL_POPUP_HINT_5
                                                .get() + "[GOLDENROD]" + numberFormat.format(firstValue),
                FontKey.MENU, 30,  Color.OLIVE);
        firstValueLabel.setWrap(false);
        firstValueLabel.setPosition(50, levelLabel.getY() - 30);

        secondValueLabel = new TextLabel(Strings.LVL_POPUP_HINT_6
                                                 .get() + "[GOLDENROD]" + numberFormat.format(secondValue),
                FontKey.MENU, 30,  Color.OLIVE);
        secondValueLabel.setWrap(false);
        secondValueLabel.setPosition(50, firstValueLabel.getY() - 30);
        // Switching markup off again keeps later text drawn with this font from treating square
        // brackets as colour tags.
        FontKey.MENU.getFont().getData().markupEnabled = false;
        // Widget tree
        addActor(glowImage);

        addActor(titleButton);
        addActor(windowImage);

        // As children of the window, the bottom part and the labels move with it.
        windowImage.addActor(bottomWindowImage);

        windowImage.addActor(levelLabel);
        windowImage.addActor(firstValueLabel);
        windowImage.addActor(secondValueLabel);

        // Listeners
        glowImage.addListener(new LevelInfoCloseListener(this));
        titleButton.addListener(new LevelInfoButtonListener(this));
        windowImage.addListener(new LevelInfoWindowListener(this));
        // The bottom part gets a listener with an empty click handler, unlike the three closing
        // listeners above.
        bottomWindowImage.addListener(new LevelInfoNoopListener(this));
    }
}
