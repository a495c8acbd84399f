/*
 * Makes a centred title label as wide as the panel and places it near the top. It then gives a
 * top-aligned Table all the height below the title. Both become children of the image.
 */
package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.Strings;
import pw.mirivia.resources.TextRenderer;

/** A panel: a background image with a title at its top and a Table for its rows below the title. */
public class TitledPanel extends RegionImage {
    private static final float TITLE_SIZE = 30;

    private final Table table = new Table();

    public TitledPanel(TextureRegion background, Strings title) {
        super(background);
        TextLabel titleLabel = new TextLabel(title.get(), TextRenderer.MENU, TITLE_SIZE, ColorPalette.TEXT);
        titleLabel.setWidth(getWidth());
        titleLabel.setAlignment(Align.center);
        // The title's top sits 10 units below the panel's top: with a panel 400 high and a label
        // 36 high, its y is 354, which also becomes the table's height.
        titleLabel.setPosition(0, getHeight() - titleLabel.getHeight() - 10);
        table.align(Align.top);
        table.setBounds(0, 0, getWidth(), titleLabel.getY());
        addActor(titleLabel);
        addActor(table);
        setColor(Color.WHITE);
    }

    public Table getTable() {
        return table;
    }
}
