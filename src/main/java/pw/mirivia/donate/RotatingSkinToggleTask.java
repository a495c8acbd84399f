package pw.mirivia.donate;

/**
 * Selects the rotating skin, or drops it again (its check shows the choice), and prices the page anew.
 */
final class RotatingSkinToggleTask implements Runnable {
    private final SkinDonatePage page;

    RotatingSkinToggleTask(SkinDonatePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.rotatingCheck.setVisible(!page.rotatingCheck.isVisible());
        page.updatePrice();
    }
}
