/*
 * Click handler for a StakeMenu whose clicked method is empty, so a click on its actor triggers
 * nothing.
 */
package pw.mirivia.ui.stake;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NoOpClickListener extends ClickListener {
    private StakeMenu owner;

    NoOpClickListener(StakeMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
    }
}
