/*
 * Holds the raw rotating-nicks response and, when run via MainThreadScheduler, overwrites
 * engine/formobile/rotatingskins.js with it.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class RotatingSkinsScriptWriter implements Runnable {
  private String content;

  RotatingSkinsScriptWriter(RotatingNicksCallback owner, String content){
    this.content = content;
  }

  @Override
  public final void run() {
    GameContext.getInstance().getFiles().file("engine/formobile/rotatingskins.js").writeString(this.content, false);
  }
}
