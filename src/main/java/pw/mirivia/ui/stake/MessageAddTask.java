/*
 * Posted by NotificationStack.addMessage, this does the real insertion: it drops an older message
 * with the same key, evicts the oldest at three, builds the label, listener and animation, then
 * stacks the message below those shown.
 */
package pw.mirivia.ui.stake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import pw.mirivia.assets.Fonts;
import pw.mirivia.ui.widgets.TextLabel;

final class MessageAddTask implements Runnable {
    private NotificationStack stack;
    private Object key;
    private StakeMessage message;
    private CharSequence text;

    MessageAddTask(NotificationStack stack, Object key, CharSequence text, StakeMessage message) {
        this.stack = stack;
        this.key = key;
        this.text = text;
        this.message = message;
    }

    private static final int MAX_NUM_MESSAGES = 3;

    @Override
    public final void run() {
        // Matches by identity on the user object; the new message carries the same key but is not
        // in the array yet, so it cannot match itself.
        if (key != null) {
            for (int i = 0; i < stack.messages.size; i++) {
                try {
                    Actor actor = stack.messages.get(i);
                    if (actor.getUserObject() == key) {
                        actor.remove();
                        break;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    Gdx.a.b("Bad index", "@ 6");
                }
            }
        }

        // A null text only clears the keyed message.
        if (text == null)
            return;

        // the oldest message makes room for the new one
        if (stack.messages.size >= MAX_NUM_MESSAGES) {
            // If that oldest message is being pressed, its remove() declines and the stack keeps
            // more than three.
            if (stack.messages.size > 0) {

                StakeMessage msg = (StakeMessage) stack.messages.get(0);
                msg.remove();
            }
        }
        message.label = new TextLabel(message.text, Fonts.MENU, 28.0f, Color.WHITE);
        message.label.setAlignment(Align.center);
        message.addActor(message.label);

        message.button = new DismissListener(message);
        message.addListener(message.button);

        com.badlogic.gdx.scenes.scene2d.a.h innerAction = com.badlogic.gdx.i.a();
        message.animation = (com.badlogic.gdx.scenes.scene2d.a.b_2) com.badlogic.gdx.i
                .a(com.badlogic.gdx.scenes.scene2d.a.b_2.class);
        message.animation.c(10.0f);
        message.animation.a(innerAction);
        message.addAction(message.animation);

        // Width is at least 577, so text 600 wide gives 620; the height is fixed at 96.
        message.setSize(Math.max(577.0f,
                message.label.getTextWidth() + 20.0f),
                96.0f);
        message.label.setPosition(message.getWidth() / 2.0f,
                message.getHeight() / 2.0f, Align.center);
        message.setPosition(stack.getWidth() / 2.0f, stack.getHeight() - 5.0f, Align.top);
        // Each shown message pushes this one down by its height plus 5: with one shown and stack
        // height 111, the top goes from 106 to 5.
        message.moveBy(0, -(message.getHeight() + 5.0f) * stack.messages.size);

        stack.messages.add(message);
        stack.addActor(message);
    }
}
