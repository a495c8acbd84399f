/*
 * Scheduled with a 1000 ms delay after an empty rotating-nicks response; goes through the
 * callback's owner and requests the rotating nicks again.
 */
package pw.mirivia.nicklists;

final class RetryRotatingNicks implements Runnable {
  private RotatingNicksCallback handler;

  RetryRotatingNicks(RotatingNicksCallback handler){
    this.handler = handler;
  }

  @Override
  public final void run() {
    this.handler.owner.updateRotatingNicks();
  }
}
