/*
 * Runnable posted after an empty colored-chat-nick response; running it calls the updater's
 * updateColoredChatNicks again.
 */
package pw.mirivia.nicklists;

final class ColoredChatNicksRetry implements Runnable {
    private ColoredChatNicksCallback callback;

    ColoredChatNicksRetry(ColoredChatNicksCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.cache.updateColoredChatNicks();
    }
}
