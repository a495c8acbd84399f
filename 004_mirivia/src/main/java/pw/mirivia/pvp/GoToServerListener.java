package pw.mirivia.pvp;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.scenes.scene2d.b.h;
import com.badlogic.gdx.scenes.scene2d.f;
import pw.mirivia.server.ServerInfo;
import pw.mirivia.core.Core;
import pw.mirivia.model.MatchEntry;
import pw.mirivia.assets.Texts;

final class GoToServerListener extends h {

	private PendingMatchRows parent;
	private MatchEntry server;

	GoToServerListener(PendingMatchRows pendingMatchRows, MatchEntry entry) {
		this.parent = pendingMatchRows;
		this.server = entry;
	}

	@Override
	public boolean touchDown(f event, float x, float y, int pointer, int button) {
		if ( button == Buttons.LEFT ) {
			if ( Core.getAccount().getUserId().equals(String.valueOf(server.getPlayerId())) ) return false;
			ServerInfo info = Core.getServers().findByName(server.getServerName());
			if ( info != null ) {
				// The dialog title spells out the house, e.g. clanhouse3 becomes ClanHouse: 3.
				String name = server.getServerName().replace("clanhouse", "ClanHouse: ");
				Core.getDialogs().showConfirm(name, Texts.PVP_GO_TO_SERVER_CONFIRM.get(), Texts.YES.get(), Texts.NO.get(), new JoinServerConfirm(this, info),
						new GoToServerDismiss(this), null);
			} else Core.getDialogs().showMessage(Texts.NO_SERVERS.get(), Texts.OK.get(), new NoServersOk(this));
		}
		return false;
	}

}
