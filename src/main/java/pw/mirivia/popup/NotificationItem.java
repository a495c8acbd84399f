/*
 * One notification entry in a NotificationStack: a group that draws the long blue button texture
 * behind its label. It fades and slides in when placed on a stage. Its remove() override does not
 * detach the item at once. Instead it starts a fade-out, shifts later entries up, drops itself
 * from stack.messages, and detaches only at the end through removeFromStage.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.assets.Assets;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * Represents an individual notification item
 */
final class NotificationItem extends Group {
    TextLabel label;
    CharSequence text;
    ClickListener touchListener;
    DelayAction pulseAction;
    private NotificationStack stack;

    public NotificationItem(NotificationStack stack, CharSequence text) {
        this.stack = stack;
        this.text = text;
    }

    @Override
    public final void draw (Batch batch, float parentAlpha) {
        // The tint carries both the actor's and the parent's alpha, so the alpha actions fade the
        // background texture too.
        batch.setColor(1.0f, 1.0f, 1.0f, getColor().a * parentAlpha);
        batch.draw(Assets.LONG_BLUE_BUTTON.get(), getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    protected final void setStage(Stage stage) {
        super.setStage(stage);

        // Alpha jumps to 0 and rises to 1 over 0.05 s. Meanwhile the item jumps up by its height
        // and moves back down over 0.1 s, so it drops into place.
        addAction(new SequenceAction(Actions.alpha(0.0f, 0.0f, null), Actions.alpha(1.0f, 0.05f, null)));
        addAction(new SequenceAction(Actions.moveBy(0.0f, getHeight(), 0.0f, null), Actions.moveBy(0.0f, -getHeight(), 0.1f)));
    }

    @Override
    public final boolean remove() {
        // A held touch keeps the item. This relies on touchListener having already been set by
        // NotificationAddRunnable.
        if (touchListener.isPressed()) {
            return false;
        }

        addAction(new SequenceAction(
                Actions.run(new NotificationFadeRunnable(this)),
                Actions.alpha(getColor().a, 0.0f, null),
                Actions.alpha(0.0f, 0.1f, null),
                Actions.run(new NotificationDismissRunnable(this))));
        // Each later item slides up by this item's height plus the 5 gap to close the hole. The
        // i-- keeps the scan aligned after removeIndex.
        for (int i = 0; i < stack.messages.size; i++) {
            if (stack.messages.get(i) == this) {
                for (int j = i + 1; j < stack.messages.size; j++) {
                    Actor next = stack.messages.get(j);
                    next.addAction
                            (Actions.moveBy(0.0f, getHeight() + 5, 0.1f));
                }

                stack.messages.removeIndex(i);
                i--;
            }
        }
        return true;
    }

    /**
     * Calls Group's remove directly, skipping the animated override. NotificationDismissRunnable
     * calls it at the end of the fade.
     */
    boolean removeFromStage() {
        return super.remove();
    }
}
