package pw.mirivia.menu.actions;

import com.badlogic.gdx.scenes.scene2d.b.h;
import com.badlogic.gdx.scenes.scene2d.f;

/**
 * Every touch-down is answered with true, whatever the pointer or button, and each click is handed
 * to event.c().
 */
final class CloseListener extends h {
   private StatisticsDialog dialog;

   CloseListener(StatisticsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final boolean touchDown(f event, float x, float y, int pointer, int button) {
      return true;
   }

   @Override
   public final void clicked(f event, float x, float y) {
      event.c();
   }
}
