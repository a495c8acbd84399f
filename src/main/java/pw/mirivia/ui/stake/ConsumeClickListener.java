/*
 * Click handler with an empty body, attached to the StakeDialog panel, so a click there runs no
 * action.
 */
package pw.mirivia.ui.stake;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ConsumeClickListener extends ClickListener {
    private StakeDialog dialog;

    ConsumeClickListener(StakeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
    }
}
