/*
 * Sends each completed click on its actor to the owning SettingsWindow's onPauseClicked; the event
 * and position are not forwarded.
 */
package pw.mirivia.menu.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PauseClick extends ClickListener {
    private SettingsWindow owner;

    PauseClick(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent action, float x, float y) {
        owner.onPauseClicked();
    }
}
