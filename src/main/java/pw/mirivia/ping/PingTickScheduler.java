/*
 * Timer task that, in auto network mode, runs the net tag check and then queues a ping rerun when
 * no PingTester run is active and the cached matrix is missing or older than 50 minutes.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

import pw.mirivia.core.AppConfig;

final class PingTickScheduler extends Timer.Task {
    @Override
    public void run() {
        if (!"auto".equals(AppConfig.current().getNetworkMode())) return;
        NetTagChecker.checkNetTag();

        if (PingTester.isRunning()) return;
        long ageMs = PingCache.cacheAgeMillis();
        // An age of 3000001 ms, just over 50 minutes, is stale, and so is -1, meaning no
        // timestamp.
        boolean stale = (ageMs < 0) || (ageMs > 50L * 60L * 1000L);
        if (stale) {
            Gdx.app.log("PingTickScheduler", "tick: stale (age=" + ageMs
                + "ms, threshold=" + (50L * 60L * 1000L) + "ms), kicking runSilent");
            PingTester.enqueue(null);
        }
    }
}
