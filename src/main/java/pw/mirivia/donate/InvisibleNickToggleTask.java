package pw.mirivia.donate;

/**
 * Selects the invisible nick, or drops it again (its check shows the choice), and prices the page anew.
 */
final class InvisibleNickToggleTask implements Runnable {
    private final SkinDonatePage page;

    InvisibleNickToggleTask(SkinDonatePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.invisibleCheck.setVisible(!page.invisibleCheck.isVisible());
        page.updatePrice();
    }
}
