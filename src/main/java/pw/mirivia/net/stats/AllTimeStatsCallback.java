/*
 * Reads the HTML all-time stats page fetched by StatsClient.fetchAllTimeStats and completes its
 * future with a TopPlayersResult. Rows of the table with id "toppers" become the player list and
 * rows of "topclans" the clan list, each through StatsClient.parseTopRow. A missing table gives an
 * empty list.
 */
package pw.mirivia.net.stats;

import com.badlogic.gdx.utils.Array;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.mirivia.core.ResultFuture;
import pw.mirivia.http.ResponseListener;

final class AllTimeStatsCallback implements ResponseListener {

    private ResultFuture result;

    private StatsClient client;

    AllTimeStatsCallback(StatsClient client, ResultFuture result) {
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
            Elements items = toppers.getElementsByTag("tr");

            // Every tr is parsed, so a row that parseTopRow cannot read, such as one without three
            // td cells, throws out of this method before the future is set.
            for (int i = 0; i < items.size(); ++i) {
                entry = StatsClient.parseTopRow(items.get(i));
                playerEntries.add(entry);
            }
        }

        Element clans = doc.getElementById("topclans");
        Array clanEntries = new Array();
        if (clans != null) {
            Elements items = clans.getElementsByTag("tr");

            for (int i = 0; i < items.size(); ++i) {
                entry = StatsClient.parseTopRow(items.get(i));
                clanEntries.add(entry);
            }
        }

        this.result.set(new TopPlayersResult(this.client, playerEntries, clanEntries));
        return true;
    }
}
