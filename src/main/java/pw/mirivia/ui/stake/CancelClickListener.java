/*
 * Click handler on the StakeDialog backdrop that runs the dialog's onDismiss callback when one is
 * set, and otherwise does nothing.
 */
package pw.mirivia.ui.stake;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CancelClickListener extends ClickListener {
    private StakeDialog dialog;

    CancelClickListener(StakeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (dialog.onDismiss != null) {
            dialog.onDismiss.run();
        }
    }
}
