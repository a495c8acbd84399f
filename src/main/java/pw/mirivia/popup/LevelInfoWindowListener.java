/*
 * Clicking the popup's upper window image closes the level info popup through GameContext's UI,
 * the same action the title and backdrop listeners take.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;

/**
 * Click listener for window
 *
 */
final class LevelInfoWindowListener extends ClickListener {
    LevelInfoWindowListener(LevelInfoPopup widget) {
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameContext.getUi().closeInfoPopup();
    }

}
