package pw.mirivia.ui.stake;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.Tasks;

/**
 * Strip of up to three messages at the top of the screen; messages keeps them in order, oldest
 * first.
 */
public final class NotificationStack extends WidgetGroup {
    Array<Actor> messages;

    public NotificationStack() {
        messages = new Array<>(true, 3);
    }

    @Override
    public final void toFront() {
        super.toFront();

        final OrthographicCamera camera = GameContext.getRenderer().getCamera();
        setSize(camera.viewportWidth, 111.0f);
        setPosition(camera.position.x, camera.viewportHeight, Align.top);
    }

    public final Actor addMessage(final CharSequence text, final Object id) {
        // The message is built now but only shown once the posted task runs, so the returned actor
        // is not yet on screen.
        final StakeMessage message = new StakeMessage(this, text);
        message.setUserObject(id);
        // the id is passed on, so an older message with the same key is replaced
        Tasks.post(new MessageAddTask(this, id, text, message));
        return message;
    }

    public final void clearMessages() {
        // removing a message shrinks the array, so walk it from the end
        for (int i = messages.size - 1; i >= 0; i--) {
            final StakeMessage message = (StakeMessage) messages.get(i);
            // A message whose button is held down refuses removal and stays in the list.
            message.remove();
        }
    }
}
