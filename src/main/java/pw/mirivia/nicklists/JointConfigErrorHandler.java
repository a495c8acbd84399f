/*
 * After a failed joint config request, logs the failure, blocks the calling thread for one second,
 * then restarts through updateBattleRatingServers, the same entry point the empty-response retry
 * uses.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

final class JointConfigErrorHandler implements ErrorListener {
  private NickListUpdater owner;

  JointConfigErrorHandler(NickListUpdater owner) {
    this.owner = owner;
  }

  @Override
  public final void onError(Throwable error) {
    Gdx.app.error("updateJointConfigFile", "failed");

    try {
      Thread.sleep(1000L);
    } catch (InterruptedException e) {
      Gdx.app.error("Thread", "sleep", e);
      // The interrupt flag is restored and no retry is issued, so an interrupt ends the loop.
      Thread.currentThread().interrupt();
      return;
    }

    // Without an interrupt, the retry goes through updateBattleRatingServers.
    this.owner.updateBattleRatingServers();
  }
}
