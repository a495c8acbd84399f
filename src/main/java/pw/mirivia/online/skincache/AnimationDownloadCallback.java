package pw.mirivia.online.skincache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.ImageSharing;

/**
 * Receives a "<file>.png" animation: keeps the bytes in the disk cache (unless images are not cached), masks the frames round and
 * hands the sheet to the main thread. Any failure retries after 2 s.
 */
final class AnimationDownloadCallback implements Net.HttpResponseListener {
   private final SkinCache cache;
   private final String fileName;
   private final String skinName;

   AnimationDownloadCallback(SkinCache cache, String fileName, String skinName) {
      this.cache = cache;
      this.fileName = fileName;
      this.skinName = skinName;
   }

   @Override
   public final void handleHttpResponse(Net.HttpResponse response) {
      try {
         // The body is not read for a non-200 status.
         if (response.getStatus().getStatusCode() != 200) {
            SkinCache.scheduleAnimationRetry(this.cache, this.fileName);
            return;
         }
         byte[] bytes = response.getResult();
         // The bytes are written as received, before decoding, so AnimationFileLoadTask decodes a
         // cached file the same way later.
         if (this.cache.animatedDir != null && GameContext.getSettings().getImageSharing() != ImageSharing.NONE) {
            this.cache.animatedDir.child(this.fileName + ".png").writeBytes(bytes, false);
         }
         SkinCache.postAnimationTexture(this.cache, this.fileName, this.skinName, SkinCache.decodeAnimationSheet(this.cache, bytes));
      } catch (Exception e) {
         Gdx.app.error("Animation", this.fileName + ".png handleHttpResponse", e);
         SkinCache.scheduleAnimationRetry(this.cache, this.fileName);
      }
   }

   @Override
   public final void failed(Throwable t) {
      SkinCache.scheduleAnimationRetry(this.cache, this.fileName);
   }

   @Override
   public final void cancelled() {
      SkinCache.scheduleAnimationRetry(this.cache, this.fileName);
   }
}
