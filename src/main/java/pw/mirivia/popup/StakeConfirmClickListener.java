/*
 * On a click, runs the popup's onConfirm if one was given. The stake popup attaches this listener
 * to the dimmed background outside its panel.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StakeConfirmClickListener extends ClickListener {
    private StakeSelectionPopup popup;

    StakeConfirmClickListener(StakeSelectionPopup widget) {
        this.popup = widget;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (popup.onConfirm != null) {
            popup.onConfirm.run();
        }
    }
}
