/*
 * Click handler for a saved-nick row that logs in with the stored pair. It copies the entry into
 * settings, updates the local player's name, closes the panel and restarts the screen. A login
 * packet is sent only if the connection is open.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Map;

import pw.mirivia.core.GameContext;
import pw.mirivia.cell.PlayerEntity;
import pw.mirivia.net.PacketSender;

final class FavouriteSelectListener extends ClickListener {
	private Map.Entry entry;
	private FavouritesPanel panel;

	FavouriteSelectListener(FavouritesPanel panel, Map.Entry entry) {
		super();
		this.panel = panel;
		this.entry = entry;
	}

	@Override public final void clicked(InputEvent event, float x, float y) {
		// The map key is the nick and the value is its password; both come from a raw Map.Entry
		// and are cast to String.
		GameContext.settings().setNick((String)entry.getKey());
		GameContext.settings().setPassword((String)entry.getValue());

		PlayerEntity.updateLocalName(GameContext.settings().getNick());

		panel.remove();
		GameContext.screen().restart();
		
		if(GameContext.connection().isConnected()) {
			PacketSender.sendLogin(GameContext.settings().getNick(), GameContext.settings().getPassword(), GameContext.settings().getProfile().getId());
		}
	}
}
