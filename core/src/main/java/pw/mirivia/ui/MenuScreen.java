package pw.mirivia.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * The main menu: the title, a first panel with one button for each part the program offers, and
 * a second panel that shows what a part reports back (a failure, a list to choose from).
 */
public class MenuScreen extends Table {
    private final BitmapFont font = new BitmapFont();
    private final TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
    public final Table firstPanel = new Table();
    public final Table secondPanel = new Table();

    public MenuScreen() {
        setFillParent(true);
        buttonStyle.font = font;
        buttonStyle.fontColor = Color.WHITE;
        buttonStyle.overFontColor = Color.GOLD;
        Label title = new Label("MiriVia", new Label.LabelStyle(font, Color.WHITE));
        title.setFontScale(3f);
        add(title).padBottom(40f).row();
        add(firstPanel).row();
        add(secondPanel).padTop(20f);
        addButton("Quit", new Runnable() {
            @Override
            public void run() {
                Gdx.app.exit();
            }
        });
    }

    /**
     * Adds a button under the others in the first panel that runs the action when clicked.
     */
    public TextButton addButton(String text, final Runnable action) {
        TextButton button = new TextButton(text, buttonStyle);
        button.getLabel().setFontScale(1.6f);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                action.run();
            }
        });
        firstPanel.add(button).pad(8f).row();
        return button;
    }

    /**
     * Shows the first panel again, or hides it, and lays the menu out anew; the second panel shows
     * while it holds something.
     */
    public void update(boolean showButtons) {
        firstPanel.setVisible(showButtons);
        secondPanel.setVisible(secondPanel.hasChildren());
        invalidateHierarchy();
    }
}
