/*
 * Makes a notification's label text fully transparent at once, as the first step of
 * NotificationItem.remove's fade-out and before the background alpha fades.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.graphics.Color;

/**
 * Hides the label of the element
 *
 */
final class NotificationFadeRunnable implements Runnable {
    private NotificationItem item;

    NotificationFadeRunnable(NotificationItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        item.label.setTextColor(Color.CLEAR);
    }
}
