/*
 * Holds one parsed table row of a statistics page: its position number, name, rate and link path,
 * exposed through read-only getters and a toString that prints number, name and rate but not the
 * link.
 */
package pw.mirivia.f.a;

import pw.mirivia.net.stats.StatsClient;

public class RankEntry {
	private StatsClient owner;

	private int number;
	/**
	 * parseEntry parses this value as an int before it is widened to long here.
	 */
	private long rate;
	private String name;
	/**
	 * Link path with every globalstatistics/ prefix already removed by parseEntry; empty when the
	 * name cell holds no href.
	 */
	private String url;

	public RankEntry(StatsClient owner, int number, long rate, String name, String url) {
		this.owner = owner;
		this.number = number;
		this.rate = rate;
		this.name = name;
		this.url = url;
	}

	public final int getNumber() {
		return this.number;
	}

	public final String getName() {
		return this.name;
	}

	public final long getRate() {
		return this.rate;
	}

	public final String getUrl() {
		return this.url;
	}

	@Override
	public final String toString() {
		return new StringBuilder("Entity [").append("number=").append(this.number).append(", name=").append(this.name)
				.append(", rate=").append(this.rate).append("]").toString();
	}
}
