/*
 * Holds the joint config response it was given and, when run, writes it to
 * engine/formobile/battleratingservers.txt; the false argument overwrites rather than appends.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class BattleRatingServersWriter implements Runnable {
  private String content;

  BattleRatingServersWriter(JointConfigCallback handler, String content) {
    this.content = content;
  }

  @Override
  public final void run() {
    GameContext.getInstance().getFiles().file("engine/formobile/battleratingservers.txt").writeString(this.content, false);
  }
}
