/*
 * On a click the toast builds a label for the inviter and shows a yes/no dialog. Yes calls
 * acceptCall and no calls rejectRequest; each gets the id parsed as an int and the label, then
 * closes the dialog.
 */
package pw.mirivia.http;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;
import pw.mirivia.resources.Strings;

/**
 * The toast of a free match's invite: a click asks whether to play; yes accepts the invite, no
 * declines it.
 */
final class InviteButtonListener extends ClickListener {
	private final LobbyClient lobby;
	private final String donId;
	private final String name;
	private final String masterName;

	InviteButtonListener(LobbyClient lobby, String donId, String name, String masterName) {
		this.lobby = lobby;
		this.donId = donId;
		this.name = name;
		this.masterName = masterName;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// An empty master name falls back to name and id, so name "player" with id "42" gives
		// "player(42)".
		final String who = masterName.length() > 0 ? masterName : name + "(" + donId + ")";
		GameContext.dialogs().showConfirm(Strings.PVP_INVITE.get(), who + ": " + Strings.PVP_GO.get(),
				Strings.YES.get(), Strings.NO.get(), () -> {
					lobby.acceptCall(Integer.parseInt(donId), who);
					GameContext.dialogs().close();
				}, () -> {
					lobby.rejectRequest(Integer.parseInt(donId), who);
					GameContext.dialogs().close();
				}, null);
	}
}
