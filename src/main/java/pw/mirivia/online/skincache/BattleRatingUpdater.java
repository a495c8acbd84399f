package pw.mirivia.online.skincache;

import pw.mirivia.core.ResultHolder;
import pw.mirivia.net.stats.BattleRatingCallback;
import pw.mirivia.net.stats.MonthlyLevelStopCallback;
import pw.mirivia.net.stats.StatsClient;

/**
 * The stats client under the name 005's handlers use: they hand the answers on to its parsing.
 */
final class BattleRatingUpdater {
    private final StatsClient client = new StatsClient();

    static void handleRatingResponse(BattleRatingUpdater updater, String response, ResultHolder result) {
        new BattleRatingCallback(updater.client, result).onSuccess(response);
    }

    static void handleLevelStopResponse(BattleRatingUpdater updater, String response, ResultHolder result) {
        new MonthlyLevelStopCallback(updater.client, result).onSuccess(response);
    }
}
