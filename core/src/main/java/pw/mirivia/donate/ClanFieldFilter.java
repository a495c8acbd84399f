package pw.mirivia.donate;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import pw.mirivia.core.TaskQueue;

/**
 * The clan name field: at most 15 characters, no newline; the page keeps the typed name.
 */
final class ClanFieldFilter implements TextField.TextFieldFilter {
    private final ClanDonatePage page;

    ClanFieldFilter(ClanDonatePage page) {
        this.page = page;
    }

    @Override
    public boolean acceptChar(final TextField textField, char c) {
        if (textField.getText().length() >= 15 || c == '\n') {
            return false;
        }
        // The character is inserted after this returns, so the name is read on the next frame.
        TaskQueue.runLater(() -> page.nickname = DonatePage.normalizeInput(textField.getText()));
        page.updatePrice();
        return true;
    }
}
