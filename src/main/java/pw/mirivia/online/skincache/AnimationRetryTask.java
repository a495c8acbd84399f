package pw.mirivia.online.skincache;

/**
 * Runs 2 s after a failed animation load and releases it, so the next request tries again.
 */
final class AnimationRetryTask implements Runnable {
   private final SkinCache cache;
   private final String key;

   AnimationRetryTask(SkinCache cache, String key) {
      this.cache = cache;
      this.key = key;
   }

   @Override
   public final void run() {
      this.cache.pendingAnimations.remove(this.key);
   }
}
