package pw.mirivia.donate;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * The clan name field: at most 15 characters, no newline; the page keeps the typed name.
 */
final class ClanFieldFilter extends ChangeListener implements TextField.TextFieldFilter {
    private final ClanDonatePage page;

    ClanFieldFilter(ClanDonatePage page) {
        this.page = page;
    }

    @Override
    public boolean acceptChar(final TextField textField, char c) {
        if (textField.getText().length() >= 15 || c == '\n') {
            return false;
        }
        return true;
    }

    /** Every change of the field, a deletion too (acceptChar sees inserted characters only). */
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        page.nickname = DonatePage.normalizeInput(((TextField) actor).getText());
        page.updatePrice();
    }
}
