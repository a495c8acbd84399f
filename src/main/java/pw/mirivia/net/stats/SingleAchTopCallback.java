/*
 * Turns the JSON reply to a single-achievement leaderboard request from
 * StatsClient.fetchSingleAchTop into a TopListResult. The rows sit under "achtop" then "data", and
 * each carries donate_id, a long score, rank, name and picture. Each row's picture is also queued
 * in the game's picture cache. Without an "achtop" key the future still gets a TopListResult, with
 * an empty list.
 */
package pw.mirivia.net.stats;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import pw.mirivia.core.Game;
import pw.mirivia.core.ResultFuture;
import pw.mirivia.http.ResponseListener;

final class SingleAchTopCallback implements ResponseListener {

    private ResultFuture result;

    private StatsClient client;

    SingleAchTopCallback(StatsClient client, ResultFuture result) {
        this.client = client;
        this.result = result;
    }


    @Override
    public final boolean onSuccess(String response) {

        Array entries = new Array();
        HashMap map;
        if ((map = (HashMap) (new Json()).fromJson(HashMap.class, response)).containsKey("achtop")) {
            JsonValue achTop;
            (achTop = (JsonValue) map.get("achtop")).get("meta");
            JsonValue data = achTop.get("data");
            Iterator iterator = data.iterator();

            while (iterator.hasNext()) {
                JsonValue player = (JsonValue) iterator.next();
                int donateId = player.getInt("donate_id");
                // The score is read as a long, where AchTopCallback reads total_points as an int,
                // so scores above 2147483647 fit here.
                long score = player.getLong("score");
                int rank = player.getInt("rank");
                String name = player.getString("name");
                String picture = player.getString("picture");
                boolean isSelf = false;
                // Same self test as AchTopCallback: a non-empty stored id whose integer value
                // equals donate_id; a non-numeric stored id throws NumberFormatException.
                if (!Objects.equals(Game.getSettings().getPlayerId(), "") && Game.getSettings().getPlayerId() != null && donateId == Integer.parseInt(Game.getSettings().getPlayerId())) {
                    isSelf = true;
                }

                entries.add(new RankedEntry(rank, donateId, score, name, picture, isSelf));
                Game.getPictureCache().load(picture);
            }
        }

        this.result.set(new TopListResult(this.client, entries));
        return true;
    }
}
