package pw.mirivia.donate;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import pw.mirivia.core.TaskQueue;

/**
 * The password field: no newline; the page keeps the typed password, ticks its check and prices it.
 */
final class SkinPasswordFilter implements TextField.TextFieldFilter {
    private final SkinDonatePage page;

    SkinPasswordFilter(SkinDonatePage page) {
        this.page = page;
    }

    @Override
    public boolean acceptChar(final TextField textField, char c) {
        if (c == '\n') {
            return false;
        }
        // The character is inserted after this returns, so the password is read on the next frame.
        TaskQueue.runLater(() -> {
            page.password = textField.getText();
            page.passwordCheck.setVisible(page.password.length() > 0);
            page.updatePrice();
        });
        return true;
    }
}
