/*
 * Reload action for a skin row's icon in the clans and skins section. Each run re-picks the region
 * from the account skin or its cached copy and sets it on the image.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pw.mirivia.ui.widgets.RegionImage;
import pw.mirivia.nicklists.PlayerSkin;

final class SkinIconRefresher implements Runnable {
	private PlayerSkin skin;
	private PlayerSkin fallbackSkin;
	private RegionImage icon;

	SkinIconRefresher(FavouritesPanel self, PlayerSkin skin, PlayerSkin skull, RegionImage icon) {
		this.skin = skin;
		this.fallbackSkin = skull;
		this.icon = icon;
	}

	@Override public final void run() {
		TextureRegion region;

		region = skin.getIcon();

		// The cached copy is used only when loaded or animated; otherwise, or when no copy was
		// found, the account skin's own icon is shown.
		if(fallbackSkin != null) {
			if(fallbackSkin.isLoaded() || fallbackSkin.isAnimated())
				region = fallbackSkin.getIcon();
			else
				region = skin.getIcon();
		}

		icon.setRegion(region);
	}
}
