package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click on the window itself does nothing; only the overlay beside it closes the window.
 */
final class CashbackFrameClickListener extends ClickListener {
    private CashbackWindow window;

    CashbackFrameClickListener(CashbackWindow window) {
        this.window = window;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
    }
}
