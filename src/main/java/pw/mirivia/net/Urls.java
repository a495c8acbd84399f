package pw.mirivia.net;

import pw.mirivia.core.OutsideHost;

/**
 * The statistics service, where 007's StatsClient posts its actions.
 */
public final class Urls {
    private Urls() {
    }

    public static String getStatsUrl() {
        return "https://" + OutsideHost.or("stat.game.example") + "/stats.php";
    }
}
