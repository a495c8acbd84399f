package pw.mirivia.online.skincache;

/**
 * Runs 2 s after a failed sticker load and releases it, so the next request tries again.
 */
final class StickerRetryTask implements Runnable {
   private final SkinCache cache;
   private final int key;

   StickerRetryTask(SkinCache cache, int key) {
      this.cache = cache;
      this.key = key;
   }

   @Override
   public final void run() {
      this.cache.pendingStickerIds.remove(this.key);
   }
}
