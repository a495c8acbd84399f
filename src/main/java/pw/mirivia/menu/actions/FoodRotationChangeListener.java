/*
 * Action for the food rotation option; each run passes the change to the window's
 * toggleFoodRotation.
 */
package pw.mirivia.menu.actions;

final class FoodRotationChangeListener implements Runnable {
    private SettingsWindow screen;

    FoodRotationChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleFoodRotation();
    }
}
