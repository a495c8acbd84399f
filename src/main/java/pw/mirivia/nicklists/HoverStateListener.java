/*
 * Copies pointer hover onto a HoverTarget: when the pointer enters the actor this ClickListener is
 * attached to, the target is set hovered, and when it leaves, the flag is cleared.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.pvp.ActorContainer;
import pw.mirivia.ui.widgets.HoverTarget;

final class HoverStateListener extends ClickListener {
    private HoverTarget hoverTarget;

    HoverStateListener(ActorContainer container, HoverTarget hoverTarget) {
       this.hoverTarget = hoverTarget;
    }

    @Override
    public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        this.hoverTarget.setHovered(true);
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        this.hoverTarget.setHovered(false);
    }
}
