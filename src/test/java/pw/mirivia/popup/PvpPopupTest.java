/*
 * Drives the PvP stake chooser and the notification toasts on the program's stage. A stake above a
 * lowered balance leaves the popup open, while a stake equal to the balance closes it. A fourth
 * toast pushes the oldest of three out. click fires an actor's click listeners directly and is
 * shared with the lobby screen tests.
 */
package pw.mirivia.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.GameContext;
import pw.mirivia.http.LobbyClient;

/**
 * The PvP stake chooser and the toasts, on the program's stage.
 */
public class PvpPopupTest {
    /** Clicks the actor as a click on it would. */
    public static void click(Actor actor) {
        for (EventListener listener : actor.getListeners()) {
            if (listener instanceof ClickListener) {
                ((ClickListener) listener).clicked(null, 0, 0);
            }
        }
    }

    @Test
    public void aStakeAboveTheBalanceCannotBeChosen() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            LobbyClient lobby = GameContext.network().pvpLobby();
            int balance = lobby.getBalance();
            // The balance is lowered to 10 and restored in finally, so 15 is above it and 10
            // equals it.
            lobby.setBalance(10);
            try {
                Runnable close = () -> GameContext.getUi().closeStakePopup();
                // Both callbacks close the popup, so whichever one the choice triggers takes it
                // off the stage.
                StakeSelectionPopup popup = new StakeSelectionPopup(close, close);
                GameContext.getHud().showStakePopup(popup);
                click(popup.findActor("15"));
                assertNotNull(popup.getStage());
                click(popup.findActor("10"));
                assertNull(popup.getStage());
            } finally {
                lobby.setBalance(balance);
            }
            return null;
        });
    }

    @Test
    public void atMostThreeToastsShowTheOldestGoingFirst() throws Exception {
        // Only the actor of the fourth toast is kept; its parent is the stack that all four went
        // into.
        final Actor toast = HeadlessGame.onRenderThread(() -> {
            for (String text : new String[] {"a", "b", "c"}) {
                GameContext.getHud().showNotification(text);
            }
            // Four toasts with room for three leave b, c and d, since a is the oldest.
            return GameContext.getHud().showNotification("d");
        });
        // the toasts are added by posted tasks, which run before this call
        assertEquals("b,c,d", HeadlessGame.onRenderThread(() -> texts((NotificationStack) toast.getParent())));
        HeadlessGame.onRenderThread(() -> {
            GameContext.getHud().clearNotifications();
            // The stack itself is taken off the stage so later tests start without it.
            return toast.getParent().remove();
        });
    }

    private static String texts(NotificationStack stack) {
        StringBuilder texts = new StringBuilder();
        for (NotificationItem item : stack.messages) {
            // A comma goes before every text but the first.
            texts.append(texts.length() > 0 ? "," : "").append(item.text);
        }
        return texts.toString();
    }
}
