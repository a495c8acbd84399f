/*
 * Scheduled with a 1000 ms delay after an empty transparent-nicks response; goes through the
 * callback's owner and requests the transparent nicks again.
 */
package pw.mirivia.nicklists;

final class RetryTransparentNicks implements Runnable {
  private TransparentNicksCallback handler;

  RetryTransparentNicks(TransparentNicksCallback handler){
    this.handler = handler;
  }

  @Override
  public final void run() {
    this.handler.owner.updateTransparentNicks();
  }
}
