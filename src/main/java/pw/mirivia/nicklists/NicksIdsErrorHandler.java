/*
 * After a failed nick-ids request, logs the failure, sleeps for one second on the calling thread,
 * then calls updateNicksIds again.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

final class NicksIdsErrorHandler implements ErrorListener {
	private NickListUpdater owner;

	NicksIdsErrorHandler(NickListUpdater owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Throwable throwable) {
		Gdx.app.error("updateNicksIds", "failed");

		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			Gdx.app.error("Thread", "sleep", e);
			// The interrupt flag is restored and the method returns, so an interrupt stops further
			// retries.
			Thread.currentThread().interrupt();
			return;
		}

		// Without an interrupt, the retry runs.
		this.owner.updateNicksIds();
	}
}
