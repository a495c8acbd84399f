/*
 * Switches the given PagedMenu to its MAIN page when run.
 */
package pw.mirivia.ui.stake;

final class ReleaseMessageTask implements Runnable {
    private PagedMenu target;

    ReleaseMessageTask(PagedMenu target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.showPage(MenuPage.MAIN);
    }
}
