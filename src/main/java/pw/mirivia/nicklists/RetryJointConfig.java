/*
 * Scheduled with a 1000 ms delay after an empty joint config response; goes through the callback's
 * owner and restarts at updateBattleRatingServers.
 */
package pw.mirivia.nicklists;

final class RetryJointConfig implements Runnable {
  private JointConfigCallback handler;

  RetryJointConfig(JointConfigCallback handler) {
    this.handler = handler;
  }

  @Override
  public final void run() {
    this.handler.owner.updateBattleRatingServers();
  }
}
