/*
 * Text filter for the skin name field that accepts a typed character only while the text is
 * shorter than 15 characters.
 */
package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldFilter;

final class MaxLengthFilter implements TextFieldFilter {
    private SkinTestWindow window;

    MaxLengthFilter(SkinTestWindow window) {
        this.window = window;
    }

    @Override
    public final boolean acceptChar(TextField textField, char key) {
        // At 14 characters one more is accepted, making 15; at 15 every further character is
        // rejected.
        return textField.getText().length() < 15;
    }
}
