package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

/**
 * Waits a second on the delivering thread and requests the square skins again.
 */
final class SquareSkinsErrorHandler implements ErrorListener {
  private NickListUpdater owner;

  SquareSkinsErrorHandler(NickListUpdater owner) {
    this.owner = owner;
  }

  @Override
  public final void onError(Throwable error) {
    Gdx.app.error("updateSquareSkins", "failed");

    try {
      Thread.sleep(1000L);
    } catch (InterruptedException e) {
      Gdx.app.error("Thread", "sleep", e);
      Thread.currentThread().interrupt();
      return;
    }

    this.owner.updateSquareSkins();
  }
}
