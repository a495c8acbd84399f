/*
 * Handles touches on a single notification. Releasing a touch dismisses it with a short upward
 * slide, and hovering restarts its auto-removal countdown.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Listener for touch events on individual notifications.
 *
 */
final class NotificationTouchListener extends ClickListener {
    private  NotificationItem item;

    NotificationTouchListener(NotificationItem item) {
        this.item = item;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // super.touchUp clears the pressed state first; without that, NotificationItem.remove
        // would see isPressed and refuse. Any release of the touching pointer dismisses the item,
        // not only a click inside it.
        super.touchUp(event, x, y, pointer, button);
        // Remove the notification on touch
        MoveToAction moveAction = Actions.action(MoveToAction.class);
        // The target is one item height above the current spot, reached over 0.1 s with linear
        // timing because no interpolation is set.
        moveAction.setPosition(item.getX(), item.getY() + item.getHeight());
        moveAction.setDuration(0.1f);
        moveAction.setInterpolation((Interpolation) null);
        item.addAction(new SequenceAction(moveAction));
        item.remove();
    }

    @Override
    public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        // Resetting the DelayAction's elapsed time restarts the 10-second wait before the item
        // removes itself.
        item.pulseAction.setTime(0);
        super.enter(event, x, y, pointer, fromActor);
    }
}
