package pw.mirivia.donate;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click anywhere on the clan panel gives the name field the keyboard.
 */
final class ClanPanelClickListener extends ClickListener {
    private final ClanDonatePage page;

    ClanPanelClickListener(ClanDonatePage page) {
        this.page = page;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        page.keyboard.focus(page.clanNameField);
    }
}
