/*
 * Converts the JSON reply to the "accountrating" request from StatsClient.fetchAccountRating into
 * a BattleRatingResult. Each entry of the "rating" array carries a float rating, place, color,
 * kills, deaths, name and a self marker, and becomes one RankedEntry. Without a "rating" key the
 * list is empty. The same list fills both the ratings and the rankings of the result.
 */
package pw.mirivia.net.stats;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Iterator;

import pw.mirivia.core.ResultFuture;
import pw.mirivia.http.ResponseListener;

public final class BattleRatingCallback implements ResponseListener {

    private ResultFuture result;

    private StatsClient client;

    public BattleRatingCallback(StatsClient client, ResultFuture result) {
        this.client = client;
        this.result = result;
    }


    @Override
    public final boolean onSuccess(String response) {
        Array rankingsArray = new Array();
        HashMap hashMap;
        if ((hashMap = (HashMap) (new Json()).fromJson(HashMap.class, response)).containsKey("rating")) {
            Iterator iterator = ((Array) hashMap.get("rating")).iterator();

            while (iterator.hasNext()) {
                JsonValue player = ((JsonValue) iterator.next());
                float rating = player.getFloat("rating");
                int place = player.getInt("place");
                int color = player.getInt("color");
                int kills = player.getInt("kills");
                int deaths = player.getInt("deaths");
                String name = player.getString("name");
                String self = player.getString("self");
                boolean isSelf = false;
                // Unlike the level-stop callbacks, any self value other than "0" counts as the
                // local player, so "1" and "2" both set the flag.
                if (!self.equals("0")) {
                    isSelf = true;
                }

                rankingsArray.add(new RankedEntry(rating, place, name, isSelf, color, kills, deaths));
            }
        }

        this.result.set(new BattleRatingResult(this.client, rankingsArray, rankingsArray));
        return true;
    }
}
