/*
 * Chooses the host a game connection goes through, using the latest ping matrix from PingTester. A
 * fixed proxy mode names a host directly. Otherwise route sends the PvP arena server to an
 * all-backend average and every other server to the backend mapped from its sort key. Routing
 * returns null when no measurement fits.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.Gdx;

import java.util.List;

import pw.mirivia.core.AppConfig;
import pw.mirivia.core.GameSettings;
import pw.mirivia.servers.GameServer;

public final class PickSelector {

	/**
	 * Looks up the backend for the location, then picks the enabled, unblocked host with the
	 * lowest measured value to that backend. Hosts with no value are skipped, and a tie keeps the
	 * earlier host in HostTable order.
	 */
	private static PickedHost routeForLocation(int loc) {
		PingMatrix matrix = PingTester.getMatrix();
		if (matrix == null || matrix.isEmpty())
			return null;
		String backend = HostTable.backendForLocation(loc);
		if (backend == null) {
			Gdx.app.log("PingRouter", "no backend mapped for loc=" + loc);
			return null;
		}
		HostEntry best = null;
		long bestVal = Long.MAX_VALUE;
		for (HostEntry e : (List<HostEntry>) HostTable.hosts) {
			if (e.disabled)
				continue;
			if (NamedValue.isBlocked(e.name))
				continue;
			Long v = matrix.getValue(e.name, backend);
			if (v != null && v < bestVal) {
				bestVal = v;
				best = e;
			}
		}
		if (best == null) {
			Gdx.app.log("PingRouter", "no entry has a value for backend=" + backend
					+ " loc=" + loc);
			return null;
		}
		return new PickedHost(best, bestVal, backend);
	}

	/**
	 * Ranks only enabled, unblocked hosts whose name starts with 'server' and that have a value
	 * for every backend. Ranking uses the integer mean, so 30, 41 and 50 give 40, and the backend
	 * is reported as 'avg'.
	 */
	public static PickedHost routeForPvpArena() {
		PingMatrix matrix = PingTester.getMatrix();
		if (matrix == null || matrix.isEmpty())
			return null;
		HostEntry best = null;
		long bestAvg = Long.MAX_VALUE;
		for (HostEntry e : (List<HostEntry>) HostTable.hosts) {
			if (e.disabled)
				continue;
			if (!e.name.startsWith("server"))
				continue;
			if (NamedValue.isBlocked(e.name))
				continue;
			long sum = 0;
			int count = 0;
			for (String b : (List<String>) HostTable.backends) {
				Long v = matrix.getValue(e.name, b);
				if (v != null) {
					sum += v;
					count++;
				}
			}
			if (count < HostTable.backends.size())
				continue;
			long avg = sum / count;
			if (avg < bestAvg) {
				bestAvg = avg;
				best = e;
			}
		}
		if (best == null) {
			Gdx.app.log("PingRouter", "pvparena: no entry has full backend coverage");
			return null;
		}
		return new PickedHost(best, bestAvg, "avg");
	}

	/**
	 * The host a join goes through, as the settings' proxy mode says: "none" is the game server
	 * itself, a proxy's name is that proxy, and "auto" (or a name no host has) picks by ping. With
	 * auto-switch a retry picks by ping; with fast login a join before any ping is measured takes
	 * the first host.
	 */
	public static PickedHost select(GameServer server, boolean retry) {
		GameSettings settings = AppConfig.current();
		String mode = settings.getProxyMode();
		// The fixed mode is bypassed only on a retry with auto-switch on; the choice then goes by
		// ping.
		if (!(retry && settings.isProxyAutoSwitch())) {
			if ("none".equals(mode))
				return new PickedHost(new HostEntry(mode, server.getEndpoint(), false), 0, null);
			for (HostEntry e : (List<HostEntry>) HostTable.hosts) {
				if (e.name.equals(mode))
					return new PickedHost(e, 0, null);
			}
		}
		PickedHost pick = route(server);
		// With fast login, a null route (no matrix yet or nothing measured) falls back to the
		// first host in the table.
		return pick == null && settings.isFastLogin() ? new PickedHost(HostTable.hosts.get(0), 0, null) : pick;
	}

	public static PickedHost route(GameServer server) {
		// A null server is routed as location 0.
		if (server != null && "pvparena1".equals(server.getAddress()))
			return routeForPvpArena();
		return routeForLocation(server == null ? 0 : server.getSortKey());
	}
}
