/*
 * Offers to move to the server named by a lobby entry's room. A left press on anyone else's entry
 * looks the room up among known servers: if found, a confirm titled by the room leads to
 * JoinServerConfirm, which resets the account and connects there, otherwise a message reports no
 * servers.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import pw.mirivia.servers.GameServer;
import pw.mirivia.core.Core;
import pw.mirivia.http.LobbyPlayer;
import pw.mirivia.assets.Texts;

final class GoToServerListener extends ClickListener {

	private RefreshMatchListTask parent;
	private LobbyPlayer server;

	GoToServerListener(RefreshMatchListTask pendingMatchRows, LobbyPlayer entry) {
		this.parent = pendingMatchRows;
		this.server = entry;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if ( button == Buttons.LEFT ) {
			if ( Core.getAccount().getUserId().equals(String.valueOf(server.getPlayerId())) ) return false;
			GameServer info = Core.getServers().findServerByName(server.getRoom());
			if ( info != null ) {
				// The dialog title spells out the house, e.g. clanhouse3 becomes ClanHouse: 3.
				String name = server.getRoom().replace("clanhouse", "ClanHouse: ");
				Core.getDialogs().showConfirm(name, Texts.PVP_GO_TO_SERVER_CONFIRM.get(), Texts.YES.get(), Texts.NO.get(), new JoinServerConfirm(this, info),
						new GoToServerDismiss(this), null);
			} else Core.getDialogs().showMessage(Texts.NO_SERVERS.get(), Texts.OK.get(), new NoServersOk(this));
		}
		// Returning false in every case means scene2d sends this listener no later touchUp for the
		// press.
		return false;
	}

}
