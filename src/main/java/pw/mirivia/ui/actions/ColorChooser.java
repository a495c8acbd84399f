/*
 * Builds a popup that lists one button for every PlayerColor value. Each button gets its own
 * ColorPickListener, which stores the chosen color and closes this popup. The buttons are added
 * top to bottom in the order of PlayerColor.values().
 */
package pw.mirivia.ui.actions;

import pw.mirivia.core.PlayerColor;
import pw.mirivia.g.Anchor;
import pw.mirivia.g.FontStyle;
import pw.mirivia.g.GameTexture;
import pw.mirivia.g.TextKey;
import pw.mirivia.ui.widgets.LabelButton;

/**
 * Popup window which asks the player to choose a color.
 */
public final class ColorChooser extends ColorPopupBase {

	
	public ColorChooser() {
		super(TextKey.CHOOSE_COLOR);
	}
	
	@Override
	protected void fillTable() {
		for(PlayerColor color : PlayerColor.values()) {
			// The x position is the popup's x minus half the width of the SPINNER1 region, while
			// the button itself draws the SPINNER2 region.
			LabelButton button = new LabelButton(color.toString(), FontStyle.MENU, 
					40f, Anchor.CENTER, GameTexture.SPINNER2.getRegion(),
					popup.position.x - GameTexture.SPINNER1.getRegion().getRegionWidth()/2, 0f);
			button.applyLayout();
			table.add(button);
			// Calling row() after every add puts each color on its own row.
			table.row();
			button.addListener(new ColorPickListener(this, color));
		}
	}
	
}
