/*
 * Handles the response to StatsLoader.fetchCurrentYearStats. The body is parsed as HTML, and the
 * rows of the toppers and topclans elements become RankEntry lists through StatsLoader.parseEntry.
 * The Deferred given at construction is then resolved with a StatsPage holding both lists.
 */
package pw.mirivia.f.a;

import com.badlogic.gdx.utils.Array;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.mirivia.d.Deferred;
import pw.mirivia.http.ResponseListener;

final class CurrentYearStatsListener implements ResponseListener {
	private StatsLoader stats;
	private Deferred result;

	CurrentYearStatsListener(StatsLoader stats, Deferred result) {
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
		if (table != null) {
			// getElementsByTag returns every tr below the table, header rows included, and each
			// one goes to parseEntry; a row without the expected cells throws there, and resolve
			// is then never reached.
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
