/*
 * Handles the HTTP answer for one sticker image. A 200 answer is decoded and scaled by
 * decodeSkinPixmap (round when circular is set), written as "<id>.png" to serverStickersDir, then
 * passed to postStickerTexture. Any other status, a thrown exception, a failure or a cancel ends
 * in scheduleStickerRetry for the same id.
 */
package pw.mirivia.online.skincache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

/**
 * Receives a sticker: scales it (round when asked), writes it to the disk cache and hands it to
 * the main thread. Any failure retries after 2 s.
 */
final class StickerDownloadCallback implements Net.HttpResponseListener {
   private final SkinCache cache;
   private final int stickerId;
   private final Net.HttpRequest request;
   private final boolean circular;

   StickerDownloadCallback(SkinCache cache, int stickerId, Net.HttpRequest request, boolean circular) {
      this.cache = cache;
      this.stickerId = stickerId;
      this.request = request;
      this.circular = circular;
   }

   @Override
   public final void handleHttpResponse(Net.HttpResponse response) {
      try {
         Gdx.app.debug("downloadSticker", this.stickerId + " (" + response.getStatus().getStatusCode() + ")");
         // A non-200 status skips decoding and writing.
         if (response.getStatus().getStatusCode() != 200) {
            SkinCache.scheduleStickerRetry(this.cache, this.stickerId);
            return;
         }
         Pixmap pixmap = SkinCache.decodeSkinPixmap(this.cache, response.getResult(), this.circular);
         // Unlike skins, stickers are written whenever the directory exists; the image-sharing
         // setting is not checked.
         if (this.cache.serverStickersDir != null) {
            try {
               PixmapIO.writePNG(this.cache.serverStickersDir.child(this.stickerId + ".png"), pixmap);
            } catch (RuntimeException e) {
               pixmap.dispose();
               throw e;
            }
         }
         // From here the pixmap belongs to the main-thread task that builds the texture, so it is
         // not disposed here.
         SkinCache.postStickerTexture(this.cache, this.stickerId, pixmap);
      } catch (Exception e) {
         Gdx.app.error("SkinService", "sticker " + this.stickerId + " handleHttpResponse", e);
         SkinCache.scheduleStickerRetry(this.cache, this.stickerId);
      }
   }

   @Override
   public final void failed(Throwable t) {
      SkinCache.scheduleStickerRetry(this.cache, this.stickerId);
   }

   @Override
   public final void cancelled() {
      SkinCache.scheduleStickerRetry(this.cache, this.stickerId);
   }
}
