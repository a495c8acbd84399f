package pw.mirivia.input;

import com.badlogic.gdx.Input;

import pw.mirivia.assets.Texts;
import pw.mirivia.net.PacketSender;

/**
 * The chat's text-input dialog: the typed text is sent as a chat line; a cancelled dialog sends
 * nothing.
 */
final class DismissListener implements Input.TextInputListener {
    DismissListener(final GameInputProcessor controller) {}

    @Override
    public final void input(final String text) {
        if (text.trim().length() != 0) {
            PacketSender.sendStringCommand(text.trim() + Texts.CHAT_END.get());
        }
    }

    @Override
    public final void canceled() {}
}
