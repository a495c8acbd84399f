/*
 * Keeps one response text until run is called, so the file write can be handed on as a task and
 * done later.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

/**
 * Writes the raw square skins response, overwriting squareskins_json.txt.
 */
final class SquareSkinsScriptWriter implements Runnable {
  private String content;

  SquareSkinsScriptWriter(SquareSkinsCallback owner, String content) {
    this.content = content;
  }

  @Override
  public final void run() {
    // The false append flag makes writeString replace the earlier file content.
    GameContext.getInstance().getFiles().file("engine/formobile/squareskins_json.txt").writeString(this.content, false);
  }
}
