package pw.mirivia.ui.game;

import com.badlogic.gdx.math.MathUtils;

/**
 * The animation clock the cells share, so cells that look alike move alike: the time since the
 * game began, a pulse going 0 to 1 and back once a second, and the refresh the jackpot virus asks
 * for when its mass stays unchanged.
 */
public final class GameState {
    private float time;
    private boolean refreshRequested;

    public void update(float delta) {
        time += delta;
    }

    public float getPulse() {
        return (1 - MathUtils.cos(time * MathUtils.PI2)) / 2;
    }

    /**
     * The time an animation with the timer (animated_new.js's speed for the skin) shows: timer 10
     * runs with the clock, a smaller one faster, a larger one slower; 0 or less is the clock.
     */
    public float getAnimationTime(int timer) {
        return timer > 0 ? time / (timer * 0.1f) : time;
    }

    public void requestRefresh() {
        refreshRequested = true;
    }
}
