package pw.mirivia.menu.actions;

import com.badlogic.gdx.scenes.scene2d.b.h;
import com.badlogic.gdx.scenes.scene2d.f;

/** Click listener that ignores clicks. */
final class PassiveClickListener extends h {
   private StatisticsDialog dialog;

   PassiveClickListener(StatisticsDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Overridden with an empty body, so a click reaches this listener and triggers nothing further.
    */
   @Override
   public final void clicked(f event, float x, float y) {
   }
}
