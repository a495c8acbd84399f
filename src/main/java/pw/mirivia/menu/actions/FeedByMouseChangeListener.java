/*
 * Action for the feed-by-mouse option; each run leaves the change to the window's
 * toggleFeedByMouse.
 */
package pw.mirivia.menu.actions;

final class FeedByMouseChangeListener implements Runnable {
    private SettingsWindow screen;

    FeedByMouseChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleFeedByMouse();
    }
}
