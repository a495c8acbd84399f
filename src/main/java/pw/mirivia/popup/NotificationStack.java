package pw.mirivia.popup;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;

/**
 * A stack for storing popup notifications.
 *
 */
public final class NotificationStack extends WidgetGroup {

    /**
     * An ordered array: index 0 is the oldest and topmost message. NotificationAddRunnable keeps
     * it at three entries by removing the oldest.
     */
    Array<NotificationItem> messages = new Array<NotificationItem>(true, 3);

    @Override
    public final void toFront() {
        super.toFront();
        OrthographicCamera camera = GameContext.getRenderer().getCamera();
        // Spans the viewport width with a fixed height of 111. Its top-centre is placed at the top
        // of the viewport.
        setSize(camera.viewportWidth, 111);
        setPosition(camera.position.x, camera.viewportHeight, Align.top);
    }

    /**
     * Add message to queue.
     * @param message - Message to add.
     */
    public final Actor addMessage(final CharSequence message, final Object id) {
        // The item is returned at once, but it gets its label and is added to the stack only when
        // the posted runnable runs.
        final NotificationItem result = new NotificationItem(this, message);
        result.setUserObject(id);

        // Posting makes every change to messages and to the actor tree happen on the main thread.
        MainThreadScheduler.post(new NotificationAddRunnable(this, id, message, result));

        return result;
    }

    /**
     * Removes all messages from the stack.
     */
    public final void removeAllMessages() {
        // Removing an item takes it out of the array, so walk backwards.
        for (int i = messages.size - 1; i >= 0; i--) {
            // An item that is being pressed refuses removal and stays in the array.
            messages.get(i).remove();
        }
    }
}
