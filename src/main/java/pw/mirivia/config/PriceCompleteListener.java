/*
 * Completion callback for a refreshPrices request; its onComplete takes no action, unlike
 * PriceLoader's own logging one.
 */
package pw.mirivia.config;

import pw.mirivia.f.CompleteListener;

final class PriceCompleteListener implements CompleteListener {
  private PriceLoader $loader;
  PriceCompleteListener(PriceLoader loader) {
    this.$loader = loader;
  }
  @Override
  public final void onComplete() {
  }
}
