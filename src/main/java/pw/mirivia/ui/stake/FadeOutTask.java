/*
 * Sets the message label's text color to Color.CLEAR; StakeMessage.remove() passes it into its
 * removal action.
 */
package pw.mirivia.ui.stake;

import com.badlogic.gdx.graphics.Color;

final class FadeOutTask implements Runnable {
    private StakeMessage owner;

    FadeOutTask(StakeMessage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.label.setTextColor(Color.CLEAR);
    }
}
