/*
 * Builds and shows one notification on the main thread after NotificationStack.addMessage posts
 * it. It first dismisses any shown item carrying the same key object. Unless the text is null, it
 * then evicts the oldest item once three are shown, sets up the label, touch handling and
 * auto-removal timer, and stacks the new item below the others.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.utils.Align;

import pw.mirivia.assets.Assets;
import pw.mirivia.resources.FontKey;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * Adds the created notification to the internal array
 */
final class NotificationAddRunnable implements Runnable {
    private NotificationStack stack;
    private Object key;
    private CharSequence text;
    private NotificationItem item;

    NotificationAddRunnable(NotificationStack stack, Object key, CharSequence text, NotificationItem item) {
        this.stack = stack;
        this.key = key;
        this.text = text;
        this.item = item;
    }

    @Override
    public final void run() {
        // Keys match by reference, not by equals. Only the first match is removed, and its
        // remove() also takes it out of stack.messages.
        if (key != null) {
            for (int i = 0; i < stack.messages.size; i++) {
                try {
                    Actor actor = stack.messages.get(i);
                    if (actor.getUserObject() == key) {
                        actor.remove();
                        break;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    Gdx.app.error("Bad index", "@ 6");
                }
            }
        }

        // A null text makes the call a pure dismissal of the keyed item.
        if (text == null) {
            return;
        }

        // If the active notifications count is at the limit, remove the oldest one.
        if (stack.messages.size >= 3) {
            if (stack.messages.size > 0) {
                stack.messages.get(0).remove();
            }
        }

        item.label = new TextLabel(item.text, FontKey.MENU,
                28, Color.WHITE);
        item.label.setAlignment(Align.center);
        item.label.setWidth(Assets.LONG_BLUE_BUTTON.get().getRegionWidth());
        item.addActor(item.label);
        item.touchListener = new NotificationTouchListener(item);
        item.addListener(item.touchListener);

        // Delayed action, restarted when the pointer enters the item
        RemoveActorAction delayedAction = Actions.removeActor();
        DelayAction pulseAction = Actions.action(DelayAction.class);
        pulseAction.setDuration(10);
        pulseAction.setAction(delayedAction);
        item.pulseAction = pulseAction;
        item.addAction(item.pulseAction);
        // Resize to fit the text
        item.setSize(Math.max(577, item.label.getTextWidth() + 20), 96);
        item.label.setPosition(item.getWidth() / 2, item.getHeight() / 2, Align.center);

        // Put to the top
        item.setPosition(stack.getWidth() / 2, stack.getHeight() - 5, Align.top);
        // Each shown item pushes the new one down by its height plus a 5 gap. For example, with
        // two shown the offset is 2 * 101 = 202.
        item.moveBy(0, -(item.getHeight() + 5) * stack.messages.size);
        stack.messages.add(item);
        // When the stack is on a stage, this triggers NotificationItem.setStage, which starts the
        // fade-in and slide-in.
        stack.addActor(item);
    }
}
