/*
 * Reload action for a clan row's icon: each run recomputes which texture region to show and pushes
 * it into the row's image.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pw.mirivia.ui.widgets.RegionImage;
import pw.mirivia.nicklists.Clan;
import pw.mirivia.nicklists.PlayerSkin;

final class ClanIconRefresher implements Runnable {
	private Clan clan;
	private PlayerSkin skin;
	private RegionImage icon;

	ClanIconRefresher(FavouritesPanel self, Clan clan, PlayerSkin skin, RegionImage icon) {
		this.clan = clan;
		this.skin = skin;
		this.icon = icon;
	}

	@Override public final void run() {
		TextureRegion region;

		region = clan.getIcon();

		// A cached skin's icon wins only when that skin is loaded or animated; otherwise, and when
		// no cached skin exists, the clan's own icon stays.
		if(skin != null) {
			if(skin.isLoaded() || skin.isAnimated())
				region = skin.getIcon();
			else
				region = clan.getIcon();
		}

		icon.setRegion(region);
	}
}
