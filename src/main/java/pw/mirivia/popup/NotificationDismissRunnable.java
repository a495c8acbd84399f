package pw.mirivia.popup;

/**
 * Removes the individual item from the notification popup.
 *
 */
final class NotificationDismissRunnable implements Runnable {
    private NotificationItem item;

    NotificationDismissRunnable(NotificationItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        // Last step of the dismiss sequence; it detaches without re-entering the animated
        // remove().
        item.removeFromStage();
    }
}
