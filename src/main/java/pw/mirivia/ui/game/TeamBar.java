package pw.mirivia.ui.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.Align;

/**
 * A team's bar on the game screen: a frame filled to the team's percentage, in the team's colour,
 * with the team's score as its label. Ops 122/123 fill it with the player's level as the label
 * (a click shows the level's info).
 */
public class TeamBar extends Widget {
    private static Texture white;
    private final BitmapFont font;
    private final Color fill;
    private String label = "";
    private int percent;

    public TeamBar(BitmapFont font, Color fill) {
        this.font = font;
        this.fill = fill;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Fills the bar to percent (0 to 100) of its width and shows it; the maximum is the server's
     * and is not shown.
     */
    public void setProgress(int percent, int maximum) {
        this.percent = percent;
        setVisible(true);
    }

    @Override
    public float getPrefWidth() {
        return 200f;
    }

    @Override
    public float getPrefHeight() {
        return 20f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new Texture(pixmap);
            pixmap.dispose();
        }
        Color old = batch.getColor().cpy();
        batch.setColor(0.2f, 0.2f, 0.2f, 0.6f * parentAlpha);
        batch.draw(white, getX(), getY(), getWidth(), getHeight());
        batch.setColor(fill.r, fill.g, fill.b, parentAlpha);
        batch.draw(white, getX(), getY(), getWidth() * percent / 100f, getHeight());
        batch.setColor(old);
        font.draw(batch, label, getX(), getY() + getHeight() * 0.75f, getWidth(), Align.center, false);
    }
}
