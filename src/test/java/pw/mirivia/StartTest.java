/*
 * Checks that starting the headless game leaves its menu screen as the current screen and as a
 * direct child of the stage root, with the assertions run on the render thread.
 */
package pw.mirivia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import pw.mirivia.core.GameContext;

public class StartTest {
    @Test
    public void startShowsTheMainMenuOnTheStage() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            GameContext game = GameContext.getInstance();
            assertNotNull(game.getMenuScreen());
            assertSame(game.getMenuScreen(), game.getCurrentScreen());
            assertSame(game.getStage().getRoot(), game.getMenuScreen().getParent());
            return null;
        });
    }
}
