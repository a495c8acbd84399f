/*
 * Any click closes the level info popup through GameContext's UI. The popup attaches this listener
 * to the black-tinted full-screen backdrop behind its window.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;

/**
 * Click listener to close the popup.
 *
 */
final class LevelInfoCloseListener extends ClickListener {

    LevelInfoCloseListener(LevelInfoPopup widget) {
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameContext.getUi().closeInfoPopup();
    }
}
