/*
 * Parses the JSON reply to the "topdonators" action sent by StatsClient.fetchTopDonators. Each
 * element of "rating" gives place, total, name and self, and becomes one RankedEntry. The list is
 * delivered as a LevelStopResult, passed as both of its lists, and is empty when "rating" is
 * absent.
 */
package pw.mirivia.net.stats;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Iterator;

import pw.mirivia.core.ResultFuture;
import pw.mirivia.http.ResponseListener;

final class TopDonatorsCallback implements ResponseListener {

    private ResultFuture result;

    private StatsClient client;

    TopDonatorsCallback(StatsClient client, ResultFuture result) {
        this.client = client;
        this.result = result;
    }


    @Override
    public final boolean onSuccess(String response) {
        Array entries = new Array();
        HashMap map;
        if ((map = (HashMap) (new Json()).fromJson(HashMap.class, response)).containsKey("rating")) {
            Iterator iterator = ((Array) map.get("rating")).iterator();

            while (iterator.hasNext()) {
                JsonValue player = (JsonValue) iterator.next();
                int total = player.getInt("total");
                int place = player.getInt("place");
                String name = player.getString("name");
                String self = player.getString("self");
                // Here the self marker is kept as a string rather than a boolean: "0" stays "0",
                // and any other value, for example "3", is passed on unchanged.
                String isSelf = "0";
                if (!self.equals("0")) {
                    isSelf = self;
                }

                entries.add(new RankedEntry(place, total, name, isSelf));
            }
        }

        this.result.set(new LevelStopResult(this.client, entries, entries));
        return true;
    }
}
