/*
 * A click listener that keeps the ClickListener press tracking, but its clicked handler is empty,
 * so a finished click causes no action.
 */
package pw.mirivia.menu.actions;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/** Click listener that ignores clicks. */
final class PassiveClickListener extends ClickListener {
   private StatisticsDialog dialog;

   PassiveClickListener(StatisticsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
   }
}
