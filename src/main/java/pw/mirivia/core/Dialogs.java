package pw.mirivia.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import pw.mirivia.g.GameTexture;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.Strings;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.ui.dialogs.RemovableActor;
import pw.mirivia.ui.dialogs.ZoomableRegion;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.TextInputField;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * The dialogs service: confirmations, messages, errors and the loading note, each a window over the
 * current screen (as the settings window is shown). A button runs its task; the task closes the
 * dialog where the caller means it to. A click beside the window runs the dismiss task, if any.
 */
public class Dialogs {
    private final Array<Actor> open = new Array<Actor>();
    private Actor loading;
    private TextureRegion previewRegion;

    /**
     * A window with a title, a text and up to three buttons (a null label leaves its button out).
     */
    public Table show(CharSequence title, CharSequence text, CharSequence yes, CharSequence no,
            Runnable onYes, Runnable onNo, final Runnable onDismiss) {
        return show(title, text, null, yes, no, onYes, onNo, onDismiss);
    }

    /**
     * The window with the content (e.g. fields) under the text. Called off the render thread (as
     * the account's tasks do), it is shown on the render thread and null is returned.
     */
    private Table show(final CharSequence title, final CharSequence text, final Actor content, final CharSequence yes,
            final CharSequence no, final Runnable onYes, final Runnable onNo, final Runnable onDismiss) {
        if (later(() -> show(title, text, content, yes, no, onYes, onNo, onDismiss))) {
            return null;
        }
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
        // A press on the window stops before the shade, which would else take the click as one
        // beside the window (the touch-up goes to every listener the press reached).
        window.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.stop();
                return false;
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
        if (content != null) {
            window.add(content).colspan(2).padBottom(16f).row();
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

    /** Hands the task to the render thread when the caller runs elsewhere; true if it did. */
    private static boolean later(Runnable task) {
        if (GameContext.isRenderThread()) {
            return false;
        }
        MainThreadScheduler.post(task);
        return true;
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

    /** The sell dialog: the PvP convert dialog's form under the sell title (null texts take its own), selling. */
    public void showSellDialog(CharSequence title, CharSequence text, CharSequence ok) {
        new pw.mirivia.ui.actions.PvpInputDialog(title != null ? title : Strings.PVP_SELL_PVP_BALANCE.get(), true);
    }

    public void showError(CharSequence error) {
        showMessage(null, error, Strings.OK.get());
    }

    public void showLoading() {
        if (later(this::showLoading)) {
            return;
        }
        if (loading == null) {
            Table window = show(null, null, null, null, null, null, null);
            window.add(new pw.mirivia.ui.widgets.RegionImage(GameTexture.SPINNER2.getRegion()));
            loading = window.getParent();
        }
    }

    public void hideLoading() {
        if (later(this::hideLoading)) {
            return;
        }
        if (loading != null) {
            loading.remove();
            open.removeValue(loading, true);
            loading = null;
        }
    }

    public void closeProgress() {
        hideLoading();
    }

    /** The account's login: the account id and its password, OK and Cancel. */
    public void showLogin() {
        showLogin(null);
    }

    /** The login, saying that what the player asked for needs it. */
    public void showLoginRequired() {
        showLogin(Strings.PVP_NOT_LOGINED.get());
    }

    /**
     * OK posts the login; on success the window closes and the account page shows the account. A
     * refused login shows the server's message.
     */
    private void showLogin(final CharSequence text) {
        if (later(() -> showLogin(text))) {
            return;
        }
        final TextInputField id = new TextInputField(GameContext.settings().getPlayerId(), TextRenderer.MENU,
                ColorPalette.TEXT, Strings.DONATE_ID.get());
        final TextInputField pass = new TextInputField("", TextRenderer.MENU, ColorPalette.TEXT,
                Strings.PASSWORD.get(), true);
        Table fields = new Table();
        fields.add(new TextLabel(Strings.DONATE_ID.get(), TextRenderer.MENU, 20f, ColorPalette.TEXT)).right();
        fields.add(id).width(260f).pad(6f).row();
        fields.add(new TextLabel(Strings.PASSWORD.get(), TextRenderer.MENU, 20f, ColorPalette.TEXT)).right();
        fields.add(pass).width(260f).pad(6f);
        final Actor[] window = new Actor[1];
        Runnable onOk = () -> {
            final ResultFuture result = GameContext.account().logIn(id.getText().trim(), pass.getText());
            result.setCallback(() -> {
                if (result.getResult() != null) {
                    showError((String) result.getResult());
                    return;
                }
                window[0].remove();
                open.removeValue(window[0], true);
                GameContext.navigator().refreshAccount();
            });
        };
        window[0] = show("Log in", text, fields, Strings.OK.get(), Strings.CANCEL.get(), onOk, this::close, this::close)
                .getParent();
        window[0].getStage().setKeyboardFocus(id);
    }

    /** A window of the caller's over the current screen, closed as the dialogs are. */
    public void showWindow(Actor window) {
        open.add(window);
        GameContext.getInstance().getWindowManager().showWindow(window, false);
    }

    /** One button per choice, in order, and Cancel; a choice closes the window and runs its task. */
    public void showChoice(CharSequence title, OrderedMap<String, Runnable> choices) {
        Table list = new Table();
        for (ObjectMap.Entry<String, Runnable> choice : choices) {
            final Runnable task = choice.value;
            list.add(button(choice.key, () -> {
                close();
                task.run();
            }, GameTexture.BLUE_BUTTON)).pad(4f).row();
        }
        show(title, null, list, null, Strings.CANCEL.get(), null, this::close, this::close);
    }

    /**
     * The texture's middle square in a view that pans and zooms it; OK keeps the square as it stands
     * (getPreviewRegion) and runs the task, a click beside the view closes it.
     */
    public void showImagePreview(Texture texture, final Runnable onAccept) {
        int side = Math.min(texture.getWidth(), texture.getHeight());
        final RemovableActor[] frame = new RemovableActor[1];
        ZoomableRegion view = new ZoomableRegion(new TextureRegion(texture, (texture.getWidth() - side) / 2,
                (texture.getHeight() - side) / 2, side, side), region -> {
                    previewRegion = region;
                    frame[0].remove();
                    onAccept.run();
                });
        frame[0] = new RemovableActor(view);
        showWindow(frame[0]);
        frame[0].getStage().setScrollFocus(view);
    }

    /** The square the image preview was accepted with. */
    public TextureRegion getPreviewRegion() {
        return previewRegion;
    }

    /** The account page (the menu of the account and its donate pages). */
    public void showMenu() {
        GameContext.navigator().openAccount();
    }

    /** Closes the dialog opened last. */
    public void close() {
        if (later(this::close)) {
            return;
        }
        // A window that removed itself (the image preview, the skin test) is passed over.
        while (open.size > 0) {
            Actor top = open.pop();
            if (top == loading) {
                loading = null;
            }
            if (top.getStage() != null) {
                top.remove();
                return;
            }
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
        if (later(this::closeAll)) {
            return;
        }
        while (open.size > 0) {
            close();
        }
    }

    public void hideAll() {
        closeAll();
    }
}
