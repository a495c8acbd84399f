package pw.mirivia.input;

import com.badlogic.gdx.o;

/**
 * Keeps no reference to the controller it is given, and its callback does nothing.
 */
final class DismissListener implements o {
    DismissListener(final InputController controller) {}

    @Override
    public final void a() {}
}
