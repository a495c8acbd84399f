package pw.mirivia.popup;

import pw.mirivia.nicklists.PlayerSkin;
import pw.mirivia.ui.widgets.RegionImage;

/**
 * Reload action for a saved nick's row: shows the icon of the skin the lists give that nick.
 */
final class SavedSkinIconUpdater implements Runnable {
	private RegionImage icon;
	private PlayerSkin skin;

	SavedSkinIconUpdater(FavouritesPanel self, RegionImage icon, PlayerSkin skin) {
		this.icon = icon;
		this.skin = skin;
	}

	@Override public final void run() {
		icon.setRegion(skin.getIcon());
	}
}
