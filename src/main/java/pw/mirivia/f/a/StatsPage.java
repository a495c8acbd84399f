/*
 * Result of one statistics request: the parsed player and clan ranking lists, returned as the same
 * Array instances the listener filled, not as copies.
 */
package pw.mirivia.f.a;

import com.badlogic.gdx.utils.Array;

import pw.mirivia.net.stats.StatsClient;

public class StatsPage {
	private StatsClient statsloader;
	private Array<RankEntry> toppers;
	private Array<RankEntry> topClans;

	public StatsPage(StatsClient statsloader, Array<RankEntry> toppers, Array<RankEntry> topClans) {
		this.statsloader = statsloader;
		this.toppers = toppers;
		this.topClans = topClans;
	}

	public final Array<RankEntry> getToppers() {
		return this.toppers;
	}

	public final Array<RankEntry> getTopClans() {
		return this.topClans;
	}
}
