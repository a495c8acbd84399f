package pw.mirivia.nicklists;

import com.badlogic.gdx.scenes.scene2d.b_2;

import pw.mirivia.ui.widgets.HoverTarget;

/**
 * Copies pointer enter and exit onto the target's hovered flag. Pointers are not counted, so the
 * latest event wins.
 */
final class HoverStateListener extends com.badlogic.gdx.scenes.scene2d.b.h {
    private HoverTarget hoverTarget;

    HoverStateListener(ActorContainer container, HoverTarget hoverTarget) {
       this.hoverTarget = hoverTarget;
    }

    @Override
    public final void enter(com.badlogic.gdx.scenes.scene2d.f event, float x, float y, int pointer, b_2 fromActor) {
        this.hoverTarget.setHovered(true);
    }

    @Override
    public final void exit(com.badlogic.gdx.scenes.scene2d.f event, float x, float y, int pointer, b_2 fromActor) {
        this.hoverTarget.setHovered(false);
    }
}
