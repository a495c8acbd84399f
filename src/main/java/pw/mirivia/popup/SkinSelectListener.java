/*
 * Handles a click on a skin row by logging in under that skin. It copies the skin's name and
 * password into settings, updates the local player's name, closes the panel and restarts the
 * screen, then sends a login only while connected.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;
import pw.mirivia.cell.PlayerEntity;
import pw.mirivia.net.PacketSender;
import pw.mirivia.nicklists.PlayerSkin;

final class SkinSelectListener extends ClickListener {
	private PlayerSkin skin;
	private FavouritesPanel panel;

	SkinSelectListener(FavouritesPanel panel, PlayerSkin skin) {
		super();
		this.panel = panel;
		this.skin = skin;
	}

	@Override public final void clicked(InputEvent event, float x, float y) {
		// Unlike the clan listeners, the skin name is used as the nick unchanged.
		GameContext.settings().setNick(skin.getName());
		GameContext.settings().setPassword(skin.getPassword());

		PlayerEntity.updateLocalName(GameContext.settings().getNick());

		panel.remove();
		
		GameContext.screen().restart();
		
		if(GameContext.connection().isConnected()) {
			PacketSender.sendLogin(GameContext.settings().getNick(), GameContext.settings().getPassword(), GameContext.settings().getProfile().getId());
		}
	}
}
