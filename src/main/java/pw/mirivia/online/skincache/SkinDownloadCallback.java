package pw.mirivia.online.skincache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.ImageSharing;

/**
 * Receives a server skin: scales it (round when asked), writes it to the disk cache under the
 * name the disk lookup uses ("sq<id>.png" for square skins) unless images are not cached, and
 * hands it to the main thread. Any
 * failure retries after 2 s.
 */
final class SkinDownloadCallback implements Net.HttpResponseListener {
   private final SkinCache cache;
   private final int skinId;
   private final Net.HttpRequest request;
   private final boolean square;
   private final boolean circular;

   SkinDownloadCallback(SkinCache cache, int skinId, Net.HttpRequest request, boolean square, boolean circular) {
      this.cache = cache;
      this.skinId = skinId;
      this.request = request;
      this.square = square;
      this.circular = circular;
   }

   @Override
   public final void handleHttpResponse(Net.HttpResponse response) {
      try {
         Gdx.app.debug("downloadSkin", this.skinId + " (" + response.getStatus().getStatusCode() + ")");
         if (response.getStatus().getStatusCode() != 200) {
            SkinCache.scheduleSkinRetry(this.cache, this.skinId);
            return;
         }
         Pixmap pixmap = SkinCache.decodeSkinPixmap(this.cache, response.getResult(), this.circular);
         if (this.cache.serverSkinsDir != null && GameContext.getSettings().getImageSharing() != ImageSharing.NONE) {
            try {
               PixmapIO.writePNG(this.cache.serverSkinsDir.child((this.square ? "sq" : "") + this.skinId + ".png"), pixmap);
            } catch (RuntimeException e) {
               pixmap.dispose();
               throw e;
            }
         }
         SkinCache.postSkinTexture(this.cache, this.skinId, pixmap);
      } catch (Exception e) {
         Gdx.app.error("SkinService", "skin " + this.skinId + " handleHttpResponse", e);
         SkinCache.scheduleSkinRetry(this.cache, this.skinId);
      }
   }

   @Override
   public final void failed(Throwable t) {
      SkinCache.scheduleSkinRetry(this.cache, this.skinId);
   }

   @Override
   public final void cancelled() {
      SkinCache.scheduleSkinRetry(this.cache, this.skinId);
   }
}
