package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import pw.mirivia.core.GameContext;
import pw.mirivia.g.GameTexture;
import pw.mirivia.resources.Strings;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.ui.widgets.ImageActor;
import pw.mirivia.ui.widgets.LabelButton;

/**
 * The image preview: a square region of a texture that the pointer pans and the wheel or a pinch
 * zooms (RegionPanListener), and OK, which hands the region as it stands to the callback.
 */
public class ZoomableRegion extends Group {
    final OrthographicCamera camera = GameContext.display().camera();
    final TextureRegion region;
    final RegionCallback callback;
    float zoom;
    float lastDistance;

    public ZoomableRegion(TextureRegion region, RegionCallback callback) {
        this.region = region;
        this.callback = callback;
        setSize(440f, 530f);
        ImageActor panel = new ImageActor(GameTexture.PANEL.getRegion());
        panel.setSize(getWidth(), getHeight());
        panel.setColor(new Color(0.15f, 0.15f, 0.2f, 1f));
        panel.addListener(new PlaceholderClickListener(this));
        addActor(panel);
        // The image draws the region object itself, so it shows each pan and zoom.
        ImageActor image = new ImageActor(region, 20f, 90f);
        image.setSize(400f, 400f);
        image.addListener(new DisabledClickListener(this));
        addActor(image);
        LabelButton ok = new LabelButton(Strings.OK.get(), TextRenderer.MENU, 24f, Color.WHITE,
                GameTexture.GREEN_BUTTON.getRegion(), 130f, 20f);
        ok.setSize(180f, 50f);
        ok.setOnClick(new RegionCallbackTask(this));
        addActor(ok);
        addListener(new RegionPanListener(this));
    }
}
