/*
 * Holds the raw invisible-nicks response it was given and, when run via MainThreadScheduler,
 * overwrites engine/formobile/invisiblenicks.js with it.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class InvisibleNicksScriptWriter implements Runnable {
  private String content;

  InvisibleNicksScriptWriter(InvisibleNicksCallback owner, String content) {
    this.content = content;
  }

  @Override
  public final void run() {
    GameContext.getInstance().getFiles().file("engine/formobile/invisiblenicks.js").writeString(this.content, false);
  }
}
