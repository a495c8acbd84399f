/*
 * Moves the account to another game server when the dialog is confirmed. It resets the account
 * state, turns reconnect off and stores the target server's name with the key saved under that
 * same name. It then connects to that server.
 */
package pw.mirivia.pvp;

import pw.mirivia.servers.GameServer;
import pw.mirivia.core.Core;

final class JoinServerConfirm implements Runnable {

	private GoToServerListener parent;
	private GameServer server;

	JoinServerConfirm(GoToServerListener goToServerListener, GameServer info) {
		this.parent = goToServerListener;
		this.server = info;
	}

	@Override
	public final void run() {
		Core.getAccount().reset();
		Core.getAccount().setReconnect(false);
		Core.getAccount().setServer(server.getName(), Core.getAccount().getServerKey(server.getName()));
		Core.getScreens().connect(server, false);
	}

}
