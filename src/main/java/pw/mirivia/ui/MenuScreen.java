package pw.mirivia.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;

import pw.mirivia.g.GameTexture;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * The main menu: the title, a first panel with one button for each part the program offers, and
 * a second panel that shows what a part reports back (a failure, a list to choose from).
 */
public class MenuScreen extends Table {
    public final Table firstPanel = new Table();
    public final Table secondPanel = new Table();

    public MenuScreen() {
        setFillParent(true);
        TextLabel title = new TextLabel("MiriVia", TextRenderer.MENU, 48f, ColorPalette.TEXT);
        add(title).padBottom(20f).row();
        add(firstPanel).row();
        add(secondPanel).padTop(20f);
        final ServerListPanel play = new ServerListPanel(this);
        addButton("Play", new Runnable() {
            @Override
            public void run() {
                play.showModes();
            }
        });
    }

    /**
     * Adds a button under the others in the first panel that runs the action when clicked.
     */
    public HoverTarget addButton(String text, final Runnable action) {
        HoverTarget button = new HoverTarget(text, TextRenderer.MENU, 24f, ColorPalette.TEXT,
                GameTexture.BLUE_BUTTON.getRegion());
        button.setSize(300f, 44f);
        button.setOnClick(action);
        firstPanel.add(button).pad(4f).row();
        return button;
    }

    /**
     * Shows the first panel again, or hides it, and lays the menu out anew; the second panel shows
     * while it holds something.
     */
    public void update(boolean showButtons) {
        firstPanel.setVisible(showButtons);
        // A hidden panel gives up its room, so the second one stands under the title.
        getCell(firstPanel).height(showButtons ? Value.prefHeight : Value.zero);
        secondPanel.setVisible(secondPanel.hasChildren());
        invalidateHierarchy();
    }
}
