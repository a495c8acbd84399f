/*
 * Runs after RefreshOnlinePlayersTask and scrolls the match panel's content to its origin corner.
 * It snaps the visual scroll only for instant refreshes.
 */
package pw.mirivia.pvp;

final class ScrollResetTask implements Runnable {
	private RefreshOnlinePlayersTask refreshTask;

	ScrollResetTask(RefreshOnlinePlayersTask refreshTask) {
		this.refreshTask = refreshTask;
	}

	@Override
	public final void run() {
		refreshTask.screen.matchPanel.getScrollPane().scrollTo(0, 0, 0, 0);

		if (refreshTask.instant) {
			refreshTask.screen.matchPanel.getScrollPane().updateVisualScroll();
		}
	}
}
