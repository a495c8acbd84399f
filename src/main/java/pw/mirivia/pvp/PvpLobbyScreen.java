/*
 * Runs the PvP lobby screen. The constructor builds the widgets once. Each show() prepares the
 * network, registers input, wires the actions, lays out every widget for phone or tablet (narrow
 * or wide layout), adds the widgets to the group and posts rebuilds of the panels' tables. The
 * rebuilds run as tasks through MainThreadScheduler, and each clears one panel's table and refills
 * it from the lobby client. RefreshMatchListTask also reads selectedMatch to mark the challenged
 * row. The public update methods forward lobby events to these tasks, and hide() undoes show()'s
 * input registration and drops the selection.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.LobbyPlayer;
import pw.mirivia.assets.Assets;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.FontKey;
import pw.mirivia.resources.Strings;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.RegionImage;
import pw.mirivia.ui.widgets.ScrollPanel;
import pw.mirivia.ui.widgets.TextLabel;
import pw.mirivia.ui.widgets.TitledPanel;

/**
 * Lobby screen. Widgets are built once in the constructor; listeners are added on the first
 * show(); actions and positions are applied on every show().
 */
public final class PvpLobbyScreen extends ActorContainer {
	private HoverTarget backButton;
	private HoverTarget titleLabel = new HoverTarget(Strings.PVP_LOBBY.get(), FontKey.MENU, 40f,
			ColorPalette.titleColor, Assets.GLOW.region());
	private RegionImage settingsButton;
	/**
	 * Each show() creates new listener objects, so without this flag every later show would add
	 * another listener to each panel.
	 */
	private boolean listenersAdded;

	/**
	 * Package-private so the refresh tasks can reach them; RefreshMatchListTask resets the stake
	 * button's text on each rebuild.
	 */
	HoverTarget findMatchButton;
	HoverTarget findMatchStakeButton;

	/**
	 * serverOnlinePanel's table holds the player rows from RefreshMatchListTask, matchPanel's
	 * table holds the lobby message lines from RefreshOnlinePlayersTask, and pvpTopPanel's table
	 * holds the rankings.
	 */
	TitledPanel playersOnlinePanel;
	TitledPanel pvpTopPanel;
	TitledPanel serverOnlinePanel;
	ScrollPanel matchPanel;

	private static Color counterColor = new Color(0xFFAF11FF);

	private RegionImage greenPointsIcon;
	private RegionImage donateCoinIcon;
	private RegionImage bluePointsIcon;
	private TextLabel pointsCounter;

	/**
	 * The player whose row is marked. RefreshMatchListTask paints an equal entry's name red and
	 * gives a mode-8 row with the same id a close icon instead of the join icon. The value is
	 * cleared by hide(), by a declined invite and by the cancel dialog's confirm action.
	 */
	LobbyPlayer selectedMatch;

	public PvpLobbyScreen() {
		titleLabel.setHoverable(false);

		backButton = new HoverTarget("<", FontKey.MENU, 60f, Color.WHITE,
				Assets.BACK_BUTTON.region());
		settingsButton = new RegionImage(Assets.SETTINGS.region());

		playersOnlinePanel = new TitledPanel(Assets.PVP_PANEL.region(),
				Strings.PLAYERS_ONLINE_LOBBY);
		pvpTopPanel = new TitledPanel(Assets.PVP_PANEL.region(),
				Strings.PVP_TOP);
		serverOnlinePanel = new TitledPanel(Assets.PVP_PANEL.region(),
				Strings.PVP_SERVER_ONLINE);
		matchPanel = new ScrollPanel();

		findMatchButton = new HoverTarget(Strings.PVP_FIND_NEW_MATCH.get(),
				FontKey.MENU, 32f, Color.WHITE, Assets.BLUE_BUTTON.region());
		findMatchStakeButton = new HoverTarget(
				Strings.PVP_FIND_NEW_MATCH_STAKE.get(), FontKey.MENU, 32f,
				Color.WHITE, Assets.BLUE_BUTTON.region());
		greenPointsIcon = new RegionImage(Assets.PVP_PTS_GREEN.region(), 0, 0);
		bluePointsIcon = new RegionImage(Assets.PVP_PTS_BLUE.region(), 0, 0);
		pointsCounter = new TextLabel("0", FontKey.MENU_ROUNDED, 46f,
				counterColor, 0, 0);
		donateCoinIcon = new RegionImage(Assets.DONATE_COIN4.region(), 0, 0);
		// layoutPointsCounter offsets the counter and both point icons by this 50 px width.
		donateCoinIcon.setSize(50, 50);
	}

	@Override
	public final void show() {
		// Runs before super.show() and before any refresh task is posted.
		GameContext.network().prepare();

		super.show();
		// Paired with the unregister call in hide().
		GameContext.inputs().register(group);

		// ScreenRefreshTask only calls onBack(), so the back button switches PvP mode off and
		// leaves the lobby.
		backButton.setAction(new ScreenRefreshTask(this));
		settingsButton.setAction(new SettingsButtonAction(this));

		if (!listenersAdded) {
			listenersAdded = true;
			playersOnlinePanel.addListener(new PlayersOnlinePanelListener(this));
			pvpTopPanel.addListener(new PvpTopPanelListener(this));
			matchPanel.addListener(new MatchPanelListener(this));
			serverOnlinePanel.addListener(new ServerOnlinePanelListener(this));
		}
		// Actions are set again on every show with fresh objects; the blue icon runs
		// SellPointsAction's balance check.
		findMatchButton.setAction(new FindMatchAction(this));
		findMatchStakeButton.setAction(new FindMatchStakeAction(this));
		greenPointsIcon.setAction(new GreenPointsAction(this));
		bluePointsIcon.setAction(new SellPointsAction(this));

		// The title spans the full viewport width in the top 100 px.
		titleLabel.setPosition(0, camera.viewportHeight - 100);
		titleLabel.setSize(camera.viewportWidth, 100);

		// A black title wins over a coloured one. If neither is set, the title takes its first white
		// tint again, which shows the colour given in the field initialiser.
		if (GameContext.settings().useBlackTitle()) {
			titleLabel.setColor(Color.BLACK);
		} else if (GameContext.settings().useColoredTitle()) {
			titleLabel.setColor(GameContext.device().getTitleColor());
		} else {
			titleLabel.setColor(Color.WHITE);
		}

		backButton.setPosition(15,
				camera.viewportHeight
						- Assets.BACK_BUTTON.region().getRegionHeight() - 20);

		settingsButton.setSize(65, 65);
		settingsButton.setPosition(
				camera.viewportWidth - settingsButton.getWidth() - 10,
				camera.viewportHeight - settingsButton.getHeight() - 20);

		// Provisional spots for the points row. layoutPointsCounter() at the end of show() sets
		// all four again, and these positions use matchPanel's width from before this show resizes
		// it.
		greenPointsIcon.setPosition(camera.viewportWidth
				- matchPanel.getWidth() - 10, camera.viewportHeight
				- greenPointsIcon.getHeight() - 120);
		bluePointsIcon.setPosition(camera.viewportWidth
				- matchPanel.getWidth() + 50, camera.viewportHeight
				- bluePointsIcon.getHeight() - 120);
		donateCoinIcon.setPosition(camera.viewportWidth
				- matchPanel.getWidth() - 60, camera.viewportHeight
				- greenPointsIcon.getHeight() - 120);
		pointsCounter.setPosition(camera.viewportWidth - matchPanel.getWidth()
				- 60, camera.viewportHeight - greenPointsIcon.getHeight()
				- 120);

		// Key and scroll input go to the message panel, so scroll events move its list.
		group.setKeyboardFocus(matchPanel);
		group.setScrollFocus(matchPanel.getScrollPane());

		findMatchButton.setPosition(camera.position.x - 230, 0, 4);
		findMatchStakeButton.setPosition(camera.position.x + 230, 0, 4);
		// Enabled only while the lobby client reports that it is not busy; setMatchButtonsBusy()
		// changes this later.
		findMatchButton.setEnabled(!GameContext.network().pvpLobby().isBusy());
		findMatchStakeButton.setEnabled(!GameContext.network().pvpLobby().isBusy());

		if (GameContext.device().isTablet()) {
			// Shifts the match panel and the points row 70 px right on a tablet without the wide
			// layout.
			int tabletPanelOffest = 0;

			if (!GameContext.settings().isWideLayout()) {
				tabletPanelOffest = 70;
			}

			// The panel's right edge sits at the camera's centre, 10 px under the title's bottom.
			playersOnlinePanel.setPosition(
					camera.position.x - playersOnlinePanel.getWidth(),
					titleLabel.getY() - playersOnlinePanel.getHeight()
							- 10);
			// The y is the players panel's bottom minus that panel's height minus 10, so with
			// equal heights there is a 10 px gap between the two panels. The x uses pvpTopPanel's
			// width.
			serverOnlinePanel.setPosition(
					camera.position.x - pvpTopPanel.getWidth(),
					playersOnlinePanel.getY()
							- playersOnlinePanel.getHeight() - 10);
			// Wide layout: bottom at H-634 and height 465, so the top is at H-169. The narrow
			// layout below keeps that top (H-574+405 = H-169) and is 60 px shorter at the bottom.
			matchPanel.setPosition(camera.viewportWidth
					- matchPanel.getWidth() - 80 + tabletPanelOffest,
					camera.viewportHeight - 634);
			matchPanel.setHeight(465);
			matchPanel.relayout();

			if (!GameContext.settings().isWideLayout()) {
				matchPanel.setPosition(camera.viewportWidth
						- matchPanel.getWidth() - 80 + tabletPanelOffest,
						camera.viewportHeight - 574);
				matchPanel.setHeight(405);

				matchPanel.relayout();
			}

			// Tablet buttons are 400x100 with 32 pt text. A narrow tablet shrinks them to 280 wide
			// with 22 pt text, moves both right of centre 300 px apart, and lifts them 10 px.
			findMatchStakeButton.setWidth(400);
			findMatchButton.setWidth(400);
			findMatchButton.setPosition(camera.position.x - 230, 0, 4);
			findMatchStakeButton.setPosition(camera.position.x + 230, 0, 4);
			findMatchStakeButton.setFontSize(32);
			findMatchButton.setFontSize(32);

			findMatchStakeButton.setHeight(100);
			findMatchButton.setHeight(100);

			if (!GameContext.settings().isWideLayout()) {
				findMatchStakeButton.setWidth(280);
				findMatchButton.setWidth(280);
				findMatchStakeButton.setFontSize(22);
				findMatchButton.setFontSize(22);
				findMatchButton.setPosition(camera.position.x + 130, 10, 4);
				findMatchStakeButton.setPosition(camera.position.x + 430, 10, 4);
			}
		} else {
			// Phone: the two upper panels are centred. With equal heights, the server panel's y
			// (players' y minus height plus 20) makes the panels overlap by 20 px.
			playersOnlinePanel.setPosition(
					camera.position.x - (playersOnlinePanel.getWidth() / 2),
					titleLabel.getY() - playersOnlinePanel.getHeight() - 60);
			serverOnlinePanel.setPosition(
					camera.position.x - (serverOnlinePanel.getWidth() / 2),
					playersOnlinePanel.getY()
							- playersOnlinePanel.getHeight() + 20);
			// The 600x400 match panel is centred, with its top 20 px above serverOnlinePanel's
			// bottom edge.
			matchPanel.setSize(600, 400);
			matchPanel.setPosition(
					camera.position.x - (matchPanel.getWidth() / 2),
					serverOnlinePanel.getY() - matchPanel.getHeight() + 20);
			matchPanel.relayout();

			// Buttons are 280 wide at y 0, starting 10 px inside matchPanel's left edge; offsets
			// of +10 and +310 leave 20 px between them.
			findMatchStakeButton.setWidth(280);
			findMatchButton.setWidth(280);
			findMatchButton.setPosition(
					camera.position.x - matchPanel.getWidth() / 2 + 10, 0);
			findMatchStakeButton.setPosition(
					camera.position.x - matchPanel.getWidth() / 2 + 310, 0);
			findMatchStakeButton.setFontSize(24);
			findMatchButton.setFontSize(24);

			findMatchStakeButton.setHeight(50);
			findMatchButton.setHeight(50);
		}

		// The top ranking stands under the server-online panel.
		pvpTopPanel.setPosition(serverOnlinePanel.getX(),
				serverOnlinePanel.getY() - pvpTopPanel.getHeight() - 10);

		// Sized from the real window size, not from the camera viewport that the rest of this
		// method uses.
		GameContext.screens().background().resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		GameContext.dialogs().hideAll();

		// Children draw in insertion order, so later actors cover earlier ones; toFront() at the
		// end lifts matchPanel above all of them.
		group.addActor(titleLabel);
		group.addActor(backButton);
		group.addActor(settingsButton);
		group.addActor(playersOnlinePanel);
		group.addActor(serverOnlinePanel);
		group.addActor(pvpTopPanel);
		group.addActor(matchPanel);
		group.addActor(findMatchButton);
		group.addActor(findMatchStakeButton);
		group.addActor(greenPointsIcon);
		group.addActor(bluePointsIcon);
		group.addActor(pointsCounter);
		group.addActor(donateCoinIcon);

		// The three refreshes are only posted and run later, with the message list scrolling
		// instantly. layoutPointsCounter() runs now with the current balance.
		refreshServerStatus();
		refreshTopRanking();
		refreshOnlinePlayers(true);
		layoutPointsCounter();

		matchPanel.toFront();
	}

	/**
	 * instant is passed on to the ScrollResetTask queued after the list is rebuilt: an instant
	 * refresh jumps to the new scroll position, any other glides there.
	 */
	public final void refreshOnlinePlayers(boolean instant) {
		MainThreadScheduler.post(new RefreshOnlinePlayersTask(this, instant));
	}

	public final void refreshTopRanking() {
		MainThreadScheduler.post(new RefreshTopRankingTask(this));
	}

	public final void refreshMatchList() {
		MainThreadScheduler.post(new RefreshMatchListTask(this));
	}

	public final void refreshServerStatus() {
		MainThreadScheduler.post(new RefreshServerStatusTask(this));
	}

	@Override
	public final void update(float delta) {
		// Only Exception subclasses are swallowed; an Error still propagates.
		try {
			super.update(delta);
		} catch (Exception exc) {
			// errors during a frame update are ignored
		}
	}

	@Override
	public final void hide() {
		GameContext.inputs().unregister(group);

		// With the selection dropped, a later rebuild shows no red row or close icon.
		selectedMatch = null;
	}

	/**
	 * true disables both search buttons; false enables them.
	 */
	public final void setMatchButtonsBusy(boolean busyState) {
		findMatchButton.setEnabled(!busyState);
		findMatchStakeButton.setEnabled(!busyState);
	}

	// What LobbyClient calls on its screen, under its names.

	public final void setLoggedIn(boolean loggedIn) {
		// When logged out, both search buttons are disabled.
		setMatchButtonsBusy(!loggedIn);
	}

	public final void updateBalance() {
		// Unlike show(), which calls layoutPointsCounter() at once, a balance update only posts
		// it.
		MainThreadScheduler.post(this::layoutPointsCounter);
	}

	public final void updateRankings() {
		refreshTopRanking();
	}

	public final void updatePlayers() {
		refreshMatchList();
	}

	public final void updateMessages(boolean instant) {
		refreshOnlinePlayers(instant);
	}

	public final void updateChallengers() {
		MainThreadScheduler.post(new PvpListRows(this));
	}

	/** The player challenged has declined: the challenge's mark goes. */
	public final void onInviteDeclined() {
		// The selection is cleared first, so the rebuilt list no longer marks the declined player.
		clearSelectedMatch();
		refreshMatchList();
	}

	public final void clearSelectedMatch() {
		selectedMatch = null;
	}

	public final void setSelectedMatch(LobbyPlayer player) {
		selectedMatch = player;
	}

	@Override
	protected final void onBack() {
		// PvP mode is switched off before the lobby is left.
		GameContext.screens().setPvpMode(false);
		GameContext.network().pvpLobby().leave();
	}

	/**
	 * Places the coin icon, the counter text and the two point icons in one row, each from the
	 * widths before it, so a longer number pushes the icons right.
	 */
	public final void layoutPointsCounter() {
		// Shown as a plain decimal; for example, 1250 gives "1250".
		int pointsPlayerHas = GameContext.network().pvpLobby().getPoints();
		String pointsString = String.valueOf(pointsPlayerHas);

		GameContext.account().getDonatedTotal();

		// From a base B = viewportWidth - matchPanel width + offset: the coin is at B-60, and the
		// counter is at B-50+coinWidth, 10 px higher. The green icon sits at the counter's x plus
		// text width plus 10, and the blue icon a green width plus 10 further. With a 50 px coin
		// and 40 px of text, the coin is at B-60, the counter at B and the green icon at B+50.
		if (GameContext.device().isTablet()) {
			int tabletPanelOffest = 0;

			if (!GameContext.settings().isWideLayout()) {
				tabletPanelOffest = 70;
			}

			donateCoinIcon.setPosition(camera.viewportWidth
					- matchPanel.getWidth() - 60 + tabletPanelOffest,
					camera.viewportHeight - greenPointsIcon.getHeight() - 120);

			pointsCounter.setText(pointsString);
			// The label width is the text width plus 20 px, while the icons after it use the bare
			// text width.
			pointsCounter.setWidth(pointsCounter.getTextWidth() + 20);
			pointsCounter.setPosition(camera.viewportWidth
							- matchPanel.getWidth() - 50
							+ donateCoinIcon.getWidth() + tabletPanelOffest,
					camera.viewportHeight - greenPointsIcon.getHeight() - 110);

			greenPointsIcon.setPosition(camera.viewportWidth
							- matchPanel.getWidth() - 40
							+ donateCoinIcon.getWidth() + pointsCounter.getTextWidth()
							+ tabletPanelOffest,
					camera.viewportHeight - greenPointsIcon.getHeight() - 120);
			bluePointsIcon.setPosition(camera.viewportWidth
							- matchPanel.getWidth() - 40
							+ donateCoinIcon.getWidth() + pointsCounter.getTextWidth()
							+ greenPointsIcon.getWidth()
							+ 10 + tabletPanelOffest,
					camera.viewportHeight - greenPointsIcon.getHeight() - 120);
		} else {
			GameContext.settings().isWideLayout();

			// matchPanel is centred, so the coin sits 10 px inside its left edge. The counter
			// starts at the coin's end, the green icon at the text's end, and the blue icon 10 px
			// past the green one. With a 600 px panel and a 50 px coin, the coin is at x-290 and
			// the counter at x-240.
			donateCoinIcon.setPosition(camera.position.x - matchPanel.getWidth() / 2
							+ 10,
					camera.viewportHeight - greenPointsIcon.getHeight() - 110);
			pointsCounter.setText(pointsString);
			pointsCounter.setWidth(pointsCounter.getTextWidth() + 20);
			pointsCounter.setPosition(camera.position.x - matchPanel.getWidth() / 2
							+ 10 + donateCoinIcon.getWidth(),
					camera.viewportHeight - greenPointsIcon.getHeight() - 100);
			greenPointsIcon.setPosition(camera.position.x - matchPanel.getWidth() / 2
							+ 10 + donateCoinIcon.getWidth()
							+ pointsCounter.getTextWidth(),
					camera.viewportHeight - greenPointsIcon.getHeight() - 110);
			bluePointsIcon.setPosition(camera.position.x - matchPanel.getWidth() / 2
							+ 10 + donateCoinIcon.getWidth()
							+ pointsCounter.getTextWidth()
							+ greenPointsIcon.getWidth()
							+ 10,
					camera.viewportHeight - greenPointsIcon.getHeight() - 110);
		}
	}
}
