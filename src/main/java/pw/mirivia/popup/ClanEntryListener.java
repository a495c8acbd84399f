/*
 * Handles a click on a clan row by making that clan the current login. It stores the clan's name
 * and password in settings, refreshes the local player's name, closes the panel and restarts the
 * screen, then sends a login only if a connection is already open.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;
import pw.mirivia.cell.PlayerEntity;
import pw.mirivia.net.PacketSender;
import pw.mirivia.nicklists.Clan;

final class ClanEntryListener extends ClickListener {
	private Clan clan;
	private FavouritesPanel panel;

	ClanEntryListener(FavouritesPanel panel, Clan clan) {
		super();

		this.panel = panel;
		this.clan = clan;
	}

	@Override public final void clicked(InputEvent event, float x, float y) {
		// The stored nick is the clan name with the literal suffix "name" appended, and the login
		// below reads it back from settings rather than recomputing it.
		GameContext.settings().setNick(clan.getName() + "name");
		GameContext.settings().setPassword(clan.getPassword());

		PlayerEntity.updateLocalName(GameContext.settings().getNick());

		panel.remove();

		GameContext.screen().restart();
		
		if(GameContext.connection().isConnected()) {
			PacketSender.sendLogin(GameContext.settings().getNick(), GameContext.settings().getPassword(), GameContext.settings().getProfile().getId());
		}
	}
}
