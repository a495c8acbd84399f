package pw.mirivia.online.skincache;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Main thread: makes the skin texture from the decoded pixmap and releases the id. The pixmap stays
 * with the texture, whose data is read back when the skin is saved or uploaded.
 */
final class SkinTextureTask implements Runnable {
   private final SkinCache cache;
   private final Pixmap pixmap;
   private final int id;

   SkinTextureTask(SkinCache cache, Pixmap pixmap, int id) {
      this.cache = cache;
      this.pixmap = pixmap;
      this.id = id;
   }

   @Override
   public final void run() {
      this.cache.skinRegions.put(this.id, new TextureRegion(new Texture(this.pixmap)));
      this.cache.pendingSkinIds.remove(this.id);
   }
}
