/*
 * Runs a PingTickScheduler task on the libGDX Timer every 300 seconds, first after 300 seconds.
 * start is ignored while a task exists, and stop cancels the task so start can schedule again.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

public final class PingTickScheduler2 {

	private static PingTickScheduler tickTask;

	public static synchronized void start() {
		if (tickTask != null) {
			Gdx.app.log("PingTickScheduler", "already running, ignoring start()");
			return;
		}
		float seconds = 300.0F;
		tickTask = new PingTickScheduler();
		Timer.schedule(tickTask, seconds, seconds);
		Gdx.app.log("PingTickScheduler", "started, interval=" + seconds + "s");
	}

	public static synchronized void stop() {
		if (tickTask != null) {
			tickTask.cancel();
			tickTask = null;
			Gdx.app.log("PingTickScheduler", "stopped");
		}
	}
}
