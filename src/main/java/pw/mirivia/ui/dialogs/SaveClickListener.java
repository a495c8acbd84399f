/*
 * Save button handler for a SkinTestWindow. A click stores the skin id with the trimmed name in
 * settings, refreshes the screens, then removes the window from its parent.
 */
package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;

final class SaveClickListener extends ClickListener {
    private SkinTestWindow window;

    SaveClickListener(SkinTestWindow window) {
        this.window = window;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // The name is trimmed, so leading and trailing spaces never reach settings.
        GameContext.settings().saveTestSkin(this.window.skinId, this.window.nameField.getText().trim());
        GameContext.screens().refresh();
        this.window.remove();
    }
}
