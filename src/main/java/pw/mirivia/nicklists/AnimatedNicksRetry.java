/*
 * Runnable posted after an empty animated-nick response; running it calls the updater's
 * updateAnimatedNicks again.
 */
package pw.mirivia.nicklists;

final class AnimatedNicksRetry implements Runnable {
    private AnimatedNicksCallback callback;

    AnimatedNicksRetry(AnimatedNicksCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.cache.updateAnimatedNicks();
    }
}
