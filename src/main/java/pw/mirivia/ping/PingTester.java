/*
 * Measures values from every host to every backend and keeps the latest result as a shared matrix.
 * enqueue queues a callback and starts a run on TaskExecutor unless one is already flagged.
 * measureMatrix probes one backend at a time, and notifyPending hands a result to every queued
 * callback. The matrix can also be restored from PingCache.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pw.mirivia.core.TaskExecutor;

public final class PingTester {

	/**
	 * Set by enqueue's compare-and-set, so concurrent enqueue calls submit only one run while it
	 * is true.
	 */
	static final AtomicBoolean running = new AtomicBoolean(false);

	static final List pending = new ArrayList();

	static final Object lock = new Object();

	/**
	 * Volatile, so readers on other threads see the matrix most recently assigned.
	 */
	static volatile PingMatrix matrix;

	public static PingMatrix getMatrix() {
		return matrix;
	}

	public static boolean isRunning() {
		return running.get();
	}

	public static boolean loadCachedMatrix() {
		CachedMatrix cached = PingCache.loadMatrix();
		if (cached == null)
			return false;
		matrix = cached.matrix;
		// The age is only logged; a cached matrix of any age is accepted.
		long age = System.currentTimeMillis() - cached.savedAt;
		Gdx.app.log("PingTester", "loaded matrix from cache (age=" + age + "ms, "
				+ cached.matrix.size() + " values)");
		return true;
	}

	public static void enqueue(PingCallback callback) {
		synchronized (lock) {
			if (callback != null) {
				pending.add(callback);
			}
			// The callback is queued before the flag check, so a caller arriving during a run
			// waits in pending instead of starting a second run.
			if (!running.compareAndSet(false, true)) {
				Gdx.app.log("PingTester", "runSilent already in progress, queued ("
						+ pending.size() + " pending)");
				return;
			}
		}
		TaskExecutor.submit(new RunSilentTask());
	}

	static PingMatrix measureMatrix() {
		long runStart = System.currentTimeMillis();
		Gdx.app.log("PingTester", "runSilent: " + HostTable.hosts.size()
				+ " entries × " + HostTable.backends.size() + " backends = "
				+ (HostTable.hosts.size() * HostTable.backends.size())
				+ " probes");

		PingMatrix result = new PingMatrix();

		for (int bi = 0; bi < HostTable.backends.size(); bi++) {
			String backend = (String) HostTable.backends.get(bi);

			// Wave: all entries hit one backend in parallel.
			java.util.concurrent.ConcurrentHashMap waveResults = new java.util.concurrent.ConcurrentHashMap();
			// The latch starts at the host count, and this wave waits on it before the next
			// backend is probed.
			java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(
					HostTable.hosts.size());

			for (HostEntry entry : (List<HostEntry>) HostTable.hosts) {
				final HostEntry entryCopy = entry;
				final String host = entry.name;
				final String backendCopy = backend;
				final java.util.concurrent.ConcurrentHashMap resultMapCopy = waveResults;
				final java.util.concurrent.CountDownLatch latchCopy = latch;

				PingProbe.probe(entryCopy, backendCopy, new PingListener(
						resultMapCopy, host, latchCopy));
			}

			try {
				latch.await();
			} catch (InterruptedException e) {
				// On interrupt the flag is restored and the wave goes on with whatever samples it
				// has.
				Thread.currentThread().interrupt();
				Gdx.app.error("PingTester", "wave interrupted", e);
			}

			// Compute median per entry, write to result matrix.
			for (Iterator it = waveResults.values().iterator(); it.hasNext();) {
				PingSample sample = (PingSample) it.next();
				Long medianCopy;
				// Fewer than three samples leave the pair without a value. Otherwise the middle
				// sorted sample is used, the upper one for even counts: 12, 30, 15 gives 15, and
				// four samples give index 2.
				if (sample.values.size() < 3) {
					medianCopy = null;
				} else {
					List sorted = new ArrayList(sample.values);
					Collections.sort(sorted);
					medianCopy = (Long) sorted.get(sorted.size() / 2);
				}
				if (medianCopy != null) {
					result.setValue(sample.host, sample.backend, medianCopy);
				}
			}

			Gdx.app.log("PingTester", "wave " + (bi + 1) + "/"
					+ HostTable.backends.size() + " (" + backend + ") done, "
					+ waveResults.size() + " results");

			// Short pause between waves.
			if (bi < HostTable.backends.size() - 1) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}

		long totalMs = System.currentTimeMillis() - runStart;
		Gdx.app.log("PingTester", "runSilent done in " + totalMs
				+ "ms, matrix has " + result.size() + " values");

		return result;
	}

	// Takes all queued callbacks and hands them the result.
	static void notifyPending(PingMatrix result) {
		List callbacks;
		// Copying and clearing under the lock leaves callbacks enqueued afterwards for a later
		// notify.
		synchronized (lock) {
			callbacks = new ArrayList(pending);
			pending.clear();
		}
		if (!callbacks.isEmpty()) {
			TaskExecutor.post(new CallbackDispatchTask(callbacks, result));
		}
	}
}
