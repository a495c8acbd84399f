/*
 * After a failed rotating-nicks request, logs the failure, blocks the calling thread for one
 * second, then requests the rotating nicks again.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

final class RotatingNicksErrorHandler implements ErrorListener {
  private NickListUpdater owner;

  RotatingNicksErrorHandler(NickListUpdater owner){
    this.owner = owner;
  }

  @Override
  public final void onError(Throwable error) {
    Gdx.app.error("updateRotatingNicks", "failed");

    try {
      Thread.sleep(1000L);
    } catch (InterruptedException e) {
      Gdx.app.error("Thread", "sleep", e);
      // The interrupt flag is restored and the method returns before the retry, so an interrupt
      // ends the loop.
      Thread.currentThread().interrupt();
      return;
    }

    // Without an interrupt, the retry runs.
    this.owner.updateRotatingNicks();
  }
}
