package pw.mirivia.donate;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import pw.mirivia.core.TaskQueue;

final class NickFieldFilter implements TextField.TextFieldFilter {
    final SkinDonatePage owner;

    NickFieldFilter(SkinDonatePage owner) {
        this.owner = owner;
    }

    @Override
    public boolean acceptChar(TextField textField, char c) {
        // Blocks input at 15 characters, the same limit validate uses. A newline is never accepted
        // into the name.
        if (textField.getText().length() >= 15) return false;
        if (c == '\n') return false;
        // acceptChar runs before the character is inserted, so reading the text is put off with
        // runLater.
        TaskQueue.runLater(new NickFieldUpdateTask(this, textField));
        owner.updatePrice();
        return true;
    }
}
