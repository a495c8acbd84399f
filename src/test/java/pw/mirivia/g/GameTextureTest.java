/*
 * Checks on the render thread that the texture constant's region is 4 pixels wide on a
 * 4-pixel-high texture, and that the second accessor returns that same region object instead of
 * loading a new one.
 */
package pw.mirivia.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pw.mirivia.HeadlessGame;

public class GameTextureTest {
    @Test
    public void aConstantLoadsItsPlaceholderOnce() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            TextureRegion region = GameTexture.GLOW_SKIN2.region();
            assertEquals(4, region.getRegionWidth());
            assertEquals(4, region.getTexture().getHeight());
            assertSame(region, GameTexture.GLOW_SKIN2.getRegion());
            return null;
        });
    }
}
