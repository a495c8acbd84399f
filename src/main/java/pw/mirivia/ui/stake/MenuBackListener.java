/*
 * Click handler holding a StakeMenu reference that, on any click, closes the current menu through
 * the screen manager without reading that reference.
 */
package pw.mirivia.ui.stake;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import pw.mirivia.core.GameContext;

final class MenuBackListener extends ClickListener {
    private StakeMenu owner;

    MenuBackListener(StakeMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameContext.getScreenManager().closeMenu();
    }
}
