/*
 * Click listener with an empty handler, which the stake popup attaches to its panel.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StakeEmptyClickListener extends ClickListener {
    StakeEmptyClickListener(StakeSelectionPopup widget) {
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Consume.
    }
}
