package pw.mirivia.f.a;

import com.badlogic.gdx.utils.Array;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.mirivia.d.Deferred;
import pw.mirivia.http.ResponseListener;

/**
 * Parses the response as HTML. If the "toppers" or "topclans" table is absent, that list stays
 * empty. A row that parseEntry cannot read throws before resolve, so the Deferred is left pending.
 */
final class YesterdayStatsListener implements ResponseListener {
	private StatsLoader stats;
	private Deferred result;

	YesterdayStatsListener(StatsLoader stats, Deferred result) {
		this.stats = stats;
		this.result = result;
	}

	@Override
	public final boolean onResponse(String data) {
		Document document;
		Element table;
		Element topClans;
		Elements rows;
		document = Jsoup.parse(data);
		table = document.getElementById("toppers");
		Array<RankEntry> toppersList = new Array<RankEntry>();
		// Every tr is passed to parseEntry, so each row must carry three td cells with numeric
		// rank and rate.
		if (table != null) {
			rows = table.getElementsByTag("tr");
			for (int i = 0; i < rows.size(); i++)
				toppersList.add(this.stats.parseEntry(rows.get(i)));
		}
		topClans = document.getElementById("topclans");
		Array<RankEntry> topClansList = new Array<RankEntry>();
		if (topClans != null) {
			rows = topClans.getElementsByTag("tr");
			for (int i = 0; i < rows.size(); i++)
				topClansList.add(this.stats.parseEntry(rows.get(i)));
		}
		result.resolve(new StatsPage(this.stats, toppersList, topClansList));
		return true;
	}
}
