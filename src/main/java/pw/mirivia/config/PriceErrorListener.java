/*
 * Logs a fixed message under the pricesUpdating tag when a price refresh request fails.
 */
package pw.mirivia.config;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

final class PriceErrorListener implements ErrorListener {
  private PriceLoader $loader;
  PriceErrorListener(PriceLoader loader) {
    this.$loader = loader;
  }
  @Override
  public final void onError(Throwable error) {
    // The throwable's details are dropped, and $lastUpdate stays unchanged, so the next refresh
    // can run without waiting.
    Gdx.app.error("pricesUpdating", "parsing error");
  }
}
