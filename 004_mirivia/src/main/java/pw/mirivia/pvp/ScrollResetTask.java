/*
 * Scrolls the host owner's list pane to a zero-sized rectangle at the origin. When the host's
 * instant flag is set, it also updates the visible scroll at once.
 */
package pw.mirivia.pvp;

final class ScrollResetTask implements Runnable {

	private ListScrollHost holder;

	ScrollResetTask(ListScrollHost listScrollHost) {
		this.holder = listScrollHost;
	}

	@Override
	public final void run() {
		holder.owner.scrollList.getScrollPane().scrollTo(0, 0, 0, 0);
		if (holder.instant) {
			holder.owner.scrollList.getScrollPane().updateVisualScroll();
		}
	}

}
