package pw.mirivia.donate;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

final class NickFieldUpdateTask implements Runnable {
    private TextField field;
    private NickFieldFilter owner;

    NickFieldUpdateTask(NickFieldFilter owner, TextField field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public void run() {
        // Runs after the change, so nick sees the field's full new text.
        owner.owner.nick = SkinDonatePage.normalizeInput(field.getText());
    }
}
