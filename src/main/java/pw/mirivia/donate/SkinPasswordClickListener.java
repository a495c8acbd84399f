package pw.mirivia.donate;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click anywhere on the password panel gives its field the keyboard.
 */
final class SkinPasswordClickListener extends ClickListener {
    private final SkinDonatePage page;

    SkinPasswordClickListener(SkinDonatePage page) {
        this.page = page;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        page.keyboard.focus(page.passwordField);
    }
}
