/*
 * Sends the owner's chosen command as a slash command, then returns the owner's panel to its main
 * view and clears the selection. The command string joins the owner's command, the owner's target,
 * this popup's value and the lowercased language. For example, command "kick", target "p1", value
 * 3 and a language printing as EN give "/kick p1 3 :en".
 */
package pw.mirivia.popup;

import pw.mirivia.resources.Strings;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.net.PacketSender;

final class MatchStartRunnable implements Runnable {
    final ResultPopup parent;

    MatchStartRunnable(ResultPopup resultPopup) {
        this.parent = resultPopup;
    }

    @Override
    public final void run() {
        PacketSender.sendStringCommand("/" + parent.owner.command + " " +
                parent.owner.target + " " + parent.value
                + " :" + GameContext.getSettings().getLanguage().toString().toLowerCase());
        GameContext.getUi().onCommandSent();

        parent.owner.editPanel.setVisible(false);
        parent.owner.mainPanel.setVisible(true);

        parent.owner.title.setText(Strings.ADMINKA_TITLE.get());

        // Clear the current selection.
        parent.owner.target = null;
        parent.owner.command = null;
        parent.owner.argument = null;

        GameContext.getUi().getFocusHandler().setFocus(parent.owner.mainPanel);

        // A follow-up runnable is handed to the scheduler with 1000L as its delay argument.
        MainThreadScheduler.schedule(1000L, new MatchStartDelayedRunnable(this));
    }
}
