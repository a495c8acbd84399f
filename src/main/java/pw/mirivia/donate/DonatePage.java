package pw.mirivia.donate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;

import pw.mirivia.core.Deferred;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.Settings;
import pw.mirivia.g.GameTexture;
import pw.mirivia.online.skincache.SkinCache;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.ui.widgets.ImageActor;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * A donate page as the account page shows it: the account's balance over the page's panels
 * (table, scrolled), each panel an icon, a title and what the page puts in it, then the price and
 * the submit button. The pages build their panels with the helpers below.
 */
public class DonatePage extends Table {
    final Color mainColor = new Color(0.2f, 0.3f, 0.6f, 1f);
    final Color passwordColor = new Color(0.45f, 0.25f, 0.55f, 1f);
    final Color invisibleColor = new Color(0.2f, 0.45f, 0.45f, 1f);
    final Color rotatingColor = new Color(0.6f, 0.4f, 0.15f, 1f);
    final Color priceColor = new Color(1f, 0.84f, 0f, 1f);
    final Table table = new Table();
    final TextLabel coinsLabel = new TextLabel("0", TextRenderer.MENU_ROUNDED, 40f, priceColor);
    final Keyboard keyboard = new Keyboard();
    private final ScrollPane scroll = new ScrollPane(table);

    public DonatePage() {
        // The wheel scrolls the panels while the pointer is over the page.
        addListener(new InputListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                if (pointer == -1) {
                    getStage().setScrollFocus(scroll);
                }
            }
        });
    }

    /** Gives a field the keyboard. */
    static final class Keyboard {
        void focus(TextField field) {
            field.getStage().setKeyboardFocus(field);
        }
    }

    /** The base content: the account's balance above the panels. */
    public void build() {
        clearChildren();
        coinsLabel.setText(String.valueOf(GameContext.account().getBalance()));
        Table coins = new Table();
        coins.add(new ImageActor(GameTexture.DONATE_COIN1.getRegion())).size(48f).padRight(10f);
        coins.add(coinsLabel);
        add(coins).padBottom(10f).row();
        scroll.setScrollingDisabled(true, false);
        add(scroll).grow();
    }

    /** Frees what the page holds; the pages free their picked image. */
    public void release() {
    }

    /** What a confirmed submit does: the pages buy or change. */
    protected void onConfirm() {
    }

    /** A panel in the colour: the icon and the title at its left. */
    ImageActor createPanel(TextureRegion icon, String title, Color color) {
        ImageActor panel = new ImageActor(GameTexture.DONATE_MENU_ITEM.getRegion());
        panel.setSize(700f, 90f);
        panel.setColor(color);
        ImageActor image = new ImageActor(icon, 10f, 5f);
        image.setSize(80f, 80f);
        image.setName("icon");
        panel.addActor(image);
        panel.addActor(new TextLabel(title, TextRenderer.MENU, 24f, Color.WHITE, 100f, 30f));
        return panel;
    }

    /** A panel with a second line: the sticker set's title under the panel's. */
    ImageActor createStickerPanel(TextureRegion icon, String title, String subtitle, Color color) {
        ImageActor panel = createPanel(icon, title, color);
        panel.addActor(new TextLabel(subtitle, TextRenderer.MENU, 20f, priceColor, 400f, 30f));
        return panel;
    }

    /** The submit button: Buy for a new item, Apply for a change (or the label given). */
    ImageActor createSubmitButton(boolean isNew, CharSequence label) {
        ImageActor button = new ImageActor(GameTexture.DONATE_BUY.getRegion());
        button.setSize(300f, 70f);
        button.setColor(0.2f, 0.6f, 0.25f, 1f);
        TextLabel text = new TextLabel(label != null ? label : isNew ? "Buy" : "Apply", TextRenderer.MENU, 30f, Color.WHITE);
        text.setPosition(150f, 35f, Align.center);
        button.addActor(text);
        return button;
    }

    /**
     * The player picks an image file (the platform's file picker); the deferred gets its texture on
     * the render thread, or null when nothing was picked or the file is no image.
     */
    void requestImage(final Deferred deferred) {
        Settings file = GameContext.getInstance().getDeviceInfo().importSettings();
        if (file == null) {
            deferred.set(null);
            return;
        }
        try {
            final Pixmap pixmap = new Pixmap(file.getContent(), 0, file.getContent().length);
            Gdx.app.postRunnable(() -> deferred.set(new Texture(pixmap)));
        } catch (GdxRuntimeException e) {
            Gdx.app.error("requestImage", "not an image", e);
            deferred.set(null);
        }
    }

    /**
     * The picked image's chosen square as the page's skin texture (512x512); the picked image and
     * the page's previous skin texture, if any, are freed.
     */
    static Texture crop(TextureRegion region, Texture previous) {
        if (previous != null) {
            previous.getTextureData().consumePixmap().dispose();
            previous.dispose();
        }
        Texture picked = region.getTexture();
        Texture skin = SkinCache.cropTo512(picked.getTextureData().consumePixmap(), region.getRegionX(),
                region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());
        picked.dispose();
        return skin;
    }

    /** The typed text without the spaces around it. */
    static String normalizeInput(String text) {
        return text.trim();
    }
}
