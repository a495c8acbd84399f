/*
 * Click listener whose click handler is empty. The level info popup attaches it to the bottom part
 * of its window.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * No-op click listener.
 *
 */
final class LevelInfoNoopListener extends ClickListener {
  LevelInfoNoopListener(LevelInfoPopup widget) {
  }

  @Override
  public final void clicked(InputEvent event, float x, float y) {
  }
}
