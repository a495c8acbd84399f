package pw.mirivia.online.skincache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Decodes a cached "<file>.png" animation off the main thread. A file that does not decode is
 * deleted and the name released, so the next request fetches it again.
 */
final class AnimationFileLoadTask implements Runnable {
   private final SkinCache cache;
   private final FileHandle file;
   private final String fileName;
   private final String skinName;

   AnimationFileLoadTask(SkinCache cache, FileHandle file, String fileName, String skinName) {
      this.cache = cache;
      this.file = file;
      this.fileName = fileName;
      this.skinName = skinName;
   }

   @Override
   public final void run() {
      try {
         SkinCache.postAnimationTexture(this.cache, this.fileName, this.skinName, SkinCache.decodeAnimationSheet(this.cache, this.file.readBytes()));
      } catch (Exception e) {
         Gdx.app.error("Animation", this.file.name() + " error: corrupt file, deleting...");
         this.file.delete();
         this.cache.pendingAnimations.remove(this.fileName);
      }
   }
}
