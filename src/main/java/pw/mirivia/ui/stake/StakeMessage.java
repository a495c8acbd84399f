/*
 * One notification entry inside NotificationStack. It draws a stretched background under its label
 * and replaces Actor.remove() with an animated removal that also drops the entry from
 * stack.messages and shifts later entries. The real detach waits for RemoveMessageTask, which
 * calls superRemove.
 */
package pw.mirivia.ui.stake;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import pw.mirivia.assets.Textures;
import pw.mirivia.ui.widgets.TextLabel;

final class StakeMessage extends Group {
    TextLabel label;
    private NotificationStack stack;
    CharSequence text;
    ClickListener button;
    com.badlogic.gdx.scenes.scene2d.a.b_2 animation;

    public StakeMessage(NotificationStack stack, CharSequence text) {
        this.stack = stack;
        this.text = text;
    }

    @Override
    public final void draw(Batch batch, float pa) {
        // Alpha is the product of own and parent alpha: 0.5 and 0.8 draw at 0.4.
        batch.setColor(1.0f, 1.0f, 1.0f, getColor().a * pa);
        batch.draw(Textures.LONG_BLUE_BUTTON.getRegion(),
                getX(), getY(), getWidth(), getHeight());
        super.draw(batch, pa);
    }

    @Override
    protected final void setStage(Stage stage) {
        // Every stage change adds these actions again, sized from the current height;
        // MessageAddTask sets 96 before adding the message to the stack.
        super.setStage(stage);
        addAction(new com.badlogic.gdx.scenes.scene2d.a.l(com.badlogic.gdx.i.a(0.0f, 0.0f, null),
                com.badlogic.gdx.i.a(1.0f, 0.05f, null)));
        addAction(new com.badlogic.gdx.scenes.scene2d.a.l(com.badlogic.gdx.i.a(0.0f, getHeight(), 0.0f),
                com.badlogic.gdx.i.a(0.0f, -getHeight(), 0.1f)));
    }

    @Override
    public final boolean remove() {
        // Declines while its listener is pressed; DismissListener releases the press before
        // calling this.
        if (button.isPressed()) {
            return false;
        }

        addAction(new com.badlogic.gdx.scenes.scene2d.a.l(com.badlogic.gdx.i.a(new FadeOutTask(this)),
                com.badlogic.gdx.i.a(getColor().a, 0.0f, null), com.badlogic.gdx.i.a(0.0f, 0.1f, null),
                com.badlogic.gdx.i.a(new RemoveMessageTask(this))));

        for (int i = 0; i < stack.messages.size; i++) {
            if (stack.messages.get(i) == this) {

                // Later entries get an action built with the height plus 5, here 101, the same gap
                // MessageAddTask stacks with.
                for (int j = i + 1; j < stack.messages.size; j++) {
                    Actor actor = stack.messages.get(j);
                    actor.addAction(
                            com.badlogic.gdx.i.a(0, getHeight() + 5, 0.1f));
                }
                stack.messages.removeIndex(i);
                // Steps back so the element shifted into slot i is checked too.
                i--;
            }
        }
        return true;
    }

    boolean superRemove() {
        return super.remove();
    }
}
