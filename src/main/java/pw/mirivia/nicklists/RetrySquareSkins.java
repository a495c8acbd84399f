package pw.mirivia.nicklists;

/**
 * Scheduled retry that restarts the square skins request through the callback's owner.
 */
final class RetrySquareSkins implements Runnable {
  private SquareSkinsCallback handler;

  RetrySquareSkins(SquareSkinsCallback handler) {
    this.handler = handler;
  }

  @Override
  public final void run() {
    this.handler.owner.updateSquareSkins();
  }
}
