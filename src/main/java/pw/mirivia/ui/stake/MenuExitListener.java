/*
 * Click handler kept with a StakeMenu whose clicked method asks the screen manager to close the
 * current menu, ignoring its owner field.
 */
package pw.mirivia.ui.stake;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import pw.mirivia.core.GameContext;

final class MenuExitListener extends ClickListener {
    private StakeMenu owner;

    MenuExitListener(StakeMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameContext.getScreenManager().closeMenu();
    }
}
