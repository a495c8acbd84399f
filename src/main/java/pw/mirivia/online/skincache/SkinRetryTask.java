package pw.mirivia.online.skincache;

/**
 * Runs 2 s after a failed skin load and releases it, so the next request tries again.
 */
final class SkinRetryTask implements Runnable {
   private final SkinCache cache;
   private final int key;

   SkinRetryTask(SkinCache cache, int key) {
      this.cache = cache;
      this.key = key;
   }

   @Override
   public final void run() {
      this.cache.pendingSkinIds.remove(this.key);
   }
}
