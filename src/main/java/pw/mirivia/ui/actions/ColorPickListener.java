/*
 * Handles a click on one color button. It writes its color into the game settings and then removes
 * the ColorChooser popup that owns it. Each instance is tied to exactly one color.
 */
package pw.mirivia.ui.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.PlayerColor;

final class ColorPickListener extends ClickListener {
	
	private ColorChooser owner;
	private PlayerColor color;
	
	ColorPickListener(ColorChooser owner, PlayerColor color) {
		this.owner = owner;
		this.color = color;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameContext.getSettings().setColor(color);
		owner.remove();
	}
	
}
