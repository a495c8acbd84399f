/*
 * Holds the raw transparent-nicks response and, when run via MainThreadScheduler, overwrites
 * engine/formobile/transparentnicks.js with it rather than appending.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class TransparentNicksScriptWriter implements Runnable {
  private String content;

  TransparentNicksScriptWriter(TransparentNicksCallback handler, String content){
    this.content = content;
  }

  @Override
  public final void run() {
    GameContext.getInstance().getFiles().file("engine/formobile/transparentnicks.js").writeString(this.content, false);
  }
}
