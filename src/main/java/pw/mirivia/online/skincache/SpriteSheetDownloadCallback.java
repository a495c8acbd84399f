package pw.mirivia.online.skincache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import java.util.HashMap;
import java.util.Map;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.ImageSharing;
import pw.mirivia.core.MainThreadScheduler;

/**
 * Receives a sprite sheet, masks its frames round and writes it to the disk cache. The one sheet
 * of a short animation ("-spritesheet.png") goes straight to the main thread, and is not written
 * when images are not cached. A numbered sheet of
 * a long one (the subclasses 1 to 4) is only written; when the last sheet of the file is in, the
 * name is released and the next request builds the animation from the sheets on disk. Any failure
 * retries after 2 s.
 */
class SpriteSheetDownloadCallback implements Net.HttpResponseListener {
   /** Numbered sheets still downloading, per file name; index 1 counts failed sheets. */
   private static final Map<String, int[]> SHEETS_IN_FLIGHT = new HashMap<String, int[]>();

   private final SkinCache cache;
   private final String fileName;
   private final int sheet;
   /** The skin the one sheet of a short animation is for. */
   private String skinName;

   SpriteSheetDownloadCallback(SkinCache cache, String fileName, String skinName) {
      this(cache, fileName, 0);
      this.skinName = skinName;
   }

   SpriteSheetDownloadCallback(SkinCache cache, String fileName, int sheet) {
      this.cache = cache;
      this.fileName = fileName;
      this.sheet = sheet;
      if (sheet > 0) {
         synchronized (SHEETS_IN_FLIGHT) {
            int[] count = SHEETS_IN_FLIGHT.get(fileName);
            if (count == null) {
               SHEETS_IN_FLIGHT.put(fileName, count = new int[2]);
            }
            count[0]++;
         }
      }
   }

   @Override
   public final void handleHttpResponse(Net.HttpResponse response) {
      String name = this.fileName + "-spritesheet" + (this.sheet > 0 ? String.valueOf(this.sheet) : "") + ".png";
      try {
         if (response.getStatus().getStatusCode() != 200) {
            Gdx.app.error("Animation", name + " (" + response.getStatus().getStatusCode() + ")");
            done(false);
            return;
         }
         Pixmap pixmap = SkinCache.decodeAnimationSheet(this.cache, response.getResult());
         if (this.cache.animatedDir != null && (this.sheet > 0 || GameContext.getSettings().getImageSharing() != ImageSharing.NONE)) {
            try {
               PixmapIO.writePNG(this.cache.animatedDir.child(name), pixmap);
            } catch (RuntimeException e) {
               pixmap.dispose();
               throw e;
            }
         }
         if (this.sheet == 0) {
            SkinCache.postAnimationTexture(this.cache, this.fileName, this.skinName, pixmap);
            return;
         }
         pixmap.dispose();
         done(true);
      } catch (Exception e) {
         Gdx.app.error("Animation", name + " handleHttpResponse", e);
         done(false);
      }
   }

   @Override
   public final void failed(Throwable t) {
      done(false);
   }

   @Override
   public final void cancelled() {
      done(false);
   }

   private void done(boolean ok) {
      if (this.sheet == 0) {
         SkinCache.scheduleAnimationRetry(this.cache, this.fileName);
         return;
      }
      int[] count;
      synchronized (SHEETS_IN_FLIGHT) {
         count = SHEETS_IN_FLIGHT.get(this.fileName);
         if (!ok) {
            count[1]++;
         }
         if (--count[0] > 0) {
            return;
         }
         SHEETS_IN_FLIGHT.remove(this.fileName);
      }
      if (count[1] > 0) {
         SkinCache.scheduleAnimationRetry(this.cache, this.fileName);
      } else {
         MainThreadScheduler.runOnMainThread(new AnimationRetryTask(this.cache, this.fileName));
      }
   }
}
