/*
 * Handles the JSON reply to the "monthlylevelstop" action sent by
 * StatsClient.fetchMonthlyLevelStops. It builds one RankedEntry from the place, level, name and
 * self fields of each "rating" element. It then completes the future with a LevelStopResult that
 * receives that single list twice. A reply lacking "rating" still completes it, with no rows.
 */
package pw.mirivia.net.stats;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Iterator;

import pw.mirivia.core.ResultFuture;
import pw.mirivia.http.ResponseListener;

public final class MonthlyLevelStopCallback implements ResponseListener {

    private ResultFuture result;

    private StatsClient client;

    public MonthlyLevelStopCallback(StatsClient client, ResultFuture result) {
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
                JsonValue value = (JsonValue) iterator.next();
                int level = value.getInt("level");
                int place = value.getInt("place");
                String name = value.getString("name");
                String self = value.getString("self");
                boolean isSelf = false;
                // self is compared as text, so a reply sending "1" marks the row, while "01" or "
                // 1" would not.
                if (self.equals("1")) {
                    isSelf = true;
                }

                entries.add(new RankedEntry(place, level, name, isSelf));
            }
        }

        this.result.set(new LevelStopResult(this.client, entries, entries));
        return true;
    }
}
