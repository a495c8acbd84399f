package pw.mirivia.menu.actions;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Every touch-down is answered with true, whatever the pointer or button, and each click is handed
 * to event.stop().
 */
final class CloseListener extends ClickListener {
   private StatisticsDialog dialog;

   CloseListener(StatisticsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      event.stop();
   }
}
