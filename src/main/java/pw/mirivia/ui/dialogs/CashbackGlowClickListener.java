package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click on the overlay beside the window closes it.
 */
final class CashbackGlowClickListener extends ClickListener {
    private CashbackWindow window;

    CashbackGlowClickListener(CashbackWindow window) {
        this.window = window;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.window.remove();
    }
}
