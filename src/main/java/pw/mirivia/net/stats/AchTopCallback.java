/*
 * Turns the JSON reply to an achievement-leaderboard request from StatsClient.fetchAchTop into a
 * TopListResult for the future that call returned. The reply is read as a map, and each element of
 * its "achtop" object's "players" array becomes one RankedEntry. Each row's picture is queued in
 * the game's picture cache as the row is read. A reply without "achtop" still completes the
 * future, with an empty list.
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

final class AchTopCallback implements ResponseListener {

    private ResultFuture result;

    private StatsClient client;

    AchTopCallback(StatsClient client, ResultFuture result) {
        this.client = client;
        this.result = result;
    }


    @Override
    public final boolean onSuccess(String response) {

        Array entries = new Array();
        HashMap map;
        if ((map = (HashMap) (new Json()).fromJson(HashMap.class, response)).containsKey("achtop")) {
            JsonValue achTop;
            (achTop = (JsonValue) map.get("achtop")).getString("start");
            achTop.getString("count");
            achTop.getString("total");
            JsonValue players = achTop.get("players");
            Iterator iterator = players.iterator();

            while (iterator.hasNext()) {
                JsonValue player = (JsonValue) iterator.next();
                int donateId = player.getInt("donateid");
                int totalPoints = player.getInt("total_points");
                int rank = player.getInt("rank");
                String name = player.getString("name");
                String picture = player.getString("picture");
                boolean isSelf = false;
                // A row counts as the local player only when the stored player id is neither empty
                // nor null and its integer value equals the row's donateid: a stored id "42"
                // matches donateid 42. A stored id that is not a number makes parseInt throw.
                if (!Objects.equals(Game.getSettings().getPlayerId(), "") && Game.getSettings().getPlayerId() != null && donateId == Integer.parseInt(Game.getSettings().getPlayerId())) {
                    isSelf = true;
                }

                entries.add(new RankedEntry(rank, donateId, totalPoints, name, picture, isSelf));
                Game.getPictureCache().load(picture);
            }
        }

        this.result.set(new TopListResult(this.client, entries));
        return true;
    }
}
