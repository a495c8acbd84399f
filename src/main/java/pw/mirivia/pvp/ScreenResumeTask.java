/*
 * Calls the given MenuScreen's onBack() each time it runs.
 */
package pw.mirivia.pvp;

final class ScreenResumeTask implements Runnable {
	private MenuScreen screen;

	ScreenResumeTask(MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.onBack();
	}
}
