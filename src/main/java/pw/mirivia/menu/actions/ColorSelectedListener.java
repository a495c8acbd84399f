package pw.mirivia.menu.actions;

import com.badlogic.gdx.graphics.Color;

/**
 * Told which palette colour the player picked in a colour picker: its palette index and colour.
 */
interface ColorSelectedListener {
    void onColorSelected(int index, Color color);
}
