package pw.mirivia.popup;

/**
 * A second after a command went out: the admin panel lists the players on the leaderboard anew
 * (a kick or a ban takes a player off it).
 */
final class MatchStartDelayedRunnable implements Runnable {
    private MatchStartRunnable parent;

    MatchStartDelayedRunnable(MatchStartRunnable matchStartRunnable) {
        this.parent = matchStartRunnable;
    }

    @Override
    public final void run() {
        parent.parent.owner.refresh();
    }
}
