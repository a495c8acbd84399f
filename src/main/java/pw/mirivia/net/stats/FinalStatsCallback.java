/*
 * Parses the HTML page of a day's final stats, fetched by StatsClient.fetchFinalStats, into a
 * TopPlayersResult. Table "toppers" supplies the player rows and table "topclans" the clan rows,
 * each row read by StatsClient.parseTopRow in document order. Either table may be absent, which
 * gives an empty list.
 */
package pw.mirivia.net.stats;

import com.badlogic.gdx.utils.Array;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.mirivia.core.ResultFuture;
import pw.mirivia.http.ResponseListener;

final class FinalStatsCallback implements ResponseListener {

    private ResultFuture result;

    private StatsClient client;

    FinalStatsCallback(StatsClient client, ResultFuture result) {
        this.client = client;
        this.result = result;
    }


    @Override
    public final boolean onSuccess(String response) {
        RankedEntry entry;
        Element doc;
        Element toppers = (doc = Jsoup.parse(response)).getElementById("toppers");

        Array playerEntries = new Array();
        if (toppers != null) {
            Elements rows = toppers.getElementsByTag("tr");

            for (int i = 0; i < rows.size(); ++i) {
                entry = StatsClient.parseTopRow(rows.get(i));
                playerEntries.add(entry);
            }
        }

        Element clans = doc.getElementById("topclans");

        Array clanEntries = new Array();
        // A clan table that is present but has no rows and a missing one both give an empty
        // clanEntries, so the caller cannot tell them apart.
        if (clans != null) {
            Elements clanRows = clans.getElementsByTag("tr");

            for (int i = 0; i < clanRows.size(); ++i) {
                entry = StatsClient.parseTopRow(clanRows.get(i));
                clanEntries.add(entry);
            }
        }

        this.result.set(new TopPlayersResult(this.client, playerEntries, clanEntries));
        return true;
    }
}
