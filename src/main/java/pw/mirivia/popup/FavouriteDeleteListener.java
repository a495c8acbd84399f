/*
 * Deletes one saved nick when its delete icon is clicked. The entry is removed from settings by
 * its key, the row actor is taken off the table, and the panel is relaid out.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Map;

import pw.mirivia.core.GameContext;
import pw.mirivia.ui.widgets.HoverTarget;

final class FavouriteDeleteListener extends ClickListener {
	private Map.Entry entry;
	private HoverTarget row;
	private FavouritesPanel panel;

	FavouriteDeleteListener(final FavouritesPanel panel, final Map.Entry entry, final HoverTarget row) {
		super();
		this.panel = panel;
		this.entry = entry;
		this.row = row;
	}

	@Override public final void clicked(InputEvent event, float x, float y) {
		GameContext.settings().removeSavedNick((String)entry.getKey());

		row.remove();

		// Called after the row is removed, so the relayout runs without that row.
		panel.relayout();
	}
}
