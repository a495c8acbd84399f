package pw.mirivia.net;

/**
 * The player's numbers in the current game, as the server sends them.
 */
public final class GameStats {
    private int score;

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
