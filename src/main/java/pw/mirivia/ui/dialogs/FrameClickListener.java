/*
 * Click listener for a SkinTestWindow whose clicked override is empty, so clicks reaching it run
 * no window action.
 */
package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class FrameClickListener extends ClickListener
{
  private SkinTestWindow window;

    FrameClickListener(SkinTestWindow window) {
        this.window = window;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
      }
    }
