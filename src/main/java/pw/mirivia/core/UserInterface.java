package pw.mirivia.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

import pw.mirivia.g.GameTexture;
import pw.mirivia.popup.FavouritesPanel;
import pw.mirivia.resources.Strings;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.ui.actions.ColorChooser;
import pw.mirivia.ui.game.Hud;
import pw.mirivia.ui.widgets.HoverTarget;

/**
 * AppConfig.getInterface(), GameContext.getUi(): after a language switch has loaded the other font
 * set and changed the texts, the widgets on the stage lay themselves out again with them. It opens
 * the popups over the current screen (Choose name, a level's info) and hands the admin panel's
 * calls on to the game's HUD.
 */
public class UserInterface {
    private Actor infoPopup;

    public void reloadFonts() {
        relayout(GameContext.getInstance().getStage().getRoot());
    }

    public void reloadTexts() {
        relayout(GameContext.getInstance().getStage().getRoot());
    }

    /**
     * Choose name over the current screen, with a button in its top left corner that opens the
     * colour chooser.
     */
    public void showChooseName() {
        FavouritesPanel panel = new FavouritesPanel();
        HoverTarget colour = new HoverTarget(Strings.CHOOSE_COLOR.get(), TextRenderer.MENU, 20f, Color.WHITE,
                GameTexture.BLUE_BUTTON.getRegion(), 10f, GameContext.getRenderer().getCamera().viewportHeight - 60f);
        colour.setSize(150f, 50f);
        colour.setOnClick(() -> GameContext.getInstance().getWindowManager().showWindow(new ColorChooser(), true));
        panel.addActor(colour);
        GameContext.getInstance().getWindowManager().showWindow(panel, true);
    }

    /** Shows the popup over the screen in place of the one shown before. */
    public void showInfoPopup(Actor popup) {
        closeInfoPopup();
        infoPopup = popup;
        GameContext.getInstance().getStage().addActor(popup);
    }

    public void closeStakePopup() {
        GameContext.getHud().closeStakePopup();
    }

    public void closeInfoPopup() {
        if (infoPopup != null) {
            infoPopup.remove();
            infoPopup = null;
        }
    }

    /** The mouse wheel scrolls the pane. */
    public void focusScroll(ScrollPane pane) {
        GameContext.getInstance().getStage().setScrollFocus(pane);
    }

    /** The HUD says that the admin command went out. */
    public void onCommandSent() {
        getFocusHandler().showInfo("Command sent");
    }

    /** The game's HUD, which gives the keyboard focus (setFocus). */
    public Hud getFocusHandler() {
        return GameContext.screens().getGameScreen().getHud();
    }

    private static void relayout(Group group) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Layout) {
                ((Layout) actor).invalidateHierarchy();
            }
            if (actor instanceof Group) {
                relayout((Group) actor);
            }
        }
    }
}
