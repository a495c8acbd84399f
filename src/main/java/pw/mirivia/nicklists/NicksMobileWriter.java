/*
 * Holds the string it was given and, when run, overwrites engine/formobile/nicksidsmobile.txt with
 * it rather than appending.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class NicksMobileWriter implements Runnable {
  private String content;

  NicksMobileWriter(NickListUpdater owner, String content){
    this.content = content;
  }

  @Override
  public final void run() {
    GameContext.getInstance().getFiles().file("engine/formobile/nicksidsmobile.txt").writeString(this.content, false);
  }
}
