/*
 * Action for the food animation option; running it calls the window's toggleFoodAnimation and
 * nothing more.
 */
package pw.mirivia.menu.actions;

final class FoodAnimationChangeListener implements Runnable {
    private SettingsWindow screen;

    FoodAnimationChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleFoodAnimation();
    }
}
