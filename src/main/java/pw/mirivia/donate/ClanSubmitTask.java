package pw.mirivia.donate;

import pw.mirivia.core.Dialogs;
import pw.mirivia.core.GameContext;
import pw.mirivia.g.TextKey;

/**
 * The clan page's submit: the page's checks, then a confirmation with the price, then the page's
 * purchase or change.
 */
final class ClanSubmitTask implements Runnable {
    private final ClanDonatePage page;

    ClanSubmitTask(ClanDonatePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (ClanDonatePage.validate(page)) {
            final Dialogs dialogs = GameContext.dialogs();
            dialogs.showConfirm(page.clan == null ? "Create the clan?" : "Apply the changes?",
                    "Price: " + page.priceLabel.getValue(), TextKey.YES.text(), TextKey.CANCEL.text(), () -> {
                        dialogs.close();
                        page.onConfirm();
                    }, dialogs::close, dialogs::close);
        }
    }
}
