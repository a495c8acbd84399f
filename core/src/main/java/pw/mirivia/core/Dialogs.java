package pw.mirivia.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.g.GameTexture;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.Strings;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * The dialogs service: confirmations, messages, errors and the loading note, each a window over the
 * current screen (as the settings window is shown). A button runs its task; the task closes the
 * dialog where the caller means it to. A click beside the window runs the dismiss task, if any.
 */
public class Dialogs {
    private final Array<Actor> open = new Array<Actor>();
    private Actor loading;

    /**
     * A window with a title, a text and up to three buttons (a null label leaves its button out).
     */
    public Table show(CharSequence title, CharSequence text, CharSequence yes, CharSequence no,
            Runnable onYes, Runnable onNo, final Runnable onDismiss) {
        final Table shade = new Table();
        shade.setFillParent(true);
        shade.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        Table window = new Table();
        Drawable background = new TextureRegionDrawable(GameTexture.PANEL.getRegion()).tint(new Color(0.15f, 0.15f, 0.2f, 0.95f));
        // The window takes its content's size, not the panel art's.
        background.setMinWidth(0f);
        background.setMinHeight(0f);
        window.setBackground(background);
        window.pad(20f);
        window.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        window.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
            }
        });
        if (title != null) {
            window.add(new TextLabel(title, TextRenderer.MENU, 28f, ColorPalette.TEXT)).colspan(2).padBottom(12f).row();
        }
        if (text != null) {
            TextLabel body = new TextLabel(text, TextRenderer.MENU, 18f, ColorPalette.TEXT);
            body.setWrap(true);
            body.setAlignment(Align.center);
            body.setWidth(Math.min(body.getTextWidth(), 520f));
            window.add(body).width(body.getWidth()).colspan(2).padBottom(16f).row();
        }
        window.add(button(yes, onYes, GameTexture.GREEN_BUTTON)).pad(6f);
        window.add(button(no, onNo, GameTexture.RED_BUTTON)).pad(6f);
        shade.add(window);
        shade.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }
        });
        open.add(shade);
        GameContext.getInstance().getWindowManager().showWindow(shade, false);
        return window;
    }

    private static Actor button(CharSequence label, Runnable task, GameTexture texture) {
        if (label == null) {
            return new Actor();
        }
        HoverTarget button = new HoverTarget(label, TextRenderer.MENU, 20f, ColorPalette.TEXT, texture.getRegion());
        button.setSize(180f, 44f);
        button.setOnClick(task);
        return button;
    }

    public void showConfirm(CharSequence title, CharSequence text, CharSequence yes, CharSequence no,
            Runnable onYes, Runnable onNo, Runnable onDismiss) {
        show(title, text, yes, no, onYes, onNo, onDismiss);
    }

    public void confirm(CharSequence title, CharSequence text, CharSequence yes, CharSequence no,
            Runnable onYes, Runnable onNo, Runnable onDismiss) {
        show(title, text, yes, no, onYes, onNo, onDismiss);
    }

    /** A message with one button that closes it. */
    public void showMessage(CharSequence title, CharSequence text, CharSequence ok) {
        show(title, text, ok, null, this::close, null, this::close);
    }

    /** A message with one button that runs the task (004's form). */
    public void showMessage(CharSequence text, CharSequence ok, Runnable onOk) {
        show(null, text, ok, null, onOk, null, onOk);
    }

    /** The sell dialog: the PvP convert dialog under the sell title (null texts take its own). */
    public void showSellDialog(CharSequence title, CharSequence text, CharSequence ok) {
        new pw.mirivia.ui.actions.PvpInputDialog(title != null ? title : Strings.PVP_SELL_PVP_BALANCE.get());
    }

    public void showError(CharSequence error) {
        showMessage(null, error, Strings.OK.get());
    }

    public void showLoading() {
        if (loading == null) {
            Table window = show(null, null, null, null, null, null, null);
            window.add(new pw.mirivia.ui.widgets.RegionImage(GameTexture.SPINNER2.getRegion()));
            loading = window.getParent();
        }
    }

    public void hideLoading() {
        if (loading != null) {
            loading.remove();
            open.removeValue(loading, true);
            loading = null;
        }
    }

    public void closeProgress() {
        hideLoading();
    }

    /** Closes the dialog opened last. */
    public void close() {
        if (open.size > 0) {
            Actor top = open.pop();
            if (top == loading) {
                loading = null;
            }
            top.remove();
        }
    }

    public void closeDialog() {
        close();
    }

    public void hide() {
        close();
    }

    public void hideConfirm() {
        close();
    }

    public void hideMessage() {
        close();
    }

    public void closeAll() {
        while (open.size > 0) {
            close();
        }
    }

    public void hideAll() {
        closeAll();
    }
}
