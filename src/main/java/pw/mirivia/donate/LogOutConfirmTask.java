/*
 * Confirm action of the log-out dialog. It logs the account out and closes the clan view and the
 * dialog. It then resets the account page, reached through the LogOutTask that built it: the key
 * icon is switched off, the account widgets are hidden and the panels are laid out again.
 */
package pw.mirivia.donate;

import pw.mirivia.g.GameTexture;
import pw.mirivia.core.GameContext;

final class LogOutConfirmTask implements Runnable {
    private LogOutTask owner;

    LogOutConfirmTask(LogOutTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GameContext.account().logOut();
        // The donate page kept for this account goes with it.
        GameContext.navigator().closeClan();
        GameContext.dialogs().closeDialog();
        owner.owner.keyIcon.setImage(GameTexture.KEY_OFF.getRegion());
        owner.owner.accountInfo.setVisible(false);
        owner.owner.logOutButton.setVisible(false);
        owner.owner.accountMenu.setVisible(false);
        owner.owner.layoutPanels();
    }
}
