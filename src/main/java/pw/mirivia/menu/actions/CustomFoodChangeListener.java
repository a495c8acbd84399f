/*
 * Action for the custom food option, passing each run straight to the window's toggleCustomFood.
 */
package pw.mirivia.menu.actions;

final class CustomFoodChangeListener implements Runnable {
    private SettingsWindow screen;

    CustomFoodChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleCustomFood();
    }
}
