package pw.mirivia.donate;

import pw.mirivia.core.Dialogs;
import pw.mirivia.core.GameContext;
import pw.mirivia.g.TextKey;

/**
 * The skin page's submit: the page's checks, then a confirmation with the price, then the page's
 * purchase or change.
 */
final class SkinSubmitTask implements Runnable {
    private final SkinDonatePage page;

    SkinSubmitTask(SkinDonatePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (SkinDonatePage.validate(page)) {
            final Dialogs dialogs = GameContext.dialogs();
            dialogs.showConfirm(page.skinInfo == null ? "Buy the skin?" : "Apply the changes?",
                    "Price: " + page.priceLabel.getValue(), TextKey.YES.text(), TextKey.CANCEL.text(), () -> {
                        dialogs.close();
                        page.onConfirm();
                    }, dialogs::close, dialogs::close);
        }
    }
}
