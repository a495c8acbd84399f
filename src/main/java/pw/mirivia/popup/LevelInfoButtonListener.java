/*
 * Clicking the level info popup's title button closes that popup through the shared UI reached via
 * GameContext.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;

/**
 * Click listener for the title button
 *
 */
final class LevelInfoButtonListener extends ClickListener {
    LevelInfoButtonListener(LevelInfoPopup widget) {
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameContext.getUi().closeInfoPopup();
    }
}
