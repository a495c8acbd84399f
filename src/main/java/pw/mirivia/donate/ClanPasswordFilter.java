package pw.mirivia.donate;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * The password field: no newline; the page keeps the typed password, ticks its check and prices it.
 */
final class ClanPasswordFilter extends ChangeListener implements TextField.TextFieldFilter {
    private final ClanDonatePage page;

    ClanPasswordFilter(ClanDonatePage page) {
        this.page = page;
    }

    @Override
    public boolean acceptChar(final TextField textField, char c) {
        if (c == '\n') {
            return false;
        }
        return true;
    }

    /** Every change of the field, a deletion too (acceptChar sees inserted characters only). */
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        page.password = ((TextField) actor).getText();
        page.passwordCheck.setVisible(page.password.length() > 0);
        page.updatePrice();
    }
}
