/*
 * Click listener for the skin page's nick panel: a click anywhere on the panel gives the nick
 * field keyboard focus through the page's keyboard.
 */
package pw.mirivia.donate;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SkinDonateClickListener extends ClickListener {
    private SkinDonatePage owner;

    SkinDonateClickListener(SkinDonatePage owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.keyboard.focus(owner.nickField);
    }
}
