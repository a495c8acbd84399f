package pw.mirivia.online.skincache;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Main thread: one animation from two to four sprite sheets, their frames in sheet order, with the
 * skin's values of animated_new.js.
 */
final class MultiSheetAnimationTask implements Runnable {
   private final SkinCache cache;
   private final String skinName;
   private final Pixmap[] sheets;
   private final String fileName;

   MultiSheetAnimationTask(SkinCache cache, String skinName, Pixmap[] sheets, String fileName) {
      this.cache = cache;
      this.skinName = skinName;
      this.sheets = sheets;
      this.fileName = fileName;
   }

   @Override
   public final void run() {
      this.cache.animations.put(this.fileName, AnimationTextureTask.animation(this.skinName, this.sheets));
      this.cache.pendingAnimations.remove(this.fileName);
   }
}
