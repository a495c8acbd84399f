/*
 * Click handler for a StakeMenu; any click closes the current menu via the screen manager, and the
 * stored owner is never read.
 */
package pw.mirivia.ui.stake;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import pw.mirivia.core.GameContext;

final class MenuCloseListener extends ClickListener {
    private StakeMenu owner;

    MenuCloseListener(StakeMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameContext.getScreenManager().closeMenu();
    }
}
