/*
 * Click listener for a RemovableActor whose clicked override is empty, so only the inherited
 * ClickListener press and hover tracking runs.
 */
package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ConsumeClickListener extends ClickListener
{
  private RemovableActor frame;

    ConsumeClickListener(RemovableActor frame) {
        this.frame = frame;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
      }
    }
