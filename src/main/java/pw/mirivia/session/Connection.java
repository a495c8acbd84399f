package pw.mirivia.session;

import pw.mirivia.cell.CellListener;
import pw.mirivia.ui.game.GameState;
import pw.mirivia.ui.game.Hud;

/**
 * The game in progress as PacketSender and Cell see it: its world, whether the player only
 * watches, and the shared animation state. The game screen is it.
 */
public interface Connection {
    CellListener getWorld();

    boolean isSpectating();

    GameState getGameState();

    /**
     * A server message in the middle of the screen (kick, full server); a lasting one stays.
     */
    void showMessage(String text, boolean lasting);

    void showBan(String text, short duration);

    Hud getHud();
}
