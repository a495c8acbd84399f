/*
 * Checks OptionCheckBox on the render thread. A simulated click runs its handlers, and act() sets
 * the checked state from the boolean handler. A disabled box ignores clicks. The box sits on the
 * game's stage for the test and is removed afterwards.
 */
package pw.mirivia.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import pw.mirivia.HeadlessGame;
import pw.mirivia.assets.SpriteId;
import pw.mirivia.core.GameContext;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.TextRenderer;

public class OptionCheckBoxTest {
    @Test
    public void aClickRunsTheHandlerAndTheBoxShowsWhatItsConditionSays() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            OptionCheckBox box = new OptionCheckBox("Sound", TextRenderer.MENU, 30, ColorPalette.TEXT,
                    SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 200, 200);
            AtomicInteger clicks = new AtomicInteger();
            AtomicBoolean setting = new AtomicBoolean(false);
            // The first handler counts clicks; the second, a boolean getter, is the condition the
            // checked state is expected to follow.
            box.addHandler(clicks::incrementAndGet);
            box.addHandler(setting::get);
            // Being on the stage gives the fired events a stage and places the box in stage
            // coordinates.
            GameContext.getInstance().getStage().addActor(box);
            try {
                click(box);
                assertEquals(1, clicks.get());
                // The click alone does not check the box; act(0) reads the condition, still false.
                box.act(0);
                assertFalse(box.isChecked());
                setting.set(true);
                box.act(0);
                assertTrue(box.isChecked());
                // Disabled, the box must not run its handlers, so the count stays at 1.
                box.setDisabled(true);
                click(box);
                assertEquals(1, clicks.get());
            } finally {
                // Removes the box even after a failed assertion, so the shared stage is left as it
                // was.
                box.remove();
            }
            return null;
        });
    }

    /**
     * Fires touchDown then touchUp at the actor's centre, e.g. (300, 215) for a box at (200, 200)
     * that is 200 wide and 30 high. getX and getY serve as stage coordinates because the box is
     * added straight to the stage.
     */
    private static void click(Actor actor) {
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(actor.getX() + actor.getWidth() / 2);
            event.setStageY(actor.getY() + actor.getHeight() / 2);
            actor.fire(event);
        }
    }
}
