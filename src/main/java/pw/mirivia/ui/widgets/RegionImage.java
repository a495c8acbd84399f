package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.g.Anchor;

/**
 * An image that can hold other actors. It is as big as its region until a size is set, tinted by
 * its colour, darkened while highlighted, and runs its action on a click. A reload action, if set,
 * runs every frame so the image can follow a region that loads later. ImageActor, ImageGroup,
 * IconButton and ImageButton are this widget under other names.
 */
public class RegionImage extends Group {
    private TextureRegion region;
    private boolean highlighted;
    private Runnable action;
    private Runnable reloadAction;

    public RegionImage(TextureRegion region) {
        this(region, 0, 0);
    }

    public RegionImage(TextureRegion region, float x, float y) {
        this.region = region;
        if (region != null) {
            setSize(region.getRegionWidth(), region.getRegionHeight());
        }
        setPosition(x, y);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
        if (region != null && getWidth() == 0 && getHeight() == 0) {
            setSize(region.getRegionWidth(), region.getRegionHeight());
        }
    }

    public TextureRegion getRegion() {
        return region;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /** The action a click runs. */
    public void setAction(Runnable action) {
        this.action = action;
    }

    public void setOnClick(Runnable action) {
        setAction(action);
    }

    /** An action run every frame, e.g. to pick up the region once it has loaded. */
    public void setReloadAction(Runnable reloadAction) {
        this.reloadAction = reloadAction;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (reloadAction != null) {
            reloadAction.run();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (region != null) {
            Color color = getColor();
            Color tint = highlighted ? Anchor.HOVER : Color.WHITE;
            batch.setColor(color.r * tint.r, color.g * tint.g, color.b * tint.b, color.a * parentAlpha);
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                    getScaleY(), getRotation());
            batch.setColor(Color.WHITE);
        }
        super.draw(batch, parentAlpha);
    }
}
