package pw.mirivia.http;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;
import pw.mirivia.resources.Strings;

/**
 * The toast of an invite with a stake: a click asks whether to play for it; yes takes the stake
 * up, no declines the invite.
 */
final class StakeInviteButtonListener extends ClickListener {
	private final LobbyClient lobby;
	private final int stake;
	private final String name;
	private final String donId;
	private final String masterName;

	StakeInviteButtonListener(LobbyClient lobby, int stake, String name, String donId, String masterName) {
		this.lobby = lobby;
		this.stake = stake;
		this.name = name;
		this.donId = donId;
		this.masterName = masterName;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		final String who = masterName.length() > 0 ? masterName : name + "(" + donId + ")";
		GameContext.dialogs().showConfirm(Strings.PVP_INVITE.get(),
				who + ": " + Strings.PVP_GO_WITH_STAKE.get() + stake + Strings.PVP_PTS.get(),
				Strings.YES.get(), Strings.NO.get(), () -> {
					lobby.acceptCallAgain(Integer.parseInt(donId), who);
					GameContext.dialogs().close();
				}, () -> {
					lobby.rejectRequest(Integer.parseInt(donId), who);
					GameContext.dialogs().close();
				}, null);
	}
}
