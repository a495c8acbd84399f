package pw.mirivia.net.stats;

import pw.mirivia.data.stats.RankingEntry;

/**
 * A stats row under the name 007's parsers make it: each list's row shape hands on to
 * {@link pw.mirivia.f.a.RankEntry} as a place, a value, a name and the player id a stats page's row
 * links to (empty for the other lists).
 */
final class RankedEntry extends RankingEntry {
    /** A stats page's row: rank, score, name and the player id. */
    RankedEntry(int rank, long score, String name, String playerId) {
        super(null, rank, score, name, playerId);
    }

    /** The achievements top (its int total points widen to this form) and one achievement's top. */
    RankedEntry(int rank, int donateId, long score, String name, String picture, boolean self) {
        super(null, rank, score, name, "");
    }

    /** A level stop: the place and the level. */
    RankedEntry(int place, int level, String name, boolean self) {
        super(null, place, level, name, "");
    }

    /** The top donators: the place and the total. */
    RankedEntry(int place, int total, String name, String self) {
        super(null, place, total, name, "");
    }

    /** The battle rating: the place and the rating. */
    RankedEntry(float rating, int place, String name, boolean self, int color, int kills, int deaths) {
        super(null, place, (long) rating, name, "");
    }
}
