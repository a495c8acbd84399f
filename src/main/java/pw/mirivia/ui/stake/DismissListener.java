/*
 * Touch handler that MessageAddTask gives each StakeMessage. Releasing a touch sends the message
 * off with a short action and removes it, and a pointer entering calls into the message's stored
 * animation.
 */
package pw.mirivia.ui.stake;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class DismissListener extends ClickListener {
    private StakeMessage owner;

    DismissListener(StakeMessage owner) {
        this.owner = owner;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // This runs first because the libGDX ClickListener clears its pressed flag here, and
        // StakeMessage.remove() returns false while this listener still reports pressed.
        super.touchUp(event, x, y, pointer, button);
        float targetX = owner.getX();
        // The target is one message height higher: y 10 with height 96 gives 106.
        float targetY = owner.getY() + owner.getHeight();
        com.badlogic.gdx.scenes.scene2d.a.e moveToAction = (com.badlogic.gdx.scenes.scene2d.a.e) com.badlogic.gdx.i
                .a(com.badlogic.gdx.scenes.scene2d.a.e.class);
        moveToAction.a(targetX, targetY);
        moveToAction.d(0.1f);
        moveToAction.a((Interpolation) null);

        owner.addAction(new com.badlogic.gdx.scenes.scene2d.a.l(moveToAction));
        owner.remove();
    }

    @Override
    public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        owner.animation.d();
        super.enter(event, x, y, pointer, fromActor);
    }
}
