package pw.mirivia.online.skincache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

/**
 * Decodes a cached test skin off the main thread. A file that does not decode is deleted and the id
 * released, so the next request fetches it again.
 */
final class TestSkinLoadTask implements Runnable {
   private final SkinCache cache;
   private final FileHandle file;
   private final int id;

   TestSkinLoadTask(SkinCache cache, FileHandle file, int id) {
      this.cache = cache;
      this.file = file;
      this.id = id;
   }

   @Override
   public final void run() {
      try {
         byte[] bytes = this.file.readBytes();
         SkinCache.postTestSkinTexture(this.cache, this.id, new Pixmap(bytes, 0, bytes.length));
      } catch (Exception e) {
         Gdx.app.error("TestSkinLoadTask", this.file.name() + " error: corrupt file, deleting...");
         this.file.delete();
         this.cache.pendingTestSkinIds.remove(this.id);
      }
   }
}
