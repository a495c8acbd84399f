/*
 * Builds a full-screen chooser of names to play under. populate fills one scrolling table in
 * order: favourites, then the account's clans and skins, then nicks saved in settings. Each row is
 * a HoverTarget with a placeholder icon and a click listener that stores that row's name and
 * password and logs in. Icon reload actions reapply the same cached-skin rule, act repositions the
 * background, title, scroll pane and bottom icon each frame from the camera, and removing the
 * panel first runs the optional close action.
 */
package pw.mirivia.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.utils.Array;

import java.util.Map;

import pw.mirivia.core.Platform;
import pw.mirivia.core.GameContext;
import pw.mirivia.assets.Assets;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.FontKey;
import pw.mirivia.resources.Strings;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.RegionImage;
import pw.mirivia.nicklists.Clan;
import pw.mirivia.nicklists.PlayerSkin;

public final class FavouritesPanel extends PanelBase {
	/**
	 * Optional callback run by remove before the panel is detached; null means nothing extra runs.
	 */
	private Runnable closeAction;

	public FavouritesPanel() {
		super(Strings.CHOOSE_NAME);
	}

	@Override protected final void populate() {
		FavouritesPanel self;
		HoverTarget favs;
		RegionImage donations;
		RegionImage donationSlot;
		int c;
		Array<Clan> clans;
		Array<PlayerSkin> skins;
		
		// Rows are appended top to bottom, so the order of the sections below fixes their order on
		// screen.
		self = this;

		(favs = new HoverTarget(Strings.FAVOURITES.get(), FontKey.GAME, 40, Color.WHITE, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);
		// The header is white and keeps white on hover, so it does not change when the pointer
		// passes over it.
		favs.setColor(Color.WHITE);
		favs.setHoverColor(Color.WHITE);
		(donations = new RegionImage(Assets.DONATE_FAVOURITE_SKIN.get())).setSize(48, 48);
		// The section icon is 48 by 48 at (100, 15) inside the header, over a tinted slot at (32,
		// 10) that is 60 high.
		donations.setX(100);
		donations.setY(15);

		(donationSlot = new RegionImage(Assets.DONATE_MENU_BUTTON.get())).setColor(ColorPalette.BUTTON_TINT);
		donationSlot.setX(32);
		donationSlot.setY(10);
		donationSlot.setHeight(60);

		favs.addActor(donations);
		favs.addActor(donationSlot);

		// The icon was added before the slot, so toFront is needed to draw it on top.
		donations.toFront();

		// Calling row after each add ends the table row, so every header and entry gets a line of
		// its own.
		self.content.add(favs);
		self.content.row();

		// add clan favs

		c = 0;

		// c counts favourite rows from both lists and decides whether the empty notice appears;
		// skin favourites and that notice are built only inside this branch, so with no clan list
		// the section is just its header.
		if((clans = GameContext.account().getClans()) != null) {
			for(final Clan clan :clans) {
				final HoverTarget row;

				// Only clans flagged as favourite get a row, labelled with the suffix " (clan)".
				if(clan.isFavourite()) {
					(row = new HoverTarget(clan.getName() + " (clan)", FontKey.GAME, 40, ColorPalette.ITEM_TEXT, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);

					final PlayerSkin skin;
					TextureRegion region;
					RegionImage icon;
					
					// The skin cache is looked up by clan name; a hit may supply the icon instead
					// of the clan's own.
					skin = GameContext.skinCache().find(clan.getName());

					region = clan.getIcon();

					// prefer the cached skin's icon when it is usable
					if(skin != null) {
						if(skin.isLoaded() || skin.isAnimated())
							region = skin.getIcon();
						else
							region = clan.getIcon();
					}

					(icon = new RegionImage(Assets.BLOB.get())).setSize(76, 76);
					// The image starts on the BLOB asset at 76 by 76, then takes the chosen
					// region; its reload action can replace the region later using the same rule.
					icon.setRegion(region);
					icon.setReloadAction(new ClanIconUpdater(self, clan, skin, icon));
					icon.setX(40);

					row.addActor(icon);

					self.content.add(row);
					self.content.row();

					c ++;

					// A click anywhere on the row logs in as this clan.
					row.addListener(new ClanSelectListener(self, clan));
				}
			}

			// add skin favs

			if((skins = GameContext.account().getSkins()) != null) {
				for(final PlayerSkin skin :skins) {
					HoverTarget row;

					// Favourite skins follow the clans in the same section, with the cache looked
					// up by skin name and its icon preferred when loaded or animated.
					if(skin.isFavourite()) {
						(row = new HoverTarget(skin.getName(), FontKey.GAME, 40, ColorPalette.ITEM_TEXT, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);

						final PlayerSkin skull;
						TextureRegion region;
						RegionImage icon;
						
						skull = GameContext.skinCache().find(skin.getName());

						region = skin.getIcon();

						if(skull != null) {
							if(skull.isLoaded() || skull.isAnimated())
								region = skull.getIcon();
							else
								region = skin.getIcon();
						}

						(icon = new RegionImage(Assets.BLOB.get())).setSize(76, 76);
						icon.setRegion(region);
						icon.setReloadAction(new SkinIconUpdater(self, skin, skull, icon));
						icon.setX(40);

						row.addActor(icon);

						self.content.add(row);
						self.content.row();

						c ++;

						row.addListener(new SkinSelectListener(self, skin));
					}
				}

				// c still 0 after both loops means no favourite came from either list, so the
				// NO_FAVS notice is shown at the smaller size of 30.
				if(c == 0) {
					HoverTarget text;

					(text = new HoverTarget(Strings.NO_FAVS.get(), FontKey.GAME, 30, ColorPalette.ITEM_TEXT, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);

					self.content.add(text);
					self.content.row();
				}
			}
		}

		// Both further sections are added after the favourites whatever happened above.
		addClanAndSkinRows();

		addSavedRows();
	}

	/**
	 * Layout is recomputed every frame from the camera, so it follows viewport size and position
	 * changes.
	 */
	@Override public final void act (float delta) {
		FavouritesPanel self;
		super.act(delta);

		self = this;

		// The background starts 100 px left of and below the origin and is 200 px larger than the
		// viewport, covering 100 px past each edge.
		self.background.setPosition(-100, -100);
		self.background.setSize(self.camera.viewportWidth + 200, self.camera.viewportHeight + 200);

		// The title is centred on the camera's x and sits 20 px below the top of the viewport.
		self.title.setPosition(self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, self.camera.viewportHeight - Assets.SPINNER1.get().getRegionHeight() - 20);

		// setBounds supplies the x and width; its height and y are replaced by the next two lines.
		self.scrollPane.setBounds(self.camera.position.x - Assets.SPINNER2.get().getRegionWidth() / 2, self.title.getY() - self.content.getMinHeight(), Assets.SPINNER2.get().getRegionWidth(), self.content.getMinHeight());
		// Height is the content's minimum height capped at viewportHeight - 135; for example,
		// content 900 high in a 720 viewport gives 585, while content 300 high keeps 300.
		self.scrollPane.setHeight(Math.min(self.content.getMinHeight(), self.camera.viewportHeight - 135));
		// The pane's top ends at title y + 1, so it overlaps the title's bottom edge by one pixel.
		self.scrollPane.setY(self.title.getY() - Math.min(self.content.getMinHeight(), self.camera.viewportHeight - 135) + 1);

		// The bottom icon hangs just under the pane, overlapping it by one pixel as well.
		self.bottomIcon.setPosition(self.camera.position.x - Assets.SPINNER3.get().getRegionWidth() / 2, self.scrollPane.getY() - Assets.SPINNER3.get().getRegionHeight() + 1);

		// Scroll focus is requested only on non-mobile platforms.
		if(!Platform.isMobile()) {
			GameContext.screen().getUi().focusScroll(self.scrollPane);
		}
	}

	/**
	 * Adds the YOUR_CLANS header with a row for every clan, favourite or not, then the YOUR_SKINS
	 * header with every skin; each list has its own empty notice.
	 */
	private void addClanAndSkinRows() {
		FavouritesPanel self;
		HoverTarget clans;
		RegionImage donations;
		RegionImage donationSlot;
		int c;
		
		Array<Clan> clansList;
		Array<PlayerSkin> skins;
		self = this;
		
		(clans = new HoverTarget(Strings.YOUR_CLANS.get(), FontKey.GAME, 40, Color.WHITE, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);
		clans.setColor(Color.WHITE);
		(donations = new RegionImage(Assets.DONATE_CLANS_ICON.get())).setSize(48, 48);
		donations.setX(100);
		donations.setY(15);

		(donationSlot = new RegionImage(Assets.DONATE_MENU_BUTTON.get())).setColor(ColorPalette.BUTTON_TINT);
		donationSlot.setX(32);
		donationSlot.setY(10);
		donationSlot.setHeight(60);

		clans.addActor(donations);
		clans.addActor(donationSlot);

		donations.toFront();

		self.content.add(clans);
		self.content.row();

		// add clans

		c = 0;

		// With no clan list the method returns here, so the skins header and rows are not added
		// either.
		if((clansList = GameContext.account().getClans()) != null) {
			for(final Clan clan :clansList) {
				HoverTarget row;

				(row = new HoverTarget(clan.getName() + " (clan)", FontKey.GAME, 40, ColorPalette.ITEM_TEXT, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);

				final PlayerSkin skin;
				TextureRegion region;
				RegionImage icon;
					
				skin = GameContext.skinCache().find(clan.getName());

				region = clan.getIcon();

				if(skin != null) {
					if(skin.isLoaded() || skin.isAnimated())
						region = skin.getIcon();
					else
						region = clan.getIcon();
				}

				(icon = new RegionImage(Assets.BLOB.get())).setSize(76, 76);
				icon.setRegion(region);
				// ClanIconRefresher applies the same loaded-or-animated rule as the inline choice
				// above.
				icon.setReloadAction(new ClanIconRefresher(self, clan, skin, icon));
				icon.setX(40);

				row.addActor(icon);

				self.content.add(row);
				self.content.row();

				c ++;

				// Clicking logs in as this clan with the same steps as a favourite clan row.
				row.addListener(new ClanEntryListener(self, clan));

			}

			if(c == 0) {
				HoverTarget text;

				(text = new HoverTarget(Strings.NO_CLANS.get(), FontKey.GAME, 30, ColorPalette.ITEM_TEXT, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);

				self.content.add(text);
				self.content.row();
			}
		} else {
			return;
		}

		// add skins

		(clans = new HoverTarget(Strings.YOUR_SKINS.get(), FontKey.GAME, 40, Color.WHITE, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);
		// The clans variable is reused for the skins header, which is styled like the clans one.
		clans.setColor(Color.WHITE);
		(donations = new RegionImage(Assets.DONATE_SKINS_ICON.get())).setSize(48, 48);
		donations.setX(100);
		donations.setY(15);

		(donationSlot = new RegionImage(Assets.DONATE_MENU_BUTTON.get())).setColor(ColorPalette.BUTTON_TINT);
		donationSlot.setX(32);
		donationSlot.setY(10);
		donationSlot.setHeight(60);

		clans.addActor(donations);
		clans.addActor(donationSlot);

		donations.toFront();

		self.content.add(clans);
		self.content.row();

		// The count is reset so the skins' empty notice depends only on the skin rows.
		c = 0;

		if((skins = GameContext.account().getSkins()) != null) {
			for(final PlayerSkin skin :skins) {
				HoverTarget row;

				(row = new HoverTarget(skin.getName(), FontKey.GAME, 40, ColorPalette.ITEM_TEXT, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);

				final PlayerSkin fallbackSkin;
				TextureRegion region;
				RegionImage icon;
					
				// The cached copy found by skin name supplies the icon when loaded or animated;
				// otherwise the account skin's own icon is kept.
				fallbackSkin = GameContext.skinCache().find(skin.getName());

				region = skin.getIcon();

				if(fallbackSkin != null) {
					if(fallbackSkin.isLoaded() || fallbackSkin.isAnimated())
						region = fallbackSkin.getIcon();
					else
						region = skin.getIcon();
				}

				(icon = new RegionImage(Assets.BLOB.get())).setSize(76, 76);
				icon.setRegion(region);
				icon.setReloadAction(new SkinIconRefresher(self, skin, fallbackSkin, icon));
				icon.setX(40);

				row.addActor(icon);

				self.content.add(row);
				self.content.row();

				c ++;

				// Skin rows here share their click listener with the favourite skin rows.
				row.addListener(new SkinSelectListener(self, skin));
			}

			if(c == 0) {
				HoverTarget text;

				(text = new HoverTarget(Strings.NO_SKINS.get(), FontKey.GAME, 30, ColorPalette.ITEM_TEXT, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);

				self.content.add(text);
				self.content.row();
			}
		}
	}

	/**
	 * Adds the LOCAL_SKINS header and one row per nick saved in settings, each with a delete icon;
	 * an empty map shows NO_SAVED instead.
	 */
	private void addSavedRows() {
		FavouritesPanel self;
		HoverTarget saved;
		RegionImage donations;
		RegionImage donationSlot;
		Map<String, String> savedMap;
		
		self = this;
		
		(saved = new HoverTarget(Strings.LOCAL_SKINS.get(), FontKey.GAME, 40, Color.WHITE, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);
		saved.setColor(Color.WHITE);
		(donations = new RegionImage(Assets.DONATE_SAVED_ICON.get())).setSize(48, 48);
		// Unlike the other headers, this section icon sits at x 50.
		donations.setX(50);
		donations.setY(15);

		(donationSlot = new RegionImage(Assets.DONATE_MENU_BUTTON.get())).setColor(ColorPalette.BUTTON_TINT);
		donationSlot.setX(32);
		donationSlot.setY(10);
		donationSlot.setHeight(60);

		saved.addActor(donations);
		saved.addActor(donationSlot);

		donations.toFront();

		self.content.add(saved);
		self.content.row();

		if((savedMap = GameContext.settings().getSavedNicks()).size() == 0) {
			HoverTarget text;

			(text = new HoverTarget(Strings.NO_SAVED.get(), FontKey.GAME, 30, ColorPalette.ITEM_TEXT, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);

			self.content.add(text);
			self.content.row();
		} else {
			// The label lets the inner scan jump straight to the next saved entry.
			hasResult:

			for(final Map.Entry entry :savedMap.entrySet()) {
				HoverTarget row;

				// skip entries that already have a row with the same name
				for(final Cell<?> cell :self.content.getCells()) {
					// A saved nick equal to the name of any actor already in the table, in any
					// section, gets no row.
					if(cell.getActor().getName().equals(entry.getKey())) {
						continue hasResult;
					}
				}

				(row = new HoverTarget((CharSequence)entry.getKey(), FontKey.GAME, 40, ColorPalette.ITEM_TEXT, Assets.SPINNER2.get(), self.camera.position.x - Assets.SPINNER1.get().getRegionWidth() / 2, 0)).setCentered(false);

				RegionImage skinLogo;
				final PlayerSkin skinItem;

				(skinLogo = new RegionImage(Assets.BLOB.get())).setSize(76, 76);
				skinLogo.setX(40);

				// Only nicks found in the skin cache get an icon and reload action; the others
				// show the label alone.
				if((skinItem = GameContext.skinCache().find((String)entry.getKey())) != null) {
					skinLogo.setRegion(skinItem.getIcon());
					skinLogo.setReloadAction(new SavedSkinIconUpdater(self, skinLogo, skinItem));
					row.addActor(skinLogo);
				}

				self.content.add(row);
				self.content.row();

				// Clicking the row logs in with this entry's nick and password.
				row.addListener(new FavouriteSelectListener(self, entry));

				RegionImage delete;

				(delete = new RegionImage(Assets.DELETE.get())).setX(Assets.SPINNER2.get().getRegionWidth() - Assets.DELETE.get().getRegionWidth() - 50);
				// The delete icon sits 50 px in from the row's right edge and is centred
				// vertically; a 400 by 100 row with a 40 by 40 icon puts it at (310, 30).
				delete.setY((Assets.SPINNER2.get().getRegionHeight() - Assets.DELETE.get().getRegionHeight()) / 2);

				row.addActor(delete);

				// The delete listener keeps the row so it can remove exactly this actor.
				delete.addListener(new FavouriteDeleteListener(self, entry, row));
			}
		}
	}

	/**
	 * Replaces any earlier action; passing null clears it.
	 */
	public final void setCloseAction(Runnable action) {
		closeAction = action;
	}

	/**
	 * The close action runs before super.remove, while the panel is still attached; each select
	 * listener reaches this through panel.remove before restarting the screen.
	 */
	@Override public final boolean remove() {
		if(closeAction != null)
			closeAction.run();

		return super.remove();
	}
}
