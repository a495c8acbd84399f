/*
 * Starts HTTP GET requests for the statistics pages of a region and returns a Deferred that is
 * resolved once the response has been parsed. Each fetch method builds a relative path from the
 * region name, and for two of them a date, then appends it to the value returned by
 * com.badlogic.gdx.i.b. It attaches a listener bound to this loader and to the new Deferred, and
 * sends the request. The listeners call back into parseEntry for every table row.
 */
package pw.mirivia.f.a;

import java.util.Calendar;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.mirivia.c.Region;
import pw.mirivia.d.Clock;
import pw.mirivia.d.Deferred;
import pw.mirivia.d.GameContext;
import pw.mirivia.http.HttpRequest;

public final class StatsLoader {

	public final Deferred fetchFinalStats(Region region) {
		GameContext.get();
		Calendar now = Clock.now();
		String year = String.valueOf(now.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so the +1 yields the calendar month; with the padding
		// below, month 3 becomes "03" and day 9 becomes "09", keeping the file name fixed-width.
		String month = String.valueOf(now.get(Calendar.MONTH) + 1);
		String day = String.valueOf(now.get(Calendar.DAY_OF_MONTH));

		if (month.length() == 1)
			month = "0" + month;
		if (day.length() == 1)
			day = "0" + day;

		String url = "final/" + region.getName() + "-stats-" + year + "-" + month + "-" + day + ".txt";
		HttpRequest httpRequest = new HttpRequest("GET",
				com.badlogic.gdx.i.b("/phk{wl=62zw]w5slwnlklzk*s~2zw]wz2nss") + url);
		Deferred deferred = new Deferred();
		httpRequest.setListener(new FinalStatsListener(this, deferred));
		httpRequest.send();
		return deferred;
	}

	public final Deferred fetchYesterdayStats(Region region) {
		GameContext.get();
		Calendar now = Clock.now();
		// Calendar.add carries across boundaries, so day 1 minus one gives the last day of the
		// previous month, or of the previous year in January.
		now.add(Calendar.DAY_OF_MONTH, -1);
		String year = String.valueOf(now.get(Calendar.YEAR));
		String month = String.valueOf(now.get(Calendar.MONTH) + 1);
		String day = String.valueOf(now.get(Calendar.DAY_OF_MONTH));

		if (month.length() == 1)
			month = "0" + month;
		if (day.length() == 1)
			day = "0" + day;

		String url = "final/" + region.getName() + "-stats-" + year + "-" + month + "-" + day + ".txt";
		HttpRequest httpRequest = new HttpRequest("GET",
				com.badlogic.gdx.i.b("/phk{wl=62zw]w5slwnlklzk*s~2zw]wz2nss") + url);
		Deferred deferred = new Deferred();
		httpRequest.setListener(new YesterdayStatsListener(this, deferred));
		httpRequest.send();
		return deferred;
	}

	public final Deferred fetchCurrentYearStats(Region region) {
		// No date is involved here, so one file per region is requested each time.
		String url = "currentyear/" + region.getName() + "-currentyear.txt";
		HttpRequest httpRequest = new HttpRequest("GET",
				com.badlogic.gdx.i.b("/phk{wl=62zw]w5slwnlklzk*s~2zw]wz2nss") + url);
		Deferred deferred = new Deferred();
		httpRequest.setListener(new CurrentYearStatsListener(this, deferred));
		httpRequest.send();
		return deferred;
	}

	public final Deferred fetchAllTimeStats(Region region) {
		String url = "alltime/" + region.getName() + "-alltime.txt";
		HttpRequest httpRequest = new HttpRequest("GET",
				com.badlogic.gdx.i.b("/phk{wl=62zw]w5slwnlklzk*s~2zw]wz2nss") + url);
		Deferred deferred = new Deferred();
		httpRequest.setListener(new AllTimeStatsListener(this, deferred));
		httpRequest.send();
		return deferred;
	}

	/**
	 * Expects at least three td cells: position, name (the cell holding the link) and rate. Fewer
	 * cells throw IndexOutOfBoundsException, and non-integer text in the first or third cell
	 * throws NumberFormatException.
	 */
	RankEntry parseEntry(Element row) {
		Elements tds = row.getElementsByTag("td");
		int number = Integer.valueOf(tds.get(0).text());
		String name = tds.get(1).text();
		int rate = Integer.valueOf(tds.get(2).text());
		// getAllElements covers the cell and its descendants, and attr gives the href of the first
		// one that has it, or an empty string; for example globalstatistics/abc becomes abc.
		String url = tds.get(1).getAllElements().attr("href").replace("globalstatistics/", "");
		return new RankEntry(this, number, rate, name, url);
	}

}
