package pw.mirivia.menu.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.assets.SpriteId;
import pw.mirivia.core.AppConfig;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.LabelText;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.ui.widgets.ImageButton;
import pw.mirivia.ui.widgets.LabelButton;

/**
 * A colour picker the settings window opens over itself for one of its colour dots: the 256
 * colours of the palette as dots on a panel, and a back button. A picked colour goes to the
 * picker's listener and closes the picker; the settings window is the active window again.
 */
class ColorPickerWindow extends Group {
    private static final int COLUMNS = 16;
    private static final float DOT = 30;

    private final SettingsWindow screen;

    ColorPickerWindow(final SettingsWindow screen, final ColorSelectedListener listener) {
        this.screen = screen;
        OrthographicCamera camera = AppConfig.getSprites().getCamera();
        // Dims and catches every click outside the panel, as the settings window's backdrop does.
        ImageButton glow = new ImageButton(SpriteId.GLOW.region(), -5000, -5000);
        glow.setSize(camera.viewportWidth + 10000, camera.viewportHeight + 10000);
        glow.setColor(Color.BLACK);
        glow.addListener(new BackdropClickListener(screen));
        addActor(glow);
        // Dots shrink on a low view, so the panel with its top row and Back fits in it.
        float dotSize = Math.min(DOT, (camera.viewportHeight - 140) / COLUMNS);
        float width = COLUMNS * dotSize + 40;
        float height = COLUMNS * dotSize + 130;
        float left = camera.position.x - width / 2;
        float bottom = camera.viewportHeight / 2 - height / 2;
        ImageButton panel = new ImageButton(SpriteId.WINDOW2.region(), left, bottom);
        panel.setSize(width, height);
        panel.addListener(new PanelClickListener(screen));
        addActor(panel);
        for (int i = 0; i < 256; i++) {
            int[] rgb = ColorPalette.getRgb(i);
            final int index = i;
            final Color color = new Color(rgb[0] / 255f, rgb[1] / 255f, rgb[2] / 255f, 1f);
            ImageButton dot = new ImageButton(SpriteId.CIRCLED_BLOB.region(), left + 20 + i % COLUMNS * dotSize,
                    bottom + height - 20 - dotSize - i / COLUMNS * dotSize);
            dot.setSize(dotSize - 2, dotSize - 2);
            dot.setColor(color);
            dot.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    listener.onColorSelected(index, color);
                    remove();
                }
            });
            addActor(dot);
        }
        LabelButton back = new LabelButton(LabelText.BACK.text(), TextRenderer.MENU, 40, Color.WHITE,
                SpriteId.AVERAGE_BLUE_BUTTON.region());
        back.setPosition(camera.position.x - back.getWidth() / 2, bottom + 15);
        back.addHandler(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        });
        addActor(back);
    }

    @Override
    public boolean remove() {
        AppConfig.getWindowManager().getMenuBar().setActiveWindow(screen);
        return super.remove();
    }
}
