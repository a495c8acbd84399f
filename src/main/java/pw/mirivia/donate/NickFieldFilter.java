/*
 * Filter and change listener for the skin page's nick field. acceptChar limits length, rejects
 * newlines and refreshes the price; changed stores the normalised text in the page's nick.
 */
package pw.mirivia.donate;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class NickFieldFilter extends ChangeListener implements TextField.TextFieldFilter {
    final SkinDonatePage owner;

    NickFieldFilter(SkinDonatePage owner) {
        this.owner = owner;
    }

    @Override
    public boolean acceptChar(TextField textField, char c) {
        // Length is checked before insertion, so once the text has 15 characters every further
        // character is refused.
        if (textField.getText().length() >= 15) return false;
        if (c == '\n') return false;
        // Runs before the character is inserted, so nick still holds the old text here.
        owner.updatePrice();
        return true;
    }

    /** Every change of the field, a deletion too (acceptChar sees inserted characters only). */
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        new NickFieldUpdateTask(this, (TextField) actor).run();
    }
}
