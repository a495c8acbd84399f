/*
 * Scheduled with a 1000 ms delay after an empty invisible-nicks response; reaches the updater
 * through the callback's owner and requests the list again.
 */
package pw.mirivia.nicklists;

final class RetryInvisibleNicks implements Runnable {
  private InvisibleNicksCallback handler;

  RetryInvisibleNicks(InvisibleNicksCallback handler) {
    this.handler = handler;
  }

  @Override
  public final void run() {
    this.handler.owner.updateInvisibleNicks();
  }
}
