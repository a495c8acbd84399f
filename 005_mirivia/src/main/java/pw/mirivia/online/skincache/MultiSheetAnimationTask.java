package pw.mirivia.online.skincache;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Main thread: one animation from two to four sprite sheets, their frames in sheet order.
 */
final class MultiSheetAnimationTask implements Runnable {
   private final SkinCache cache;
   private final Pixmap[] sheets;
   private final String fileName;

   MultiSheetAnimationTask(SkinCache cache, String skinName, Pixmap[] sheets, String fileName) {
      this.cache = cache;
      this.sheets = sheets;
      this.fileName = fileName;
   }

   @Override
   public final void run() {
      Array<TextureRegion> frames = new Array<TextureRegion>();
      for (Pixmap sheet : this.sheets) {
         AnimationTextureTask.addFrames(frames, sheet);
      }
      this.cache.animations.put(this.fileName, new Animation<TextureRegion>(AnimationTextureTask.FRAME_DURATION, frames));
      this.cache.pendingAnimations.remove(this.fileName);
   }
}
