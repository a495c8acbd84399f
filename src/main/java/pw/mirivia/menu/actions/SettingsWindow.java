/*
 * Builds and runs a full-screen scene2d settings window: a black-tinted backdrop, a title bar and
 * a panel around a vertically scrolling Table of section headers, option boxes and colour dots,
 * with rows that differ between desktop and other platforms. The option boxes get handler objects
 * built with this window, and the protected toggle, set and open-picker methods write values into
 * AppConfig's settings or account and then call refreshOptions. refreshOptions is the one pass
 * that copies localized text, premium dimming, enabled states, dot colours and row visibility from
 * settings onto the widgets; toFront, the setters and act all call it, act once per frame. toFront
 * tears down and rebuilds every child, and addCustomizationOptions must create the widgets before
 * refreshOptions or the table fill touch them. act re-centres everything on the shared camera each
 * frame and gives the scroll pane wheel focus while the window is the topmost actor.
 */
package pw.mirivia.menu.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.LabelText;
import pw.mirivia.localization.Language;
import pw.mirivia.assets.SpriteId;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.core.AppConfig;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.ImageSharing;
import pw.mirivia.core.Platform;
import pw.mirivia.core.Sprites;
import pw.mirivia.session.Connection;
import pw.mirivia.ui.game.GameScreen;
import pw.mirivia.ui.widgets.ImageButton;
import pw.mirivia.ui.widgets.LabelButton;
import pw.mirivia.ui.widgets.OptionCheckBox;
import pw.mirivia.ui.widgets.SectionHeader;

/**
 * A scene2d Group that holds every widget of the settings screen in fields, and toFront reassigns
 * all of them on each rebuild. The class keeps no option values of its own: the setters below
 * write to AppConfig.getSettings() or AppConfig.getAccount(), and the widgets only mirror what is
 * stored there.
 */
public final class SettingsWindow extends Group {
	/**
	 * Shared camera, read once when the window is constructed. Every x position below is an offset
	 * from camera.position.x and every vertical size comes from camera.viewportHeight, so the
	 * window follows the camera when act repositions it.
	 */
	private OrthographicCamera camera = AppConfig.getSprites().getCamera();
	/**
	 * Title bar across the top. Its text comes from LabelText.SETTINGS at build time and again in
	 * each setLanguage method, because refreshOptions never touches it. Its y value also fixes
	 * where bottomBar ends.
	 */
	private LabelButton topBar;
	private LabelButton backButton;
	/**
	 * Protected rather than private, so classes in this package can reach it. It is rebuilt with
	 * the rest of the window on every toFront.
	 */
	protected LabelButton clearCacheButton;
	private LabelButton dataRemovalButton;
	/**
	 * Middle panel. Its bottom sits on the top edge of backdropBottom, and its height is set so
	 * that it reaches up to topBar's y.
	 */
	private ImageButton bottomBar;
	private ImageButton backdropBottom;
	/**
	 * Full-screen backdrop drawn behind the panels. It is sized far beyond the viewport, so a
	 * touch anywhere outside the panels lands on it.
	 */
	private ImageButton glow;
	/**
	 * Vertical-only scroller that wraps optionsTable. It is assigned near the end of toFront, and
	 * remove, act and getScrollPane use whichever pane the latest build made.
	 */
	private ScrollPane scrollPane;
	/**
	 * Single-column Table, filled row by row in toFront. Its direct children are scanned after
	 * filling so that colour-row labels can be shrunk to fit.
	 */
	protected Table optionsTable;
	/**
	 * Holds the five rudeness radios side by side at fixed x offsets. It is a plain Group given a
	 * height of 50, so the Table gives its row that height.
	 */
	private Group sliderGroup;

	/**
	 * Section titles placed above groups of rows. refreshOptions rewrites the text of each one
	 * from LabelText, and among them only rudenessHeader and premiumHeader also change colour
	 * there.
	 */
	private SectionHeader languageHeader;
	private SectionHeader controlTypeHeader;
	private SectionHeader chatInputHeader;
	private SectionHeader wButtonHeader;
	private SectionHeader splitButtonHeader;
	private SectionHeader infoLineHeader;
	private SectionHeader backgroundHeader;
	private SectionHeader skinCachingHeader;
	private SectionHeader chatSettingsHeader;
	private SectionHeader streamersHeader;
	private SectionHeader customColorsHeader;
	private SectionHeader buttonColorsHeader;
	private SectionHeader chatLocationHeader;
	private SectionHeader mouseHeader;
	private SectionHeader extraFeaturesHeader;
	private SectionHeader connectionHeader;
	private SectionHeader crosshairHeader;
	private SectionHeader accountHeader;
	private SectionHeader windowModeHeader;
	private SectionHeader joystickSizeHeader;
	private SectionHeader premiumHeader;
	private SectionHeader rudenessHeader;
	private SectionHeader proxyHeader;

	/**
	 * Option boxes, built with either the check-box or the radio-button sprite pair. The radio
	 * look does not link boxes in this class; setters such as applyGraphicsFlags and applyTwoFlags
	 * write a whole group of flags in one call.
	 */
	private OptionCheckBox joystickSmallestBox;
	private OptionCheckBox joystickSmallerBox;
	private OptionCheckBox joystickStandardBox;
	private OptionCheckBox joystickBiggerBox;
	private OptionCheckBox joystickBiggestBox;
	private OptionCheckBox invisibleButtonsBox;
	private OptionCheckBox hideInLobbyBox;
	private OptionCheckBox rudeness40Box;
	private OptionCheckBox rudeness50Box;
	private OptionCheckBox rudeness60Box;
	private OptionCheckBox rudeness70Box;
	private OptionCheckBox rudeness80Box;
	private OptionCheckBox hideLevelsBox;
	private OptionCheckBox androidMouseBox;
	private OptionCheckBox touchMovementBox;
	private OptionCheckBox joystickBox;
	private OptionCheckBox gamepadBox;
	private OptionCheckBox fixedJoystickBox;
	private OptionCheckBox fastInputBox;
	private OptionCheckBox fastOverlayInputBox;
	private OptionCheckBox oldInputBox;
	private OptionCheckBox wButtonLeftBox;
	private OptionCheckBox wButtonRightBox;
	private OptionCheckBox splitButtonLeftBox;
	private OptionCheckBox splitButtonRightBox;
	private OptionCheckBox infoLineTopBox;
	private OptionCheckBox infoLineBottomBox;
	private OptionCheckBox solidBackgroundBox;
	private OptionCheckBox gradientBackgroundBox;
	private OptionCheckBox englishBox;
	private OptionCheckBox frenchBox;
	private OptionCheckBox russianBox;
	private OptionCheckBox dutchBox;
	private OptionCheckBox chineseBox;
	private OptionCheckBox arabicBox;
	private OptionCheckBox noCacheBox;
	private OptionCheckBox chatBottomBox;
	private OptionCheckBox chatTopBox;
	private OptionCheckBox disableChatBox;
	private OptionCheckBox censorChatBox;
	private OptionCheckBox hideRudeBox;
	/**
	 * These chat boxes have package access, so other classes in this package can read or change
	 * them. refreshOptions disables all eight of them while isShowRatingGlow is true.
	 */
	OptionCheckBox interactiveChatBox;
	OptionCheckBox playerEntersBox;
	OptionCheckBox englishMessagesBox;
	OptionCheckBox frenchMessagesBox;
	OptionCheckBox russianMessagesBox;
	OptionCheckBox dutchMessagesBox;
	OptionCheckBox chineseMessagesBox;
	OptionCheckBox arabicMessagesBox;
	private OptionCheckBox cachePayerBox;
	private OptionCheckBox cacheAllBox;
	private OptionCheckBox blobBordersBox;
	private OptionCheckBox permanentStickersBox;
	private OptionCheckBox downloadSkinsBox;
	private OptionCheckBox downloadStickersBox;
	private OptionCheckBox disableGridBox;
	private OptionCheckBox stopOnReleaseBox;
	private OptionCheckBox nightModeBox;
	private OptionCheckBox smallInterfaceBox;
	private OptionCheckBox roundFoodBox;
	private OptionCheckBox foodAnimationBox;
	private OptionCheckBox foodRotationBox;
	private OptionCheckBox bombRotationBox;
	private OptionCheckBox smoothDisappearanceBox;
	private OptionCheckBox twoFingersZoomBox;
	private OptionCheckBox invisibleNicksBox;
	private OptionCheckBox animatedSkinsBox;
	private OptionCheckBox multiSkinsBox;
	private OptionCheckBox rotatingSkinsBox;
	private OptionCheckBox transparentSkinsBox;
	private OptionCheckBox msaaBox;
	private OptionCheckBox verticalSyncBox;
	private OptionCheckBox mipmapBox;
	private OptionCheckBox ratingGlowBox;
	private OptionCheckBox pixelBattleBox;
	private OptionCheckBox fastLoginBox;
	private OptionCheckBox offlineServersBox;
	private OptionCheckBox azertyBox;
	private OptionCheckBox autoWBox;
	private OptionCheckBox autoWSecondModeBox;
	private OptionCheckBox plusOneFixBox;
	private OptionCheckBox dontShowMineBox;
	private OptionCheckBox supernovaBox;
	private OptionCheckBox ignorePvpBox;
	private OptionCheckBox fullscreenBox;
	private OptionCheckBox windowedBox;
	private OptionCheckBox windowedFullscreenBox;
	/**
	 * An AutoModeButton rather than an OptionCheckBox. It is the only widget here whose
	 * constructor also receives this window.
	 */
	private AutoModeButton proxyAutoSwitchBox;
	private OptionCheckBox altPortBox;
	private OptionCheckBox splitByMouseBox;
	private OptionCheckBox feedByMouseBox;
	private OptionCheckBox levelsClickableBox;
	private OptionCheckBox coordinateGridBox;
	private OptionCheckBox crosshairType1Box;
	private OptionCheckBox crosshairType2Box;
	private OptionCheckBox crosshairType3Box;
	private OptionCheckBox crosshairSize1Box;
	private OptionCheckBox crosshairSize2Box;
	private OptionCheckBox proxyAutoBox;
	private OptionCheckBox noProxyBox;
	private OptionCheckBox proxyCfBox;
	private OptionCheckBox proxyRusBox;
	private OptionCheckBox proxyDirectBox;
	private OptionCheckBox proxyGeBox;
	private OptionCheckBox proxyFrankBox;
	private OptionCheckBox proxyFinBox;
	private OptionCheckBox proxyFraBox;
	private OptionCheckBox customBackgroundBox;
	private OptionCheckBox customFoodBox;
	private OptionCheckBox gradientCenterBox;
	private OptionCheckBox customWBox;
	private OptionCheckBox customBombsBox;
	private OptionCheckBox customGridBox;
	private OptionCheckBox customCoordinateGridBox;
	private OptionCheckBox customBlobBorderBox;
	private OptionCheckBox dualSelectedBox;
	private OptionCheckBox dualTeamBox;
	private OptionCheckBox beamColorBox;
	private OptionCheckBox nameFontColorBox;
	private OptionCheckBox massFontColorBox;
	private OptionCheckBox wMassFontColorBox;
	private OptionCheckBox crosshairColorBox;
	/**
	 * Thirteen button-colour boxes. The rows for numbers 1 to 10, 12 and 13 are placed only off
	 * desktop, while the row for button 11 is placed on every platform.
	 */
	private OptionCheckBox button1Box;
	private OptionCheckBox button2Box;
	private OptionCheckBox button3Box;
	private OptionCheckBox button4Box;
	private OptionCheckBox button5Box;
	private OptionCheckBox button6Box;
	private OptionCheckBox button7Box;
	private OptionCheckBox button8Box;
	private OptionCheckBox button9Box;
	private OptionCheckBox button10Box;
	private OptionCheckBox button11Box;
	private OptionCheckBox button12Box;
	private OptionCheckBox button13Box;

	/**
	 * Colour dots, one CIRCLED_BLOB image per colour option, 48 by 48 and placed at blobX in its
	 * row group. refreshOptions tints each one with its stored colour and disables it while its
	 * box is unchecked, which also stops its picker from opening.
	 */
	private ImageButton button1Color;
	private ImageButton button2Color;
	private ImageButton button3Color;
	private ImageButton button4Color;
	private ImageButton button5Color;
	private ImageButton button6Color;
	private ImageButton button7Color;
	private ImageButton button8Color;
	private ImageButton button9Color;
	private ImageButton button10Color;
	private ImageButton button11Color;
	private ImageButton button12Color;
	private ImageButton button13Color;
	private ImageButton customBackgroundColor;
	private ImageButton customFoodColor;
	private ImageButton gradientCenterColor;
	private ImageButton customWColor;
	private ImageButton customBombsColor;
	private ImageButton customGridColor;
	private ImageButton coordinateGridColor;
	private ImageButton blobBorderColor;
	private ImageButton dualSelectedColor;
	private ImageButton dualTeamColor;
	private ImageButton beamColor;
	private ImageButton nameFontColor;
	private ImageButton massFontColor;
	private ImageButton wMassFontColor;
	private ImageButton crosshairColor;

	/**
	 * All building happens in toFront, so constructing the window already creates, fills and sizes
	 * every widget.
	 */
	public SettingsWindow() {
		toFront();
	}

	/**
	 * Overridden so that raising the window also rebuilds it from scratch: the existing children
	 * are cleared, and every widget, table row and listener is created again from the current
	 * settings. This is how an imported settings file becomes visible. Every call to toFront,
	 * wherever it comes from, costs a full rebuild.
	 */
	@Override
	public final void toFront() {
		// Moves the window to the top of its parent's draw order. In the constructor there is no
		// parent yet, so this step changes nothing there.
		super.toFront();
		// Group.clear drops all children, actions and listeners of this window, so the widgets of
		// the previous build leave the stage before new ones replace the fields.
		clear();
		// Centred by subtracting half the region width from the camera's x, and placed 20 units
		// below the top of the viewport. With viewportHeight 720 and a region 100 high, the bar
		// sits at y 600. The width is an int, so halving it rounds down to a whole unit.
		topBar = new LabelButton(LabelText.SETTINGS.text(), TextRenderer.MENU, 40, Color.WHITE,
				SpriteId.WINDOW1.region(), camera.position.x - SpriteId.WINDOW1.region().getRegionWidth() / 2,
				camera.viewportHeight - SpriteId.WINDOW1.region().getRegionHeight() - 20);
		// The bottom strip sits 20 units above the bottom of the viewport and is centred on the
		// camera in the same way.
		backdropBottom = new ImageButton(SpriteId.WINDOW3.region(), camera.position.x - SpriteId.WINDOW3.region().getRegionWidth() / 2, 20);
		// getY(2) asks an Actor for an edge chosen by alignment, and 2 is libGDX's Align.top, so
		// the middle panel starts exactly at the top edge of the bottom strip.
		bottomBar = new ImageButton(SpriteId.WINDOW2.region(), camera.position.x - SpriteId.WINDOW2.region().getRegionWidth() / 2, backdropBottom.getY(2));
		// Stretches the panel to close the gap up to the title bar. With the strip's top at 80 and
		// topBar at y 600, the height becomes 520.
		bottomBar.setHeight(topBar.getY() - bottomBar.getY());
		// Starting at -5000 and adding 10000 to both viewport dimensions makes the backdrop
		// overhang every viewport edge by 5000 units.
		glow = new ImageButton(SpriteId.GLOW.region(), -5000, -5000);
		glow.setSize(camera.viewportWidth + 10000, camera.viewportHeight + 10000);
		glow.setColor(Color.BLACK);
		// The order of addActor calls sets the draw order: the backdrop goes first, behind
		// everything, then the panels. The scroll pane and the back button are added at the very
		// end of toFront, so they draw above the panels.
		addActor(glow);
		addActor(topBar);
		addActor(bottomBar);
		addActor(backdropBottom);
		// The backdrop and the bottom strip share BackdropClickListener, and the title bar and
		// panel share PanelClickListener. The title bar also gets TitleBarInputListener. Each
		// listener is built with this window.
		glow.addListener(new BackdropClickListener(this));
		topBar.addListener(new PanelClickListener(this));
		topBar.addListener(new TitleBarInputListener(this));
		bottomBar.addListener(new PanelClickListener(this));
		backdropBottom.addListener(new BackdropClickListener(this));
		// A fresh Table for each build. top() and left() pin its content to the upper-left corner
		// when the content is smaller than the area the scroll pane gives it.
		optionsTable = new Table();
		optionsTable.top();
		optionsTable.left();

		// This call must come after topBar, bottomBar and backdropBottom exist, because it reads
		// bottomBar's width for the x of the colour dots and backdropBottom's y for the back
		// button. It must also come before refreshOptions, which dereferences every widget it
		// creates.
		addCustomizationOptions();
		// First pass of texts, colours, enabled states and visibility onto the fresh widgets, made
		// before any of them is placed in the table.
		refreshOptions();
		optionsTable.clear();
		// Rows are added from top to bottom. Each add makes a cell in the current row and row()
		// starts the next one, so the table stays one column wide. Section headers get a larger
		// padTop, 30 in most cases, to space the groups apart.
		optionsTable.add(premiumHeader).align(Align.left).padTop(10f);
		optionsTable.row();
		optionsTable.add(hideInLobbyBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(hideLevelsBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(extraFeaturesHeader).align(Align.left).padTop(30f);
		optionsTable.row();
		optionsTable.add(ratingGlowBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(pixelBattleBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(ignorePvpBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(languageHeader).align(Align.left).padTop(30f);
		optionsTable.row();
		optionsTable.add(englishBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(frenchBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(russianBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(dutchBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(chineseBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(arabicBox).align(Align.left);
		optionsTable.row();

		// Non-desktop builds get the touch-oriented rows: pointer, touch and joystick control
		// types, five joystick sizes, chat input types, and the positions of two on-screen
		// buttons.
		if (!AppConfig.getSettings().isDesktop()) {
			optionsTable.add(controlTypeHeader).align(Align.left).padTop(30f);
			optionsTable.row();
			optionsTable.add(androidMouseBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(touchMovementBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(joystickBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(fixedJoystickBox).align(Align.left).padTop(5f);
			optionsTable.row();
			optionsTable.add(joystickSizeHeader).align(Align.left).padTop(30f);
			optionsTable.row();
			optionsTable.add(joystickSmallestBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(joystickSmallerBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(joystickStandardBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(joystickBiggerBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(joystickBiggestBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(chatInputHeader).align(Align.left).padTop(30f);
			optionsTable.row();
			optionsTable.add(fastInputBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(fastOverlayInputBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(oldInputBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(wButtonHeader).align(Align.left).padTop(30f);
			optionsTable.row();
			optionsTable.add(wButtonLeftBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(wButtonRightBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(autoWBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(autoWSecondModeBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(splitButtonHeader).align(Align.left).padTop(30f);
			optionsTable.row();
			optionsTable.add(splitButtonLeftBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(splitButtonRightBox).align(Align.left);
			optionsTable.row();
		}
		// This test and the one above read the same flag with opposite sense, so exactly one of
		// the two branches runs. touchMovementBox, autoWBox and autoWSecondModeBox appear in both
		// branches, yet each is added to the table only once.
		if (AppConfig.getSettings().isDesktop()) {
			optionsTable.add(controlTypeHeader).align(Align.left).padTop(30f);
			optionsTable.row();
			optionsTable.add(touchMovementBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(gamepadBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(azertyBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(autoWBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(autoWSecondModeBox).align(Align.left);
			optionsTable.row();
		}

		// levelsClickableBox is placed on every platform, with its own padTop of 30 under the
		// mouse header. The split-by-mouse and feed-by-mouse boxes follow it only on desktop.
		optionsTable.add(mouseHeader).align(Align.left).padTop(30f);
		optionsTable.row();
		optionsTable.add(levelsClickableBox).align(Align.left).padTop(30f);
		optionsTable.row();
		if (AppConfig.getSettings().isDesktop()) {
			optionsTable.add(splitByMouseBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(feedByMouseBox).align(Align.left);
			optionsTable.row();
		}
		optionsTable.add(infoLineHeader).align(Align.left).padTop(30f);
		optionsTable.row();
		optionsTable.add(infoLineTopBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(infoLineBottomBox).align(Align.left);
		optionsTable.row();

		// The chat placement rows exist only on desktop. On other platforms chatTopBox and
		// chatBottomBox are built and relabelled but never placed in the table.
		if (AppConfig.getSettings().isDesktop()) {
			optionsTable.add(chatLocationHeader).align(Align.left).padTop(30f);
			optionsTable.row();
			optionsTable.add(chatTopBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(chatBottomBox).align(Align.left);
			optionsTable.row();
		}

		// The chat block mixes three kinds of row: plain check boxes, the rudeness header with its
		// radio group, and the message filters that refreshOptions disables while the rating-glow
		// setting is on.
		optionsTable.add(chatSettingsHeader).align(Align.left).padTop(30f);
		optionsTable.row();
		optionsTable.add(censorChatBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(hideRudeBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(rudenessHeader).align(Align.left).padTop(15f);
		optionsTable.row();
		// The table takes this row's height from sliderGroup's fixed height of 50, because a plain
		// Group reports no preferred size of its own.
		optionsTable.add(sliderGroup).align(Align.left).padTop(15f);
		optionsTable.row();
		optionsTable.add(interactiveChatBox).align(Align.left).padTop(25f);
		optionsTable.row();
		optionsTable.add(playerEntersBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(englishMessagesBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(frenchMessagesBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(russianMessagesBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(dutchMessagesBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(chineseMessagesBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(arabicMessagesBox).align(Align.left);
		optionsTable.row();

		// Each colour option is a row holding its check box and the colour dot next to it
		Group customBackgroundGroup = new Group();
		customBackgroundGroup.addActor(customBackgroundBox);
		customBackgroundGroup.addActor(customBackgroundColor);
		// The table sizes a plain Group from the Group's own width and height. Copying the box's
		// height gives the row a real height; without it the row would collapse to zero and the
		// next row would draw over it.
		customBackgroundGroup.setHeight(customBackgroundBox.getHeight());

		Group customGridGroup = new Group();
		customGridGroup.addActor(customGridBox);
		customGridGroup.addActor(customGridColor);
		customGridGroup.setHeight(customGridBox.getHeight());

		Group coordinateGridGroup = new Group();
		coordinateGridGroup.addActor(customCoordinateGridBox);
		coordinateGridGroup.addActor(coordinateGridColor);
		coordinateGridGroup.setHeight(customCoordinateGridBox.getHeight());

		Group gradientCenterGroup = new Group();
		gradientCenterGroup.addActor(gradientCenterBox);
		gradientCenterGroup.addActor(gradientCenterColor);
		gradientCenterGroup.setHeight(gradientCenterBox.getHeight());

		Group customFoodGroup = new Group();
		customFoodGroup.addActor(customFoodBox);
		customFoodGroup.addActor(customFoodColor);
		customFoodGroup.setHeight(customFoodBox.getHeight());

		Group customWGroup = new Group();
		customWGroup.addActor(customWBox);
		customWGroup.addActor(customWColor);
		customWGroup.setHeight(customWBox.getHeight());

		Group customBombsGroup = new Group();
		customBombsGroup.addActor(customBombsBox);
		customBombsGroup.addActor(customBombsColor);
		customBombsGroup.setHeight(customBombsBox.getHeight());

		Group customBlobBorderGroup = new Group();
		customBlobBorderGroup.addActor(customBlobBorderBox);
		customBlobBorderGroup.addActor(blobBorderColor);
		customBlobBorderGroup.setHeight(customBlobBorderBox.getHeight());

		Group dualSelectedGroup = new Group();
		dualSelectedGroup.addActor(dualSelectedBox);
		dualSelectedGroup.addActor(dualSelectedColor);
		dualSelectedGroup.setHeight(dualSelectedBox.getHeight());

		Group dualTeamGroup = new Group();
		dualTeamGroup.addActor(dualTeamBox);
		dualTeamGroup.addActor(dualTeamColor);
		dualTeamGroup.setHeight(dualTeamBox.getHeight());

		Group luchGroup = new Group();
		luchGroup.addActor(beamColorBox);
		luchGroup.addActor(beamColor);
		luchGroup.setHeight(beamColorBox.getHeight());

		Group ballsNameFontGroup = new Group();
		ballsNameFontGroup.addActor(nameFontColorBox);
		ballsNameFontGroup.addActor(nameFontColor);
		ballsNameFontGroup.setHeight(nameFontColorBox.getHeight());

		Group ballsMassFontGroup = new Group();
		ballsMassFontGroup.addActor(massFontColorBox);
		ballsMassFontGroup.addActor(massFontColor);
		ballsMassFontGroup.setHeight(massFontColorBox.getHeight());

		Group customWMassFontGroup = new Group();
		customWMassFontGroup.addActor(wMassFontColorBox);
		customWMassFontGroup.addActor(wMassFontColor);
		customWMassFontGroup.setHeight(wMassFontColorBox.getHeight());

		Group chCustomGroup = new Group();
		chCustomGroup.addActor(crosshairColorBox);
		chCustomGroup.addActor(crosshairColor);
		// This row alone copies its height from the colour dot, which is 48, rather than from its
		// check box.
		chCustomGroup.setHeight(crosshairColor.getHeight());

		Group button1Group = new Group();
		button1Group.addActor(button1Box);
		button1Group.addActor(button1Color);
		button1Group.setHeight(button1Box.getHeight());

		Group button2Group = new Group();
		button2Group.addActor(button2Box);
		button2Group.addActor(button2Color);
		button2Group.setHeight(button2Box.getHeight());

		Group button3Group = new Group();
		button3Group.addActor(button3Box);
		button3Group.addActor(button3Color);
		button3Group.setHeight(button3Box.getHeight());

		Group button4Group = new Group();
		button4Group.addActor(button4Box);
		button4Group.addActor(button4Color);
		button4Group.setHeight(button4Box.getHeight());

		Group button5Group = new Group();
		button5Group.addActor(button5Box);
		button5Group.addActor(button5Color);
		button5Group.setHeight(button5Box.getHeight());

		Group button6Group = new Group();
		button6Group.addActor(button6Box);
		button6Group.addActor(button6Color);
		button6Group.setHeight(button6Box.getHeight());

		Group button7Group = new Group();
		button7Group.addActor(button7Box);
		button7Group.addActor(button7Color);
		button7Group.setHeight(button7Box.getHeight());

		Group button8Group = new Group();
		button8Group.addActor(button8Box);
		button8Group.addActor(button8Color);
		button8Group.setHeight(button8Box.getHeight());

		Group button9Group = new Group();
		button9Group.addActor(button9Box);
		button9Group.addActor(button9Color);
		button9Group.setHeight(button9Box.getHeight());

		Group button10Group = new Group();
		button10Group.addActor(button10Box);
		button10Group.addActor(button10Color);
		button10Group.setHeight(button10Box.getHeight());

		Group button11Group = new Group();
		button11Group.addActor(button11Box);
		button11Group.addActor(button11Color);
		button11Group.setHeight(button11Box.getHeight());

		Group button12Group = new Group();
		button12Group.addActor(button12Box);
		button12Group.addActor(button12Color);
		button12Group.setHeight(button12Box.getHeight());

		Group button13Group = new Group();
		button13Group.addActor(button13Box);
		button13Group.addActor(button13Color);
		button13Group.setHeight(button13Box.getHeight());

		// The background type is a two-way choice, followed by the coordinate-grid check box. This
		// block is placed on every platform.
		optionsTable.add(backgroundHeader).align(Align.left).padTop(30f);
		optionsTable.row();
		optionsTable.add(solidBackgroundBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(gradientBackgroundBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(coordinateGridBox).align(Align.left);
		optionsTable.row();

		// The streamer and crosshair options are placed only off desktop. The crosshair block ends
		// with the crosshair colour row, so that row also appears only there.
		if (!AppConfig.getSettings().isDesktop()) {
			optionsTable.add(streamersHeader).align(Align.left).padTop(30f);
			optionsTable.row();
			optionsTable.add(invisibleButtonsBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(crosshairHeader).align(Align.left).padTop(30f);
			optionsTable.row();
			optionsTable.add(crosshairType1Box).align(Align.left);
			optionsTable.row();
			optionsTable.add(crosshairType2Box).align(Align.left);
			optionsTable.row();
			optionsTable.add(crosshairType3Box).align(Align.left);
			optionsTable.row();
			optionsTable.add(crosshairSize1Box).align(Align.left).padTop(10f);
			optionsTable.row();
			optionsTable.add(crosshairSize2Box).align(Align.left);
			optionsTable.row();
			optionsTable.add(chCustomGroup).align(Align.left).padTop(10f);
			optionsTable.row();
		}

		// The custom colour rows are placed in a fixed order that differs from the order the dots
		// were created in. Only the order of rows in the table decides what the user sees.
		optionsTable.add(customColorsHeader).align(Align.left).padTop(30f);
		optionsTable.row();
		optionsTable.add(customBackgroundGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(gradientCenterGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(coordinateGridGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(customGridGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(customFoodGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(customWGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(customBombsGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(customBlobBorderGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(dualSelectedGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(dualTeamGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(luchGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(ballsNameFontGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(ballsMassFontGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(customWMassFontGroup).align(Align.left);
		optionsTable.row();
		optionsTable.add(buttonColorsHeader).align(Align.left).padTop(30f);
		optionsTable.row();

		// Off desktop the button colour rows run 1, 2, 13, 12, then 3 to 10. Button 11 follows on
		// every platform, so on desktop the header is followed by that single row.
		if (!AppConfig.getSettings().isDesktop()) {
			optionsTable.add(button1Group).align(Align.left);
			optionsTable.row();
			optionsTable.add(button2Group).align(Align.left);
			optionsTable.row();
			optionsTable.add(button13Group).align(Align.left);
			optionsTable.row();
			optionsTable.add(button12Group).align(Align.left);
			optionsTable.row();
			optionsTable.add(button3Group).align(Align.left);
			optionsTable.row();
			optionsTable.add(button4Group).align(Align.left);
			optionsTable.row();
			optionsTable.add(button5Group).align(Align.left);
			optionsTable.row();
			optionsTable.add(button6Group).align(Align.left);
			optionsTable.row();
			optionsTable.add(button7Group).align(Align.left);
			optionsTable.row();
			optionsTable.add(button8Group).align(Align.left);
			optionsTable.row();
			optionsTable.add(button9Group).align(Align.left);
			optionsTable.row();
			optionsTable.add(button10Group).align(Align.left);
			optionsTable.row();
		}
		optionsTable.add(button11Group).align(Align.left);
		optionsTable.row();

		// Skin caching is shown as three radios, followed by the clear-cache button indented by 45
		// units.
		optionsTable.add(skinCachingHeader).align(Align.left).padTop(30f);
		optionsTable.row();
		optionsTable.add(noCacheBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(cachePayerBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(cacheAllBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(clearCacheButton).align(Align.left).padLeft(45f);
		optionsTable.row();
		// A picked settings file replaces the settings, and the window is built again to show them.
		LabelButton importButton = new LabelButton(LabelText.IMPORT_SETTINGS.text(), TextRenderer.MENU, 40, Color.WHITE,
				SpriteId.BLUE_BUTTON.region());
		// The window is rebuilt only when importSettings returns true; on false it stays as it is.
		// The rebuild goes through toFront, which also lifts the window above its siblings.
		importButton.addHandler(() -> {
			if (GameContext.getInstance().importSettings()) {
				toFront();
			}
		});
		optionsTable.add(importButton).align(Align.left).padLeft(45f).padTop(5f);
		optionsTable.row();
		// The options board opens over the settings.
		LabelButton boardButton = new LabelButton("Options board", TextRenderer.MENU, 40, Color.WHITE, SpriteId.BLUE_BUTTON.region());
		// The label here is a literal string rather than a LabelText entry, so unlike most rows it
		// reads the same in every language.
		boardButton.addHandler(() -> AppConfig.getWindowManager().showWindow(new pw.mirivia.ui.actions.BoardState(), true));
		optionsTable.add(boardButton).align(Align.left).padLeft(45f).padTop(5f);
		optionsTable.row();
		optionsTable.add(blobBordersBox).align(Align.left).padTop(5f);
		optionsTable.row();
		// The permanent-stickers row appears only where Platform.supportsStickers() returns true.
		if (Platform.supportsStickers()) {
			optionsTable.add(permanentStickersBox).align(Align.left);
			optionsTable.row();
		}
		optionsTable.add(downloadSkinsBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(downloadStickersBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(disableGridBox).align(Align.left);
		optionsTable.row();
		// The stop-on-release and small-interface rows are placed only off desktop.
		if (!AppConfig.getSettings().isDesktop()) {
			optionsTable.add(stopOnReleaseBox).align(Align.left);
			optionsTable.row();
		}
		optionsTable.add(nightModeBox).align(Align.left);
		optionsTable.row();
		if (!AppConfig.getSettings().isDesktop()) {
			optionsTable.add(smallInterfaceBox).align(Align.left);
			optionsTable.row();
		}
		optionsTable.add(roundFoodBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(foodAnimationBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(foodRotationBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(bombRotationBox).align(Align.left);
		optionsTable.row();
		// Desktop ends this block at smoothDisappearanceBox, with 10 units of bottom padding. On
		// other platforms that padding moves to the extra two-finger zoom row, so the gap before
		// the skin rows is the same on both.
		if (AppConfig.getSettings().isDesktop()) {
			optionsTable.add(smoothDisappearanceBox).align(Align.left).padBottom(10f);
			optionsTable.row();
		} else {
			optionsTable.add(smoothDisappearanceBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(twoFingersZoomBox).align(Align.left).padBottom(10f);
			optionsTable.row();
		}
		optionsTable.add(animatedSkinsBox).align(Align.left).padTop(5f);
		optionsTable.row();
		optionsTable.add(multiSkinsBox).align(Align.left).padTop(5f);
		optionsTable.row();
		optionsTable.add(invisibleNicksBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(dontShowMineBox).align(Align.left);
		optionsTable.row();
		// The dont-show-mine row keeps its table cell and is only hidden when invisible nicks are
		// off, so it still takes its space. refreshOptions applies the same rule, so the row's
		// visibility changes in the same call as toggleShowInvisibleNicks.
		if (AppConfig.getSettings().isShowInvisibleNicks()) {
			dontShowMineBox.setVisible(true);
		} else {
			dontShowMineBox.setVisible(false);
		}
		optionsTable.add(rotatingSkinsBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(transparentSkinsBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(supernovaBox).align(Align.left);
		optionsTable.row();
		// Only desktop gets the vertical-sync, MSAA and mipmap boxes and the window-mode section.
		// The window-mode section has two radios placed: windowedBox and windowedFullscreenBox.
		if (AppConfig.getSettings().isDesktop()) {
			optionsTable.add(verticalSyncBox).align(Align.left).padTop(10f);
			optionsTable.row();
			optionsTable.add(msaaBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(mipmapBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(windowModeHeader).align(Align.left).padTop(30f);
			optionsTable.row();
			optionsTable.add(windowedBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(windowedFullscreenBox).align(Align.left);
			optionsTable.row();
			optionsTable.add(plusOneFixBox).align(Align.left).padBottom(10f);
			optionsTable.row();
			// The row is shown only while the settings report the option as available.
			// refreshOptions applies the same rule on every call.
			if (AppConfig.getSettings().isPlusOneFixAvailable()) {
				plusOneFixBox.setVisible(true);
			} else {
				plusOneFixBox.setVisible(false);
			}
		}
		// The connection and proxy sections appear on every platform. The proxy radios are placed
		// in a different order from the one they are built in.
		optionsTable.add(connectionHeader).align(Align.left).padTop(30f);
		optionsTable.row();
		optionsTable.add(fastLoginBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(offlineServersBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(proxyHeader).align(Align.left).padTop(30f);
		optionsTable.row();
		optionsTable.add(proxyAutoBox).align(Align.left).padTop(5f);
		optionsTable.row();
		optionsTable.add(noProxyBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(proxyDirectBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(proxyRusBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(proxyGeBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(proxyCfBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(proxyFrankBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(proxyFinBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(proxyFraBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(proxyAutoSwitchBox).align(Align.left);
		optionsTable.row();
		optionsTable.add(altPortBox).align(Align.left);
		optionsTable.row();

		// Account data removal is offered only where the platform supports it. The red button is
		// indented 105 units, with 15 units of padding above and 20 below.
		if (Platform.supportsAccountRemoval()) {
			optionsTable.add(accountHeader).align(Align.left).padTop(30f);
			optionsTable.row();
			optionsTable.add(dataRemovalButton).align(Align.left).padLeft(105f).padTop(15f).padBottom(20f);
			optionsTable.row();
		}

		// A colour row's label shrinks until it ends left of the row's colour dot.
		for (Actor row : optionsTable.getChildren()) {
			// A row qualifies only if it is exactly a Group, not a subclass, and its second child
			// is an ImageButton. The colour rows built above pass this test: each is a plain Group
			// with the check box at index 0 and its dot at index 1.
			if (row.getClass() == Group.class && ((Group) row).getChild(1) instanceof ImageButton) {
				// The cast relies on the first child being an OptionCheckBox. That holds for the
				// colour rows built above, since each adds its box before its dot.
				OptionCheckBox box = (OptionCheckBox) ((Group) row).getChild(0);
				// Shrinks the label one font step at a time until it ends at least 10 units left
				// of the dot, or until the font reaches 10. With bottomBar 560 wide the dot sits
				// at x 435, so the limit is 425, and a label 470 wide at size 40 loses steps until
				// its width is at most 425. The floor of 10 keeps the loop finite even if the
				// width stops falling.
				while (box.getWidth() > ((Group) row).getChild(1).getX() - 10 && box.getFontSize() > 10) {
					box.setFontSize(box.getFontSize() - 1);
				}
			}
		}

		// A Skin used only to register the KNOB region as a Drawable under a name. The style sets
		// nothing else, so the pane draws no background and no horizontal scroll bar.
		Skin skin = new Skin();
		skin.add("vScrollKnob", SpriteId.KNOB.region());

		ScrollPaneStyle style = new ScrollPaneStyle();
		style.vScrollKnob = skin.getDrawable("vScrollKnob");

		// From here the pane owns the table; the table is not added to this group directly.
		scrollPane = new ScrollPane(optionsTable, style);
		// The pane is placed 260 units left of the camera's x and 160 above the bottom, 549 units
		// wide and 251 shorter than the viewport. For viewportHeight 720 it spans y 160 to 629.
		// act applies the same bounds every frame.
		scrollPane.setBounds(camera.position.x - 260, 160, 549, camera.viewportHeight - 251);
		// Keeps the knob visible instead of fading it out once scrolling stops.
		scrollPane.setFadeScrollBars(false);
		// Turns off horizontal scrolling and keeps vertical scrolling, so a row wider than 549
		// units never scrolls sideways.
		scrollPane.setScrollingDisabled(true, false);
		// Added last together with backButton so that both draw over the panels. The back button,
		// at y 50 for a strip at 20, sits below the pane, which starts at 160.
		addActor(scrollPane);
		addActor(backButton);
	}

	/**
	 * Creates every header, option box, colour dot and button, and attaches their handlers. The
	 * positions given here mostly do not matter, because the table lays out whatever it holds. The
	 * method reads bottomBar and backdropBottom, so toFront must have built them first. Dimming
	 * for non-premium accounts is applied here and applied again by refreshOptions.
	 */
	private void addCustomizationOptions() {
		// Each header gets the width of the title sprite. Most headers also get
		// setCentered(false).
		extraFeaturesHeader = new SectionHeader(LabelText.EXTRA_FEATURES.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		extraFeaturesHeader.setCentered(false);
		extraFeaturesHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		// Starting font sizes differ between labels, from 20 to 40. The labels of the colour rows
		// are shrunk further by the loop in toFront.
		ratingGlowBox = new OptionCheckBox(LabelText.SHOW_RATING_GLOW.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		ratingGlowBox.addHandler(new RatingGlowChangeListener(this));
		ratingGlowBox.addHandler(new RatingGlowInputListener(this));
		pixelBattleBox = new OptionCheckBox(LabelText.SHOW_PIXEL_BATTLE.text(), TextRenderer.MENU, 38, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		pixelBattleBox.addHandler(new PixelBattleChangeListener(this));
		pixelBattleBox.addHandler(new PixelBattleInputListener(this));
		ignorePvpBox = new OptionCheckBox(LabelText.IGNORE_PVP_INVITES.text(), TextRenderer.MENU, 38, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		ignorePvpBox.addHandler(new IgnorePvpInvitesChangeListener(this));
		ignorePvpBox.addHandler(new IgnorePvpInvitesInputListener(this));
		hideInLobbyBox = new OptionCheckBox(LabelText.HIDE_ME_IN_PVP_LOBBY.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		// Premium-only rows are dimmed for non-premium accounts, but they stay in the table and
		// keep their handlers either way.
		if (!AppConfig.getAccount().isPremium()) {
			hideInLobbyBox.setTextColor(ColorPalette.DIMMED);
		}
		hideInLobbyBox.addHandler(new HideInLobbyChangeListener(this));
		hideInLobbyBox.addHandler(new HideInLobbyInputListener(this));
		hideLevelsBox = new OptionCheckBox(LabelText.HIDE_LEVELS.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		if (!AppConfig.getAccount().isPremium()) {
			hideLevelsBox.setTextColor(ColorPalette.DIMMED);
		}
		hideLevelsBox.addHandler(new HideLevelsChangeListener(this));
		hideLevelsBox.addHandler(new HideLevelsInputListener(this));
		fastLoginBox = new OptionCheckBox(LabelText.FAST_LOGIN.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		fastLoginBox.addHandler(new FastLoginChangeListener(this));
		fastLoginBox.addHandler(new FastLoginInputListener(this));
		offlineServersBox = new OptionCheckBox(LabelText.VIEW_OFFLINE_SERVERS.text(), TextRenderer.MENU, 35, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		offlineServersBox.addHandler(new OfflineServersChangeListener(this));
		offlineServersBox.addHandler(new OfflineServersInputListener(this));
		// Built with this window as its first argument, then given two handlers like the boxes
		// around it.
		proxyAutoSwitchBox = new AutoModeButton(this, LabelText.PROXY_AUTO_SWITCH.text(), TextRenderer.MENU, 35, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		proxyAutoSwitchBox.addHandler(new ProxyAutoSwitchChangeListener(this));
		proxyAutoSwitchBox.addHandler(new ProxyAutoSwitchInputListener(this));
		altPortBox = new OptionCheckBox(LabelText.ALT_PORT.text(), TextRenderer.MENU, 35, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		altPortBox.addHandler(new AltPortChangeListener(this));
		altPortBox.addHandler(new AltPortInputListener(this));

		proxyHeader = new SectionHeader(LabelText.PROXY_SETTINGS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		proxyHeader.setCentered(false);
		proxyHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		// The proxy choices use the radio sprites. refreshOptions sets only their labels, never
		// which one is checked.
		proxyAutoBox = new OptionCheckBox(LabelText.PROXY_AUTO.text(), TextRenderer.MENU, 32, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		proxyAutoBox.addHandler(new ProxyAutoChangeListener(this));
		proxyAutoBox.addHandler(new ProxyAutoInputListener(this));
		noProxyBox = new OptionCheckBox(LabelText.DO_NOT_PROXY.text(), TextRenderer.MENU, 32, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		noProxyBox.addHandler(new NoProxyChangeListener(this));
		noProxyBox.addHandler(new NoProxyInputListener(this));
		proxyCfBox = new OptionCheckBox(LabelText.PROXY_CF.text(), TextRenderer.MENU, 32, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		proxyCfBox.addHandler(new ProxyCfChangeListener(this));
		proxyCfBox.addHandler(new ProxyCfInputListener(this));
		proxyRusBox = new OptionCheckBox(LabelText.PROXY_RUS.text(), TextRenderer.MENU, 32, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		proxyRusBox.addHandler(new RusLanguageAction(this));
		proxyRusBox.addHandler(new ProxyRusInputListener(this));
		proxyDirectBox = new OptionCheckBox(LabelText.PROXY_DIRECT2.text(), TextRenderer.MENU, 32, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		proxyDirectBox.addHandler(new DirectTwoLanguageAction(this));
		proxyDirectBox.addHandler(new DirectTwoLanguageCheck(this));
		proxyGeBox = new OptionCheckBox(LabelText.PROXY_GE.text(), TextRenderer.MENU, 32, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		proxyGeBox.addHandler(new GeLanguageAction(this));
		proxyGeBox.addHandler(new GeLanguageCheck(this));
		proxyFrankBox = new OptionCheckBox(LabelText.PROXY_FRANK.text(), TextRenderer.MENU, 32, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		proxyFrankBox.addHandler(new FrankLanguageAction(this));
		proxyFrankBox.addHandler(new FrankLanguageCheck(this));
		proxyFinBox = new OptionCheckBox(LabelText.PROXY_FIN.text(), TextRenderer.MENU, 32, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		proxyFinBox.addHandler(new FinlandLanguageAction(this));
		proxyFinBox.addHandler(new FinlandLanguageCheck(this));
		proxyFraBox = new OptionCheckBox(LabelText.PROXY_FRA.text(), TextRenderer.MENU, 32, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		proxyFraBox.addHandler(new FranceLanguageAction(this));
		proxyFraBox.addHandler(new FranceLanguageCheck(this));

		languageHeader = new SectionHeader(LabelText.LANGUAGE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		languageHeader.setCentered(false);
		languageHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		// The language radios are labelled with Language.getName() rather than LabelText, so
		// refreshOptions never relabels them.
		englishBox = new OptionCheckBox(Language.EN.getName(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		englishBox.addHandler(new EnglishChangeListener(this));
		englishBox.addHandler(new EnLocaleCheck(this));
		frenchBox = new OptionCheckBox(Language.FR.getName(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		frenchBox.addHandler(new FrenchChangeListener(this));
		frenchBox.addHandler(new FrLocaleCheck(this));
		russianBox = new OptionCheckBox(Language.RU.getName(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		russianBox.addHandler(new RussianChangeListener(this));
		russianBox.addHandler(new RuLocaleCheck(this));
		dutchBox = new OptionCheckBox(Language.NL.getName(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		dutchBox.addHandler(new DutchChangeListener(this));
		dutchBox.addHandler(new NlLocaleCheck(this));
		chineseBox = new OptionCheckBox(Language.CN.getName(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		chineseBox.addHandler(new ChineseChangeListener(this));
		chineseBox.addHandler(new CnLocaleCheck(this));
		arabicBox = new OptionCheckBox(Language.AR.getName(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		arabicBox.addHandler(new ArabicChangeListener(this));
		arabicBox.addHandler(new ArLocaleCheck(this));

		mouseHeader = new SectionHeader(LabelText.MOUSE_SETTINGS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		mouseHeader.setCentered(false);
		mouseHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		splitByMouseBox = new OptionCheckBox(LabelText.SPLIT_BY_MOUSE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		splitByMouseBox.addHandler(new SplitByMouseChangeListener(this));
		splitByMouseBox.addHandler(new SplitByMouseInputListener(this));
		feedByMouseBox = new OptionCheckBox(LabelText.FEED_BY_MOUSE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		feedByMouseBox.addHandler(new FeedByMouseChangeListener(this));
		feedByMouseBox.addHandler(new FeedByMouseInputListener(this));
		coordinateGridBox = new OptionCheckBox(LabelText.COORDINATE_GRID.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		coordinateGridBox.addHandler(new MouseCoordinateGridChangeListener(this));
		coordinateGridBox.addHandler(new MouseCoordinateGridInputListener(this));
		// levelsClickableBox starts at font size 20, the smallest starting size among the option
		// boxes.
		levelsClickableBox = new OptionCheckBox(LabelText.LEVELS_CLICKABLE.text(), TextRenderer.MENU, 20, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		levelsClickableBox.addHandler(new LevelsClickableChangeListener(this));
		levelsClickableBox.addHandler(new LevelsClickableInputListener(this));

		controlTypeHeader = new SectionHeader(LabelText.CONTROL_TYPE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		controlTypeHeader.setCentered(false);
		controlTypeHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		invisibleButtonsBox = new OptionCheckBox(LabelText.INVISIBLE_BUTTONS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		invisibleButtonsBox.addHandler(new InvisibleButtonsChangeListener(this));
		invisibleButtonsBox.addHandler(new InvisibleButtonsInputListener(this));
		androidMouseBox = new OptionCheckBox(LabelText.ANDROID_MOUSE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		androidMouseBox.addHandler(new AndroidMouseChangeListener(this));
		androidMouseBox.addHandler(new AndroidMouseInputListener(this));
		touchMovementBox = new OptionCheckBox(LabelText.TOUCH_MOVEMENT.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		touchMovementBox.addHandler(new TouchMovementChangeListener(this));
		touchMovementBox.addHandler(new SecondModeCheck(this));
		joystickBox = new OptionCheckBox(LabelText.JOYSTICK.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		joystickBox.addHandler(new JoystickChangeListener(this));
		joystickBox.addHandler(new ThirdModeCheck(this));
		gamepadBox = new OptionCheckBox(LabelText.GAMEPAD.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		gamepadBox.addHandler(new GamepadChangeListener(this));
		gamepadBox.addHandler(new FourthModeCheck(this));
		fixedJoystickBox = new OptionCheckBox(LabelText.FIXED_JOYSTICK.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		fixedJoystickBox.addHandler(new FixedJoystickChangeListener(this));
		fixedJoystickBox.addHandler(new FixedJoystickInputListener(this));

		chatInputHeader = new SectionHeader(LabelText.CHAT_INPUT_TYPE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		chatInputHeader.setCentered(false);
		chatInputHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		fastInputBox = new OptionCheckBox(LabelText.FAST_INPUT.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		fastInputBox.addHandler(new FastInputChangeListener(this));
		fastInputBox.addHandler(new SingleModeCheck(this));
		fastOverlayInputBox = new OptionCheckBox(LabelText.FAST_OVERLAY_INPUT.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		fastOverlayInputBox.addHandler(new FastOverlayInputChangeListener(this));
		fastOverlayInputBox.addHandler(new SettingsFlagCheck(this));
		oldInputBox = new OptionCheckBox(LabelText.OLD_INPUT.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		oldInputBox.addHandler(new OldInputChangeListener(this));
		oldInputBox.addHandler(new ControlOffCheck(this));

		wButtonHeader = new SectionHeader(LabelText.W_BUTTON_POS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		wButtonHeader.setCentered(false);
		wButtonHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		wButtonLeftBox = new OptionCheckBox(LabelText.LEFT.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		wButtonLeftBox.addHandler(new WButtonLeftChangeListener(this));
		wButtonLeftBox.addHandler(new WButtonLeftInputListener(this));
		wButtonRightBox = new OptionCheckBox(LabelText.RIGHT.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		wButtonRightBox.addHandler(new WButtonRightChangeListener(this));
		wButtonRightBox.addHandler(new WButtonRightInputListener(this));

		splitButtonHeader = new SectionHeader(LabelText.SPILT_BUTTON_POS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		splitButtonHeader.setCentered(false);
		splitButtonHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		splitButtonLeftBox = new OptionCheckBox(LabelText.LEFT.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		splitButtonLeftBox.addHandler(new SplitButtonLeftChangeListener(this));
		splitButtonLeftBox.addHandler(new TopBottomCheck(this));
		splitButtonRightBox = new OptionCheckBox(LabelText.RIGHT.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		splitButtonRightBox.addHandler(new SplitButtonRightChangeListener(this));
		splitButtonRightBox.addHandler(new BottomTopCheck(this));

		infoLineHeader = new SectionHeader(LabelText.INFO_LINE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		infoLineHeader.setCentered(false);
		infoLineHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		infoLineTopBox = new OptionCheckBox(LabelText.TOP.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		infoLineTopBox.addHandler(new InfoLineTopChangeListener(this));
		infoLineTopBox.addHandler(new InfoLineTopInputListener(this));
		infoLineBottomBox = new OptionCheckBox(LabelText.BOTTOM.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		infoLineBottomBox.addHandler(new InfoLineBottomChangeListener(this));
		infoLineBottomBox.addHandler(new InfoLineBottomInputListener(this));

		skinCachingHeader = new SectionHeader(LabelText.SKIN_CACHING.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		skinCachingHeader.setCentered(false);
		skinCachingHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());

		connectionHeader = new SectionHeader(LabelText.CONNECTION_SETTINGS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		connectionHeader.setCentered(false);
		connectionHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());

		rudenessHeader = new SectionHeader(LabelText.RUDENESS_LEVEL.text(), TextRenderer.MENU, 30, ColorPalette.TEXT, 0, 0);
		rudenessHeader.setCentered(false);
		rudenessHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());

		sliderGroup = new Group();
		// Five radios laid out by hand at x 0, 110, 220, 330 and 440 inside sliderGroup, since a
		// plain Group does no layout. The extra first argument, -15, is passed the same way to all
		// five.
		rudeness40Box = new OptionCheckBox(-15, "40%", TextRenderer.MENU, 25, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		rudeness40Box.addHandler(new Rudeness40ChangeListener(this));
		rudeness40Box.addHandler(new Rudeness40InputListener(this));
		rudeness50Box = new OptionCheckBox(-15, "50%", TextRenderer.MENU, 25, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 110, 0);
		rudeness50Box.addHandler(new Rudeness50ChangeListener(this));
		rudeness50Box.addHandler(new Rudeness50InputListener(this));
		rudeness60Box = new OptionCheckBox(-15, "60%", TextRenderer.MENU, 25, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 220, 0);
		rudeness60Box.addHandler(new Rudeness60ChangeListener(this));
		rudeness60Box.addHandler(new Rudeness60InputListener(this));
		rudeness70Box = new OptionCheckBox(-15, "70%", TextRenderer.MENU, 25, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 330, 0);
		rudeness70Box.addHandler(new Rudeness70ChangeListener(this));
		rudeness70Box.addHandler(new Rudeness70InputListener(this));
		rudeness80Box = new OptionCheckBox(-15, "80%", TextRenderer.MENU, 25, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 440, 0);
		rudeness80Box.addHandler(new Rudeness80ChangeListener(this));
		rudeness80Box.addHandler(new Rudeness80InputListener(this));
		sliderGroup.addActor(rudeness40Box);
		sliderGroup.addActor(rudeness50Box);
		sliderGroup.addActor(rudeness60Box);
		sliderGroup.addActor(rudeness70Box);
		sliderGroup.addActor(rudeness80Box);
		// The group height of 50 sets the table row height; the radios inside keep their own
		// sizes.
		sliderGroup.setHeight(50);

		accountHeader = new SectionHeader(LabelText.ACCOUNT_SETTINGS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		accountHeader.setCentered(false);
		accountHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());

		windowModeHeader = new SectionHeader(LabelText.WINDOW_MODE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		windowModeHeader.setCentered(false);
		windowModeHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());

		// chatLocationHeader, chatSettingsHeader, buttonColorsHeader, customColorsHeader and
		// streamersHeader skip setCentered(false), so they keep whatever centring SectionHeader
		// starts with.
		chatLocationHeader = new SectionHeader(LabelText.CHAT_LOCATION.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		chatLocationHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		chatTopBox = new OptionCheckBox(LabelText.TOP.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		chatTopBox.addHandler(new EnableAutoTask(this));
		chatTopBox.addHandler(new ChatTopInputListener(this));
		chatBottomBox = new OptionCheckBox(LabelText.BOTTOM.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		chatBottomBox.addHandler(new ChatBottomChangeListener(this));
		chatBottomBox.addHandler(new ChatBottomInputListener(this));

		chatSettingsHeader = new SectionHeader(LabelText.CHAT_SETTINGS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		chatSettingsHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		disableChatBox = new OptionCheckBox(LabelText.DISABLE_CHAT.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		disableChatBox.addHandler(new DisableChatChangeListener(this));
		disableChatBox.addHandler(new DisableChatInputListener(this));
		censorChatBox = new OptionCheckBox(LabelText.CENSOR_CHAT.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		censorChatBox.addHandler(new CensorChatChangeListener(this));
		censorChatBox.addHandler(new CensorChatInputListener(this));
		hideRudeBox = new OptionCheckBox(LabelText.HIDE_RUDE_MESSAGES.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		hideRudeBox.addHandler(new HideRudeMessagesChangeListener(this));
		hideRudeBox.addHandler(new HideRudeMessagesInputListener(this));
		interactiveChatBox = new OptionCheckBox(LabelText.INTERACTIVE_CHAT.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		interactiveChatBox.addHandler(new InteractiveChatChangeListener(this));
		interactiveChatBox.addHandler(new InteractiveChatInputListener(this));
		playerEntersBox = new OptionCheckBox(LabelText.SHOW_PLAYER_ENTERS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		playerEntersBox.addHandler(new PlayerEntersChangeListener(this));
		playerEntersBox.addHandler(new PlayerEntersInputListener(this));
		englishMessagesBox = new OptionCheckBox(LabelText.SHOW_ENGLISH_MESSAGES.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		englishMessagesBox.addHandler(new EnglishMessagesChangeListener(this));
		englishMessagesBox.addHandler(new EnglishMessagesInputListener(this));
		frenchMessagesBox = new OptionCheckBox(LabelText.SHOW_FRENCH_MESSAGES.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		frenchMessagesBox.addHandler(new FrenchMessagesChangeListener(this));
		frenchMessagesBox.addHandler(new FrenchMessagesInputListener(this));
		russianMessagesBox = new OptionCheckBox(LabelText.SHOW_RUSSIAN_MESSAGES.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		russianMessagesBox.addHandler(new RussianMessagesChangeListener(this));
		russianMessagesBox.addHandler(new RussianMessagesInputListener(this));
		dutchMessagesBox = new OptionCheckBox(LabelText.SHOW_DUTCH_MESSAGES.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		dutchMessagesBox.addHandler(new DutchMessagesChangeListener(this));
		dutchMessagesBox.addHandler(new DutchMessagesInputListener(this));
		chineseMessagesBox = new OptionCheckBox(LabelText.SHOW_CHINESE_MESSAGES.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		chineseMessagesBox.addHandler(new ChineseMessagesChangeListener(this));
		chineseMessagesBox.addHandler(new ChineseMessagesInputListener(this));
		arabicMessagesBox = new OptionCheckBox(LabelText.SHOW_ARABIC_MESSAGES.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		arabicMessagesBox.addHandler(new ArabicMessagesChangeListener(this));
		arabicMessagesBox.addHandler(new ArabicMessagesInputListener(this));

		backgroundHeader = new SectionHeader(LabelText.BACKGROUND_TYPE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		backgroundHeader.setCentered(false);
		backgroundHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		solidBackgroundBox = new OptionCheckBox(LabelText.SOLID_BACKGROUND.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		solidBackgroundBox.addHandler(new SolidBackgroundChangeListener(this));
		solidBackgroundBox.addHandler(new SolidBackgroundInputListener(this));
		// Built with the BOTTOM label text. refreshOptions replaces it with GRADIENT_BACKGROUND on
		// the call that follows in toFront.
		gradientBackgroundBox = new OptionCheckBox(LabelText.BOTTOM.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		gradientBackgroundBox.addHandler(new GradientBackgroundChangeListener(this));
		gradientBackgroundBox.addHandler(new GradientBackgroundInputListener(this));

		premiumHeader = new SectionHeader(LabelText.PREMIUM_SETTING_TITLE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		premiumHeader.setCentered(false);
		premiumHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		if (!AppConfig.getAccount().isPremium()) {
			premiumHeader.setTextColor(ColorPalette.DIMMED);
		}

		joystickSizeHeader = new SectionHeader(LabelText.JOYSTICK_SIZE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		joystickSizeHeader.setCentered(false);
		joystickSizeHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		// The five joystick size radios each pair a SetScore task with a Score check, numbered
		// 100, 150, 200, 250 and 300 from smallest to biggest.
		joystickSmallestBox = new OptionCheckBox(LabelText.JOYSTICK_SIZE_SMALLEST.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		joystickSmallestBox.addHandler(new SetScore100Task(this));
		joystickSmallestBox.addHandler(new Score100Check(this));
		joystickSmallerBox = new OptionCheckBox(LabelText.JOYSTICK_SIZE_SMALLER.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		joystickSmallerBox.addHandler(new SetScore150Task(this));
		joystickSmallerBox.addHandler(new Score150Check(this));
		joystickStandardBox = new OptionCheckBox(LabelText.JOYSTICK_SIZE_STANDARD.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		joystickStandardBox.addHandler(new SetScore200Task(this));
		joystickStandardBox.addHandler(new Score200Check(this));
		joystickBiggerBox = new OptionCheckBox(LabelText.JOYSTICK_SIZE_BIGGER.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		joystickBiggerBox.addHandler(new SetScore250Task(this));
		joystickBiggerBox.addHandler(new Score250Check(this));
		joystickBiggestBox = new OptionCheckBox(LabelText.JOYSTICK_SIZE_BIGGEST.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		joystickBiggestBox.addHandler(new SetScore300Task(this));
		joystickBiggestBox.addHandler(new Score300Check(this));

		crosshairHeader = new SectionHeader(LabelText.CROSSHAIR_SETTINGS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		crosshairHeader.setCentered(false);
		crosshairHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		crosshairType1Box = new OptionCheckBox(LabelText.CHTYPE_1.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		crosshairType1Box.addHandler(new SelectCircleTask(this));
		crosshairType1Box.addHandler(new CircleShapeCheck(this));
		crosshairType2Box = new OptionCheckBox(LabelText.CHTYPE_2.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		crosshairType2Box.addHandler(new SelectCrossTask(this));
		crosshairType2Box.addHandler(new CrossShapeCheck(this));
		crosshairType3Box = new OptionCheckBox(LabelText.CHTYPE_3.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		crosshairType3Box.addHandler(new SelectSquareTask(this));
		crosshairType3Box.addHandler(new SquareShapeCheck(this));
		crosshairSize1Box = new OptionCheckBox(LabelText.CHSIZE_1.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		crosshairSize1Box.addHandler(new SelectNormalSizeTask(this));
		crosshairSize1Box.addHandler(new NormalSizeCheck(this));
		crosshairSize2Box = new OptionCheckBox(LabelText.CHSIZE_2.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		crosshairSize2Box.addHandler(new SelectLargeSizeTask(this));
		crosshairSize2Box.addHandler(new LargeSizeCheck(this));

		buttonColorsHeader = new SectionHeader(LabelText.CUSTOM_COLORS_FOR_BUTTONS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		buttonColorsHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		customColorsHeader = new SectionHeader(LabelText.CUSTOM_COLORS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		customColorsHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());
		streamersHeader = new SectionHeader(LabelText.FOR_STREAMERS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT, 0, 0);
		streamersHeader.setWidth(SpriteId.WINDOW1.region().getRegionWidth());

		// With a gradient background this box is labelled as the gradient edge, next to
		// gradientCenterBox. refreshOptions first resets it to CUSTOM_BACKGROUND and then applies
		// the same swap.
		customBackgroundBox = new OptionCheckBox(LabelText.CUSTOM_BACKGROUND.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		customBackgroundBox.addHandler(new CustomBackgroundChangeListener(this));
		customBackgroundBox.addHandler(new CustomBackgroundInputListener(this));
		if (AppConfig.getSettings().isGradientBackground()) {
			customBackgroundBox.setText(LabelText.GRADIENT_EDGE.text());
		}
		gradientCenterBox = new OptionCheckBox(LabelText.GRADIENT_CENTER.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		gradientCenterBox.addHandler(new GradientCenterChangeListener(this));
		gradientCenterBox.addHandler(new GradientCenterInputListener(this));
		customFoodBox = new OptionCheckBox(LabelText.CUSTOM_FOOD.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		customFoodBox.addHandler(new CustomFoodChangeListener(this));
		customFoodBox.addHandler(new CustomFoodInputListener(this));
		customWBox = new OptionCheckBox(LabelText.CUSTOM_W.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		customWBox.addHandler(new CustomWChangeListener(this));
		customWBox.addHandler(new CustomWInputListener(this));
		customBombsBox = new OptionCheckBox(LabelText.CUSTOM_BOMBS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		customBombsBox.addHandler(new CustomBombsChangeListener(this));
		customBombsBox.addHandler(new CustomBombsInputListener(this));
		customGridBox = new OptionCheckBox(LabelText.CUSTOM_GRID.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		customGridBox.addHandler(new CustomGridChangeListener(this));
		customGridBox.addHandler(new CustomGridInputListener(this));
		customCoordinateGridBox = new OptionCheckBox(LabelText.COORDINATE_GRID.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		customCoordinateGridBox.addHandler(new CustomCoordinateGridChangeListener(this));
		customCoordinateGridBox.addHandler(new CustomCoordinateGridInputListener(this));
		customBlobBorderBox = new OptionCheckBox(LabelText.CUSTOM_BLOB_BORDER.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		customBlobBorderBox.addHandler(new CustomBlobBorderChangeListener(this));
		customBlobBorderBox.addHandler(new CustomBlobBorderInputListener(this));
		dualSelectedBox = new OptionCheckBox(LabelText.DUAL_SELECTED_CUSTOM_COLOR.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		dualSelectedBox.addHandler(new DualSelectedColorChangeListener(this));
		dualSelectedBox.addHandler(new DualSelectedColorInputListener(this));
		dualTeamBox = new OptionCheckBox(LabelText.DUAL_TEAM_CUSTOM_COLOR.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		dualTeamBox.addHandler(new DualTeamColorChangeListener(this));
		dualTeamBox.addHandler(new DualTeamColorInputListener(this));
		beamColorBox = new OptionCheckBox(LabelText.LUCH_CUSTOM_COLOR.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		beamColorBox.addHandler(new BeamColorChangeListener(this));
		beamColorBox.addHandler(new BeamColorInputListener(this));
		nameFontColorBox = new OptionCheckBox(LabelText.CUSTOM_BALLS_NAME_FONT_COLOR.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		nameFontColorBox.addHandler(new NameFontColorChangeListener(this));
		nameFontColorBox.addHandler(new NameFontColorInputListener(this));
		massFontColorBox = new OptionCheckBox(LabelText.CUSTOM_BALLS_MASS_FONT_COLOR.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		massFontColorBox.addHandler(new MassFontColorChangeListener(this));
		massFontColorBox.addHandler(new MassFontColorInputListener(this));
		wMassFontColorBox = new OptionCheckBox(LabelText.CUSTOM_W_MASS_FONT_COLOR.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		wMassFontColorBox.addHandler(new WMassFontColorChangeListener(this));
		wMassFontColorBox.addHandler(new WMassFontColorInputListener(this));
		crosshairColorBox = new OptionCheckBox(LabelText.CH_CUSTOM_COLOR.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		crosshairColorBox.addHandler(new CrosshairColorChangeListener(this));
		crosshairColorBox.addHandler(new CrosshairColorInputListener(this));
		button1Box = new OptionCheckBox(LabelText.BUTTON1.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button1Box.addHandler(new Button1ColorChangeListener(this));
		button1Box.addHandler(new Button1ColorInputListener(this));
		button2Box = new OptionCheckBox(LabelText.BUTTON2.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button2Box.addHandler(new Button2ColorChangeListener(this));
		button2Box.addHandler(new Button2ColorInputListener(this));
		button3Box = new OptionCheckBox(LabelText.BUTTON3.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button3Box.addHandler(new Button3ColorChangeListener(this));
		button3Box.addHandler(new Button3ColorInputListener(this));
		button4Box = new OptionCheckBox(LabelText.BUTTON4.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button4Box.addHandler(new Button4ColorChangeListener(this));
		button4Box.addHandler(new Button4ColorInputListener(this));
		button5Box = new OptionCheckBox(LabelText.BUTTON5.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button5Box.addHandler(new Button5ColorChangeListener(this));
		button5Box.addHandler(new Button5ColorInputListener(this));
		button6Box = new OptionCheckBox(LabelText.BUTTON6.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button6Box.addHandler(new Button6ColorChangeListener(this));
		button6Box.addHandler(new Button6ColorInputListener(this));
		button7Box = new OptionCheckBox(LabelText.BUTTON7.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button7Box.addHandler(new Button7ColorChangeListener(this));
		button7Box.addHandler(new Button7ColorInputListener(this));
		button8Box = new OptionCheckBox(LabelText.BUTTON8.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button8Box.addHandler(new Button8ColorChangeListener(this));
		button8Box.addHandler(new Button8ColorInputListener(this));
		button9Box = new OptionCheckBox(LabelText.BUTTON9.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button9Box.addHandler(new Button9ColorChangeListener(this));
		button9Box.addHandler(new Button9ColorInputListener(this));
		button10Box = new OptionCheckBox(LabelText.BUTTON10.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button10Box.addHandler(new Button10ColorChangeListener(this));
		button10Box.addHandler(new Button10ColorInputListener(this));
		button11Box = new OptionCheckBox(LabelText.BUTTON11.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button11Box.addHandler(new Button11ColorChangeListener(this));
		button11Box.addHandler(new Button11ColorInputListener(this));
		button12Box = new OptionCheckBox(LabelText.BUTTON12.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button12Box.addHandler(new Button12ColorChangeListener(this));
		button12Box.addHandler(new Button12ColorInputListener(this));
		button13Box = new OptionCheckBox(LabelText.BUTTON13.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		button13Box.addHandler(new Button13ColorChangeListener(this));
		button13Box.addHandler(new Button13ColorInputListener(this));

		// Every colour dot shares this x, bottomBar's width minus 125, so the dots form one
		// column. The label-shrinking loop in toFront measures against this value.
		float blobX = bottomBar.getWidth() - 125;
		// Each dot is created at y 0 inside its row group and resized to 48 by 48 whatever the
		// sprite size. Its listener is built with this window.
		customBackgroundColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		customBackgroundColor.setSize(48, 48);
		customBackgroundColor.addListener(new CustomBackgroundPickerListener(this));
		gradientCenterColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		gradientCenterColor.setSize(48, 48);
		gradientCenterColor.addListener(new GradientCenterPickerListener(this));
		customFoodColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		customFoodColor.setSize(48, 48);
		customFoodColor.addListener(new CustomFoodPickerListener(this));
		customWColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		customWColor.setSize(48, 48);
		customWColor.addListener(new CustomWPickerListener(this));
		customBombsColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		customBombsColor.setSize(48, 48);
		customBombsColor.addListener(new CustomBombsPickerListener(this));
		customGridColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		customGridColor.setSize(48, 48);
		customGridColor.addListener(new CustomGridPickerListener(this));
		coordinateGridColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		coordinateGridColor.setSize(48, 48);
		coordinateGridColor.addListener(new CoordinateGridPickerListener(this));
		blobBorderColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		blobBorderColor.setSize(48, 48);
		blobBorderColor.addListener(new BlobBorderPickerListener(this));
		dualSelectedColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		dualSelectedColor.setSize(48, 48);
		dualSelectedColor.addListener(new DualSelectedPickerListener(this));
		dualTeamColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		dualTeamColor.setSize(48, 48);
		dualTeamColor.addListener(new DualTeamPickerListener(this));
		beamColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		beamColor.setSize(48, 48);
		beamColor.addListener(new BeamPickerListener(this));
		nameFontColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		nameFontColor.setSize(48, 48);
		nameFontColor.addListener(new NameFontPickerListener(this));
		massFontColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		massFontColor.setSize(48, 48);
		massFontColor.addListener(new MassFontPickerListener(this));
		wMassFontColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		wMassFontColor.setSize(48, 48);
		wMassFontColor.addListener(new WMassFontPickerListener(this));
		crosshairColor = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		crosshairColor.setSize(48, 48);
		crosshairColor.addListener(new CrosshairPickerListener(this));
		button1Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button1Color.setSize(48, 48);
		button1Color.addListener(new Button1PickerListener(this));
		button2Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button2Color.setSize(48, 48);
		button2Color.addListener(new Button2PickerListener(this));
		button3Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button3Color.setSize(48, 48);
		button3Color.addListener(new Button3PickerListener(this));
		button4Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button4Color.setSize(48, 48);
		button4Color.addListener(new Button4PickerListener(this));
		button5Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button5Color.setSize(48, 48);
		button5Color.addListener(new Button5PickerListener(this));
		button6Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button6Color.setSize(48, 48);
		button6Color.addListener(new Button6PickerListener(this));
		button7Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button7Color.setSize(48, 48);
		button7Color.addListener(new Button7PickerListener(this));
		button8Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button8Color.setSize(48, 48);
		button8Color.addListener(new Button8PickerListener(this));
		button9Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button9Color.setSize(48, 48);
		button9Color.addListener(new Button9PickerListener(this));
		button10Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button10Color.setSize(48, 48);
		button10Color.addListener(new Button10PickerListener(this));
		button11Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button11Color.setSize(48, 48);
		button11Color.addListener(new Button11PickerListener(this));
		button12Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button12Color.setSize(48, 48);
		button12Color.addListener(new Button12PickerListener(this));
		button13Color = new ImageButton(SpriteId.CIRCLED_BLOB.region(), blobX, 0);
		button13Color.setSize(48, 48);
		button13Color.addListener(new Button13PickerListener(this));

		noCacheBox = new OptionCheckBox(LabelText.NOT_CACHE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		noCacheBox.addHandler(new NoCacheChangeListener(this));
		noCacheBox.addHandler(new NoCacheInputListener(this));
		cachePayerBox = new OptionCheckBox(LabelText.CACHE_PAYER.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		cachePayerBox.addHandler(new CachePayerChangeListener(this));
		cachePayerBox.addHandler(new CachePayerInputListener(this));
		cacheAllBox = new OptionCheckBox(LabelText.CACHE_ALL.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		cacheAllBox.addHandler(new CacheAllChangeListener(this));
		cacheAllBox.addHandler(new CacheAllInputListener(this));
		// The position given here is replaced once the button is placed in a table cell, because
		// the table positions what it holds.
		clearCacheButton = new LabelButton(LabelText.CLEAR_CACHE.text(), TextRenderer.MENU, 40, Color.WHITE,
				SpriteId.BLUE_BUTTON.region(), camera.position.x, camera.position.y - 5);
		clearCacheButton.addHandler(new ClearCacheListener(this));
		blobBordersBox = new OptionCheckBox(LabelText.SHOW_BLOB_BORDERS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		blobBordersBox.addHandler(new BlobBordersChangeListener(this));
		blobBordersBox.addHandler(new BlobBordersInputListener(this));
		permanentStickersBox = new OptionCheckBox(LabelText.STICKERS_PERMANENT.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		permanentStickersBox.addHandler(new PermanentStickersChangeListener(this));
		permanentStickersBox.addHandler(new PermanentStickersInputListener(this));
		// The red data-removal button gets a fixed size of 300 by 60 and a smaller font of 20.
		dataRemovalButton = new LabelButton(LabelText.DATA_REMOVAL_BUTTON.text(), TextRenderer.MENU, 20, Color.WHITE,
				SpriteId.RED_BUTTON.region(), camera.position.x, camera.position.y - 5);
		dataRemovalButton.setSize(300, 60);
		dataRemovalButton.addHandler(new DataRemovalListener(this));
		downloadSkinsBox = new OptionCheckBox(LabelText.DOWNLOAD_SKINS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		downloadSkinsBox.addHandler(new DownloadSkinsChangeListener(this));
		downloadSkinsBox.addHandler(new DownloadSkinsInputListener(this));
		downloadStickersBox = new OptionCheckBox(LabelText.DOWNLOAD_STICKERS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		downloadStickersBox.addHandler(new DownloadStickersChangeListener(this));
		downloadStickersBox.addHandler(new DownloadStickersInputListener(this));
		disableGridBox = new OptionCheckBox(LabelText.DISABLE_GRID.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		disableGridBox.addHandler(new DisableGridChangeListener(this));
		disableGridBox.addHandler(new DisableGridInputListener(this));
		stopOnReleaseBox = new OptionCheckBox(LabelText.STOP_ON_RELEASE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		stopOnReleaseBox.addHandler(new StopOnReleaseChangeListener(this));
		stopOnReleaseBox.addHandler(new StopOnReleaseInputListener(this));
		nightModeBox = new OptionCheckBox(LabelText.NIGHT_MODE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		nightModeBox.addHandler(new NightModeChangeListener(this));
		nightModeBox.addHandler(new NightModeInputListener(this));
		smallInterfaceBox = new OptionCheckBox(LabelText.SMALL_INTERFACE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		smallInterfaceBox.addHandler(new SmallInterfaceChangeListener(this));
		smallInterfaceBox.addHandler(new SmallInterfaceInputListener(this));
		roundFoodBox = new OptionCheckBox(LabelText.ROUND_FOOD.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		roundFoodBox.addHandler(new RoundFoodChangeListener(this));
		roundFoodBox.addHandler(new RoundFoodInputListener(this));
		foodAnimationBox = new OptionCheckBox(LabelText.FOOD_ANIMATION.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		foodAnimationBox.addHandler(new FoodAnimationChangeListener(this));
		foodAnimationBox.addHandler(new FoodAnimationInputListener(this));
		foodRotationBox = new OptionCheckBox(LabelText.FOOD_ROTATION.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		foodRotationBox.addHandler(new FoodRotationChangeListener(this));
		foodRotationBox.addHandler(new FoodRotationInputListener(this));
		bombRotationBox = new OptionCheckBox(LabelText.BOMB_ROTATION.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		bombRotationBox.addHandler(new BombRotationChangeListener(this));
		bombRotationBox.addHandler(new BombRotationInputListener(this));
		smoothDisappearanceBox = new OptionCheckBox(LabelText.SMOOTH_BLOBS_DISAPPEARANCE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		smoothDisappearanceBox.addHandler(new SmoothDisappearanceChangeListener(this));
		smoothDisappearanceBox.addHandler(new SmoothDisappearanceInputListener(this));
		twoFingersZoomBox = new OptionCheckBox(LabelText.TWO_FINGERS_ZOOM.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		twoFingersZoomBox.addHandler(new TwoFingersZoomChangeListener(this));
		twoFingersZoomBox.addHandler(new TwoFingersZoomInputListener(this));
		invisibleNicksBox = new OptionCheckBox(LabelText.SHOW_INVISIBLE_NICKS.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		invisibleNicksBox.addHandler(new InvisibleNicksChangeListener(this));
		invisibleNicksBox.addHandler(new InvisibleNicksInputListener(this));
		dontShowMineBox = new OptionCheckBox(LabelText.DONT_SHOW_MINE.text(), TextRenderer.MENU, 26, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		dontShowMineBox.addHandler(new DontShowMineChangeListener(this));
		dontShowMineBox.addHandler(new DontShowMineInputListener(this));
		animatedSkinsBox = new OptionCheckBox(LabelText.SHOW_ANIMATED_SKINS.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		animatedSkinsBox.addHandler(new AnimatedSkinsChangeListener(this));
		animatedSkinsBox.addHandler(new AnimatedSkinsInputListener(this));
		multiSkinsBox = new OptionCheckBox(LabelText.SHOW_MULTI_SKINS.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		multiSkinsBox.addHandler(new MultiSkinsChangeListener(this));
		multiSkinsBox.addHandler(new MultiSkinsInputListener(this));
		rotatingSkinsBox = new OptionCheckBox(LabelText.DISABLE_ROTATING_SKINS.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		rotatingSkinsBox.addHandler(new RotatingSkinsChangeListener(this));
		rotatingSkinsBox.addHandler(new RotatingSkinsInputListener(this));
		transparentSkinsBox = new OptionCheckBox(LabelText.DISABLE_TRANSPARENT_SKINS.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		transparentSkinsBox.addHandler(new TransparentSkinsChangeListener(this));
		transparentSkinsBox.addHandler(new TransparentSkinsInputListener(this));
		plusOneFixBox = new OptionCheckBox(LabelText.PLUS_ONE_FIX.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		plusOneFixBox.addHandler(new PlusOneFixChangeListener(this));
		plusOneFixBox.addHandler(new PlusOneFixInputListener(this));
		verticalSyncBox = new OptionCheckBox(LabelText.VERTICAL_SYNC.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		verticalSyncBox.addHandler(new VerticalSyncChangeListener(this));
		verticalSyncBox.addHandler(new VerticalSyncInputListener(this));
		msaaBox = new OptionCheckBox(LabelText.MSAA.text(), TextRenderer.MENU, 30, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		msaaBox.addHandler(new MsaaChangeListener(this));
		msaaBox.addHandler(new MsaaInputListener(this));
		mipmapBox = new OptionCheckBox(LabelText.MIPMAP_FILTER.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		mipmapBox.addHandler(new MipmapFilterChangeListener(this));
		mipmapBox.addHandler(new MipmapFilterInputListener(this));
		supernovaBox = new OptionCheckBox(LabelText.SUPERNOVA_EFFECTS.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		supernovaBox.addHandler(new SupernovaEffectsChangeListener(this));
		supernovaBox.addHandler(new SupernovaEffectsInputListener(this));
		azertyBox = new OptionCheckBox(LabelText.AZERTY_FIX.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		azertyBox.addHandler(new AzertyFixChangeListener(this));
		azertyBox.addHandler(new AzertyFixInputListener(this));
		autoWSecondModeBox = new OptionCheckBox(LabelText.AUTO_W_2ND_MODE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		autoWSecondModeBox.addHandler(new AutoWSecondModeChangeListener(this));
		autoWSecondModeBox.addHandler(new AutoWSecondModeInputListener(this));
		autoWBox = new OptionCheckBox(LabelText.AUTO_W.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.CHECK_BOX.region(), SpriteId.CHECK_BOX_CHECKED.region(), 0, 0);
		autoWBox.addHandler(new AutoWChangeListener(this));
		autoWBox.addHandler(new AutoWInputListener(this));
		windowedBox = new OptionCheckBox(LabelText.WiNDOWED_MODE.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		windowedBox.addHandler(new WindowedChangeListener(this));
		windowedBox.addHandler(new WindowedInputListener(this));
		windowedFullscreenBox = new OptionCheckBox(LabelText.WINDOWED_FULLSCREEN.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		windowedFullscreenBox.addHandler(new WindowedFullscreenChangeListener(this));
		windowedFullscreenBox.addHandler(new WindowedFullscreenInputListener(this));
		// Russian gets a smaller font for this label. refreshOptions repeats the choice after
		// first resetting the size to 40, so switching to another language restores the size.
		if (AppConfig.getSettings().getLanguage() == Language.RU) {
			windowedFullscreenBox.setFontSize(30.0F);
		}
		fullscreenBox = new OptionCheckBox(LabelText.FULLSCREEN.text(), TextRenderer.MENU, 40, ColorPalette.TEXT,
				SpriteId.RADIO_BUTTON.region(), SpriteId.RADIO_BUTTON_CHECKED.region(), 0, 0);
		fullscreenBox.addHandler(new FullscreenChangeListener(this));
		fullscreenBox.addHandler(new FullscreenInputListener(this));
		// Centred on the camera, 30 units above the bottom strip's y. Unlike the boxes, it is
		// added to this window directly at the end of toFront, outside the scrolling table.
		backButton = new LabelButton(LabelText.BACK.text(), TextRenderer.MENU, 60, Color.WHITE,
				SpriteId.AVERAGE_BLUE_BUTTON.region(),
				camera.position.x - SpriteId.AVERAGE_BLUE_BUTTON.region().getRegionWidth() / 2,
				backdropBottom.getY() + 30);
		backButton.addListener(new BackClick(this));
	}

	/**
	 * Writes the current state onto the widgets: localized label texts, premium dimming, disabled
	 * states taken from settings and from other boxes' checked state, each dot's stored colour and
	 * region, the Russian font size, and two visibility rules. It runs after every setter and once
	 * per frame from act, so it can run at any point after addCustomizationOptions. It reads
	 * checked states but never sets them.
	 */
	final void refreshOptions() {
		proxyHeader.setText(LabelText.PROXY_SETTINGS.text());
		proxyAutoBox.setText(LabelText.PROXY_AUTO.text());
		noProxyBox.setText(LabelText.DO_NOT_PROXY.text());
		proxyCfBox.setText(LabelText.PROXY_CF.text());
		proxyRusBox.setText(LabelText.PROXY_RUS.text());
		proxyDirectBox.setText(LabelText.PROXY_DIRECT2.text());
		proxyGeBox.setText(LabelText.PROXY_GE.text());
		proxyFrankBox.setText(LabelText.PROXY_FRANK.text());
		proxyFinBox.setText(LabelText.PROXY_FIN.text());
		proxyFraBox.setText(LabelText.PROXY_FRA.text());
		windowModeHeader.setText(LabelText.WINDOW_MODE.text());
		accountHeader.setText(LabelText.ACCOUNT_SETTINGS.text());
		dataRemovalButton.setText(LabelText.DATA_REMOVAL_BUTTON.text());
		extraFeaturesHeader.setText(LabelText.EXTRA_FEATURES.text());
		ratingGlowBox.setText(LabelText.SHOW_RATING_GLOW.text());
		pixelBattleBox.setText(LabelText.SHOW_PIXEL_BATTLE.text());
		ignorePvpBox.setText(LabelText.IGNORE_PVP_INVITES.text());
		premiumHeader.setText(LabelText.PREMIUM_SETTING_TITLE.text());
		// The colour is reset to the normal text colour before the premium test, so an account
		// that has become premium loses the dimming on the next refresh.
		premiumHeader.setTextColor(ColorPalette.TEXT);
		hideInLobbyBox.setText(LabelText.HIDE_ME_IN_PVP_LOBBY.text());
		hideInLobbyBox.setTextColor(ColorPalette.TEXT);
		hideLevelsBox.setText(LabelText.HIDE_LEVELS.text());
		hideLevelsBox.setTextColor(ColorPalette.TEXT);
		// For non-premium accounts the two premium boxes and their header are dimmed again,
		// overriding the reset just above.
		if (!AppConfig.getAccount().isPremium()) {
			hideInLobbyBox.setTextColor(ColorPalette.DIMMED);
			hideLevelsBox.setTextColor(ColorPalette.DIMMED);
			premiumHeader.setTextColor(ColorPalette.DIMMED);
		}
		fastLoginBox.setText(LabelText.FAST_LOGIN.text());
		offlineServersBox.setText(LabelText.VIEW_OFFLINE_SERVERS.text());
		proxyAutoSwitchBox.setText(LabelText.PROXY_AUTO_SWITCH.text());
		altPortBox.setText(LabelText.ALT_PORT.text());
		mouseHeader.setText(LabelText.MOUSE_SETTINGS.text());
		splitByMouseBox.setText(LabelText.SPLIT_BY_MOUSE.text());
		feedByMouseBox.setText(LabelText.FEED_BY_MOUSE.text());
		levelsClickableBox.setText(LabelText.LEVELS_CLICKABLE.text());
		coordinateGridBox.setText(LabelText.COORDINATE_GRID.text());
		languageHeader.setText(LabelText.LANGUAGE.text());
		wButtonLeftBox.setText(LabelText.LEFT.text());
		wButtonRightBox.setText(LabelText.RIGHT.text());
		wButtonHeader.setText(LabelText.W_BUTTON_POS.text());
		splitButtonLeftBox.setText(LabelText.LEFT.text());
		splitButtonRightBox.setText(LabelText.RIGHT.text());
		splitButtonHeader.setText(LabelText.SPILT_BUTTON_POS.text());
		infoLineTopBox.setText(LabelText.TOP.text());
		infoLineBottomBox.setText(LabelText.BOTTOM.text());
		infoLineHeader.setText(LabelText.INFO_LINE.text());
		backgroundHeader.setText(LabelText.BACKGROUND_TYPE.text());
		solidBackgroundBox.setText(LabelText.SOLID_BACKGROUND.text());
		gradientBackgroundBox.setText(LabelText.GRADIENT_BACKGROUND.text());
		chatLocationHeader.setText(LabelText.CHAT_LOCATION.text());
		chatBottomBox.setText(LabelText.BOTTOM.text());
		chatTopBox.setText(LabelText.TOP.text());
		joystickSizeHeader.setText(LabelText.JOYSTICK_SIZE.text());
		joystickBiggestBox.setText(LabelText.JOYSTICK_SIZE_BIGGEST.text());
		joystickBiggerBox.setText(LabelText.JOYSTICK_SIZE_BIGGER.text());
		joystickStandardBox.setText(LabelText.JOYSTICK_SIZE_STANDARD.text());
		joystickSmallerBox.setText(LabelText.JOYSTICK_SIZE_SMALLER.text());
		joystickSmallestBox.setText(LabelText.JOYSTICK_SIZE_SMALLEST.text());
		crosshairHeader.setText(LabelText.CROSSHAIR_SETTINGS.text());
		crosshairType1Box.setText(LabelText.CHTYPE_1.text());
		crosshairType2Box.setText(LabelText.CHTYPE_2.text());
		crosshairType3Box.setText(LabelText.CHTYPE_3.text());
		crosshairSize1Box.setText(LabelText.CHSIZE_1.text());
		crosshairSize2Box.setText(LabelText.CHSIZE_2.text());
		joystickBox.setText(LabelText.JOYSTICK.text());
		touchMovementBox.setText(LabelText.TOUCH_MOVEMENT.text());
		androidMouseBox.setText(LabelText.ANDROID_MOUSE.text());
		invisibleButtonsBox.setText(LabelText.INVISIBLE_BUTTONS.text());
		controlTypeHeader.setText(LabelText.CONTROL_TYPE.text());
		fixedJoystickBox.setText(LabelText.FIXED_JOYSTICK.text());
		gamepadBox.setText(LabelText.GAMEPAD.text());
		fastInputBox.setText(LabelText.FAST_INPUT.text());
		oldInputBox.setText(LabelText.OLD_INPUT.text());
		fastOverlayInputBox.setText(LabelText.FAST_OVERLAY_INPUT.text());
		chatInputHeader.setText(LabelText.CHAT_INPUT_TYPE.text());
		noCacheBox.setText(LabelText.NOT_CACHE.text());
		cachePayerBox.setText(LabelText.CACHE_PAYER.text());
		cacheAllBox.setText(LabelText.CACHE_ALL.text());
		clearCacheButton.setText(LabelText.CLEAR_CACHE.text());
		skinCachingHeader.setText(LabelText.SKIN_CACHING.text());
		chatSettingsHeader.setText(LabelText.CHAT_SETTINGS.text());
		disableChatBox.setText(LabelText.DISABLE_CHAT.text());
		censorChatBox.setText(LabelText.CENSOR_CHAT.text());
		hideRudeBox.setText(LabelText.HIDE_RUDE_MESSAGES.text());
		interactiveChatBox.setText(LabelText.INTERACTIVE_CHAT.text());
		// The enabled state of each message filter follows isShowRatingGlow, read again for every
		// box.
		interactiveChatBox.setDisabled(AppConfig.getSettings().isShowRatingGlow());
		playerEntersBox.setText(LabelText.SHOW_PLAYER_ENTERS.text());
		playerEntersBox.setDisabled(AppConfig.getSettings().isShowRatingGlow());
		englishMessagesBox.setText(LabelText.SHOW_ENGLISH_MESSAGES.text());
		englishMessagesBox.setDisabled(AppConfig.getSettings().isShowRatingGlow());
		frenchMessagesBox.setText(LabelText.SHOW_FRENCH_MESSAGES.text());
		frenchMessagesBox.setDisabled(AppConfig.getSettings().isShowRatingGlow());
		russianMessagesBox.setText(LabelText.SHOW_RUSSIAN_MESSAGES.text());
		russianMessagesBox.setDisabled(AppConfig.getSettings().isShowRatingGlow());
		dutchMessagesBox.setText(LabelText.SHOW_DUTCH_MESSAGES.text());
		dutchMessagesBox.setDisabled(AppConfig.getSettings().isShowRatingGlow());
		chineseMessagesBox.setText(LabelText.SHOW_CHINESE_MESSAGES.text());
		chineseMessagesBox.setDisabled(AppConfig.getSettings().isShowRatingGlow());
		arabicMessagesBox.setText(LabelText.SHOW_ARABIC_MESSAGES.text());
		arabicMessagesBox.setDisabled(AppConfig.getSettings().isShowRatingGlow());
		customColorsHeader.setText(LabelText.CUSTOM_COLORS.text());
		customBackgroundBox.setText(LabelText.CUSTOM_BACKGROUND.text());
		if (AppConfig.getSettings().isGradientBackground()) {
			customBackgroundBox.setText(LabelText.GRADIENT_EDGE.text());
		}
		customFoodBox.setText(LabelText.CUSTOM_FOOD.text());
		gradientCenterBox.setText(LabelText.GRADIENT_CENTER.text());
		customWBox.setText(LabelText.CUSTOM_W.text());
		customBombsBox.setText(LabelText.CUSTOM_BOMBS.text());
		customGridBox.setText(LabelText.CUSTOM_GRID.text());
		customCoordinateGridBox.setText(LabelText.COORDINATE_GRID.text());
		customBlobBorderBox.setText(LabelText.CUSTOM_BLOB_BORDER.text());
		dualSelectedBox.setText(LabelText.DUAL_SELECTED_CUSTOM_COLOR.text());
		dualTeamBox.setText(LabelText.DUAL_TEAM_CUSTOM_COLOR.text());
		beamColorBox.setText(LabelText.LUCH_CUSTOM_COLOR.text());
		nameFontColorBox.setText(LabelText.CUSTOM_BALLS_NAME_FONT_COLOR.text());
		massFontColorBox.setText(LabelText.CUSTOM_BALLS_MASS_FONT_COLOR.text());
		wMassFontColorBox.setText(LabelText.CUSTOM_W_MASS_FONT_COLOR.text());
		crosshairColorBox.setText(LabelText.CH_CUSTOM_COLOR.text());
		buttonColorsHeader.setText(LabelText.CUSTOM_COLORS_FOR_BUTTONS.text());
		button1Box.setText(LabelText.BUTTON1.text());
		button2Box.setText(LabelText.BUTTON2.text());
		button3Box.setText(LabelText.BUTTON3.text());
		button4Box.setText(LabelText.BUTTON4.text());
		button5Box.setText(LabelText.BUTTON5.text());
		button6Box.setText(LabelText.BUTTON6.text());
		button7Box.setText(LabelText.BUTTON7.text());
		button8Box.setText(LabelText.BUTTON8.text());
		button9Box.setText(LabelText.BUTTON9.text());
		button10Box.setText(LabelText.BUTTON10.text());
		button11Box.setText(LabelText.BUTTON11.text());
		button12Box.setText(LabelText.BUTTON12.text());
		button13Box.setText(LabelText.BUTTON13.text());
		// The rudeness level only matters while rude messages are hidden
		if (hideRudeBox.isChecked()) {
			rudenessHeader.setTextColor(ColorPalette.TEXT);
		} else {
			rudenessHeader.setTextColor(ColorPalette.DIMMED);
		}
		// With hideRudeBox unchecked, every call here passes true, so all five rudeness radios are
		// disabled and the header is dimmed. Checking the box enables them on the next refresh.
		rudeness40Box.setDisabled(!hideRudeBox.isChecked());
		rudeness50Box.setDisabled(!hideRudeBox.isChecked());
		rudeness60Box.setDisabled(!hideRudeBox.isChecked());
		rudeness70Box.setDisabled(!hideRudeBox.isChecked());
		rudeness80Box.setDisabled(!hideRudeBox.isChecked());
		rudenessHeader.setText(LabelText.RUDENESS_LEVEL.text());
		// A colour dot is enabled exactly while its box is checked. The open-picker methods test
		// this disabled flag, so a picker opens only for a checked option. The coordinate-grid dot
		// follows customCoordinateGridBox, not coordinateGridBox.
		customBackgroundColor.setDisabled(!customBackgroundBox.isChecked());
		customFoodColor.setDisabled(!customFoodBox.isChecked());
		gradientCenterColor.setDisabled(!gradientCenterBox.isChecked());
		customWColor.setDisabled(!customWBox.isChecked());
		customBombsColor.setDisabled(!customBombsBox.isChecked());
		customGridColor.setDisabled(!customGridBox.isChecked());
		coordinateGridColor.setDisabled(!customCoordinateGridBox.isChecked());
		blobBorderColor.setDisabled(!customBlobBorderBox.isChecked());
		dualSelectedColor.setDisabled(!dualSelectedBox.isChecked());
		dualTeamColor.setDisabled(!dualTeamBox.isChecked());
		beamColor.setDisabled(!beamColorBox.isChecked());
		nameFontColor.setDisabled(!nameFontColorBox.isChecked());
		massFontColor.setDisabled(!massFontColorBox.isChecked());
		wMassFontColor.setDisabled(!wMassFontColorBox.isChecked());
		crosshairColor.setDisabled(!crosshairColorBox.isChecked());
		button1Color.setDisabled(!button1Box.isChecked());
		button2Color.setDisabled(!button2Box.isChecked());
		button3Color.setDisabled(!button3Box.isChecked());
		button4Color.setDisabled(!button4Box.isChecked());
		button5Color.setDisabled(!button5Box.isChecked());
		button6Color.setDisabled(!button6Box.isChecked());
		button7Color.setDisabled(!button7Box.isChecked());
		button8Color.setDisabled(!button8Box.isChecked());
		button9Color.setDisabled(!button9Box.isChecked());
		button10Color.setDisabled(!button10Box.isChecked());
		button11Color.setDisabled(!button11Box.isChecked());
		button12Color.setDisabled(!button12Box.isChecked());
		button13Color.setDisabled(!button13Box.isChecked());
		// Tint and region are re-applied from settings on every call, so a colour changed in a
		// picker, or a region reloaded by the texture manager, shows on the next frame.
		customBackgroundColor.setColor(AppConfig.getSettings().getCustomBackgroundColor());
		customBackgroundColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		customFoodColor.setColor(AppConfig.getSettings().getCustomFoodColor());
		customFoodColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		gradientCenterColor.setColor(AppConfig.getSettings().getGradientCenterColor());
		gradientCenterColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		customWColor.setColor(AppConfig.getSettings().getCustomWColor());
		customWColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		customBombsColor.setColor(AppConfig.getSettings().getCustomBombsColor());
		customBombsColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		customGridColor.setColor(AppConfig.getSettings().getCustomGridColor());
		customGridColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		coordinateGridColor.setColor(AppConfig.getSettings().getCoordinateGridColor());
		coordinateGridColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		blobBorderColor.setColor(AppConfig.getSettings().getBlobBorderColor());
		blobBorderColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		dualSelectedColor.setColor(AppConfig.getSettings().getDualSelectedColor());
		dualSelectedColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		dualTeamColor.setColor(AppConfig.getSettings().getDualTeamColor());
		dualTeamColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		beamColor.setColor(AppConfig.getSettings().getBeamColor());
		beamColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		nameFontColor.setColor(AppConfig.getSettings().getNameFontColor());
		nameFontColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		massFontColor.setColor(AppConfig.getSettings().getMassFontColor());
		massFontColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		wMassFontColor.setColor(AppConfig.getSettings().getWMassFontColor());
		wMassFontColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		crosshairColor.setColor(AppConfig.getSettings().getCrosshairColor());
		crosshairColor.setRegion(SpriteId.CIRCLED_BLOB.region());
		button1Color.setColor(AppConfig.getSettings().getButton1Color());
		button1Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		button2Color.setColor(AppConfig.getSettings().getButton2Color());
		button2Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		button3Color.setColor(AppConfig.getSettings().getButton3Color());
		button3Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		button4Color.setColor(AppConfig.getSettings().getButton4Color());
		button4Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		button5Color.setColor(AppConfig.getSettings().getButton5Color());
		button5Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		button6Color.setColor(AppConfig.getSettings().getButton6Color());
		button6Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		button7Color.setColor(AppConfig.getSettings().getButton7Color());
		button7Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		button8Color.setColor(AppConfig.getSettings().getButton8Color());
		button8Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		button9Color.setColor(AppConfig.getSettings().getButton9Color());
		button9Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		button10Color.setColor(AppConfig.getSettings().getButton10Color());
		button10Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		button11Color.setColor(AppConfig.getSettings().getButton11Color());
		button11Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		button12Color.setColor(AppConfig.getSettings().getButton12Color());
		button12Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		button13Color.setColor(AppConfig.getSettings().getButton13Color());
		button13Color.setRegion(SpriteId.CIRCLED_BLOB.region());
		blobBordersBox.setText(LabelText.SHOW_BLOB_BORDERS.text());
		permanentStickersBox.setText(LabelText.STICKERS_PERMANENT.text());
		downloadSkinsBox.setText(LabelText.DOWNLOAD_SKINS.text());
		downloadStickersBox.setText(LabelText.DOWNLOAD_STICKERS.text());
		disableGridBox.setText(LabelText.DISABLE_GRID.text());
		disableChatBox.setText(LabelText.DISABLE_CHAT.text());
		censorChatBox.setText(LabelText.CENSOR_CHAT.text());
		stopOnReleaseBox.setText(LabelText.STOP_ON_RELEASE.text());
		smallInterfaceBox.setText(LabelText.SMALL_INTERFACE.text());
		roundFoodBox.setText(LabelText.ROUND_FOOD.text());
		foodAnimationBox.setText(LabelText.FOOD_ANIMATION.text());
		foodRotationBox.setText(LabelText.FOOD_ROTATION.text());
		bombRotationBox.setText(LabelText.BOMB_ROTATION.text());
		smoothDisappearanceBox.setText(LabelText.SMOOTH_BLOBS_DISAPPEARANCE.text());
		twoFingersZoomBox.setText(LabelText.TWO_FINGERS_ZOOM.text());
		invisibleNicksBox.setText(LabelText.SHOW_INVISIBLE_NICKS.text());
		dontShowMineBox.setText(LabelText.DONT_SHOW_MINE.text());
		animatedSkinsBox.setText(LabelText.SHOW_ANIMATED_SKINS.text());
		multiSkinsBox.setText(LabelText.SHOW_MULTI_SKINS.text());
		rotatingSkinsBox.setText(LabelText.DISABLE_ROTATING_SKINS.text());
		transparentSkinsBox.setText(LabelText.DISABLE_TRANSPARENT_SKINS.text());
		msaaBox.setText(LabelText.MSAA.text());
		verticalSyncBox.setText(LabelText.VERTICAL_SYNC.text());
		plusOneFixBox.setText(LabelText.PLUS_ONE_FIX.text());
		mipmapBox.setText(LabelText.MIPMAP_FILTER.text());
		supernovaBox.setText(LabelText.SUPERNOVA_EFFECTS.text());
		azertyBox.setText(LabelText.AZERTY_FIX.text());
		autoWBox.setText(LabelText.AUTO_W.text());
		autoWSecondModeBox.setText(LabelText.AUTO_W_2ND_MODE.text());
		fullscreenBox.setText(LabelText.FULLSCREEN.text());
		windowedBox.setText(LabelText.WiNDOWED_MODE.text());
		windowedFullscreenBox.setText(LabelText.WINDOWED_FULLSCREEN.text());
		// The font size is first set back to 40, so leaving Russian undoes the smaller size chosen
		// just below.
		windowedFullscreenBox.setFontSize(40.0F);
		if (AppConfig.getSettings().getLanguage() == Language.RU) {
			windowedFullscreenBox.setFontSize(30.0F);
		}
		nightModeBox.setText(LabelText.NIGHT_MODE.text());
		backButton.setText(LabelText.BACK.text());
		if (AppConfig.getSettings().isPlusOneFixAvailable()) {
			plusOneFixBox.setVisible(true);
		} else {
			plusOneFixBox.setVisible(false);
		}
		// The visibility of the dont-show-mine row follows isShowInvisibleNicks on every refresh.
		if (AppConfig.getSettings().isShowInvisibleNicks()) {
			dontShowMineBox.setVisible(true);
		} else {
			dontShowMineBox.setVisible(false);
		}
	}

	/**
	 * Stores English as the language, loads the Latin font set, resets the title, asks the
	 * interface to reload fonts and texts, and refreshes this window. When a GameScreen is showing
	 * outside the menu, it is refreshed too. The title is set here because refreshOptions does not
	 * touch topBar.
	 */
	protected final void setLanguageEn() {
		AppConfig.getSettings().setLanguage(Language.EN);
		TextRenderer.loadLatinFonts();
		topBar.setText(LabelText.SETTINGS.text());
		AppConfig.getInterface().reloadFonts();
		AppConfig.getInterface().reloadTexts();
		refreshOptions();
		// The screen is refreshed only outside the menu and only when it is a GameScreen; any
		// other screen is left alone.
		if (!AppConfig.getGame().isInMenu() && AppConfig.getGame().getScreen() instanceof GameScreen) {
			AppConfig.getGame().getScreen().refresh();
		}
	}

	/**
	 * Same steps as setLanguageEn, with French.
	 */
	protected final void setLanguageFr() {
		AppConfig.getSettings().setLanguage(Language.FR);
		TextRenderer.loadLatinFonts();
		topBar.setText(LabelText.SETTINGS.text());
		AppConfig.getInterface().reloadFonts();
		AppConfig.getInterface().reloadTexts();
		refreshOptions();
		if (!AppConfig.getGame().isInMenu() && AppConfig.getGame().getScreen() instanceof GameScreen) {
			AppConfig.getGame().getScreen().refresh();
		}
	}

	/**
	 * Same steps as setLanguageEn, with Russian, and also with the Latin font set.
	 */
	protected final void setLanguageRu() {
		AppConfig.getSettings().setLanguage(Language.RU);
		TextRenderer.loadLatinFonts();
		topBar.setText(LabelText.SETTINGS.text());
		AppConfig.getInterface().reloadFonts();
		AppConfig.getInterface().reloadTexts();
		refreshOptions();
		if (!AppConfig.getGame().isInMenu() && AppConfig.getGame().getScreen() instanceof GameScreen) {
			AppConfig.getGame().getScreen().refresh();
		}
	}

	/**
	 * Same steps as setLanguageEn, with Dutch.
	 */
	protected final void setLanguageNl() {
		AppConfig.getSettings().setLanguage(Language.NL);
		TextRenderer.loadLatinFonts();
		topBar.setText(LabelText.SETTINGS.text());
		AppConfig.getInterface().reloadFonts();
		AppConfig.getInterface().reloadTexts();
		refreshOptions();
		if (!AppConfig.getGame().isInMenu() && AppConfig.getGame().getScreen() instanceof GameScreen) {
			AppConfig.getGame().getScreen().refresh();
		}
	}

	/**
	 * Same steps with Chinese, except that the Unicode font set is loaded instead of the Latin
	 * one.
	 */
	protected final void setLanguageCn() {
		AppConfig.getSettings().setLanguage(Language.CN);
		TextRenderer.loadUnicodeFonts();
		topBar.setText(LabelText.SETTINGS.text());
		AppConfig.getInterface().reloadFonts();
		AppConfig.getInterface().reloadTexts();
		refreshOptions();
		if (!AppConfig.getGame().isInMenu() && AppConfig.getGame().getScreen() instanceof GameScreen) {
			AppConfig.getGame().getScreen().refresh();
		}
	}

	/**
	 * Same steps with Arabic, and also with the Unicode font set.
	 */
	protected final void setLanguageAr() {
		AppConfig.getSettings().setLanguage(Language.AR);
		TextRenderer.loadUnicodeFonts();
		topBar.setText(LabelText.SETTINGS.text());
		AppConfig.getInterface().reloadFonts();
		AppConfig.getInterface().reloadTexts();
		refreshOptions();
		if (!AppConfig.getGame().isInMenu() && AppConfig.getGame().getScreen() instanceof GameScreen) {
			AppConfig.getGame().getScreen().refresh();
		}
	}

	/**
	 * Flips only the stored default-windowed flag. Unlike setWindowMode, it applies no window mode
	 * to the display.
	 */
	protected final void toggleDefaultWindowed() {
		AppConfig.getSettings().setDefaultWindowed(!AppConfig.getSettings().isDefaultWindowed());
		refreshOptions();
	}

	/**
	 * The pattern for most toggles below: read the flag, store its negation, then call
	 * refreshOptions so the widgets show the change in the same call rather than on the next
	 * frame.
	 */
	protected final void toggleMouseSplit() {
		AppConfig.getSettings().setMouseSplit(!AppConfig.getSettings().isMouseSplit());
		refreshOptions();
	}

	/**
	 * Keeps topBottom and bottomTop from both being on: turning one on clears the other. With
	 * topBottom false and bottomTop true, this call makes topBottom true, finds both on and sets
	 * bottomTop false. Turning a flag off never changes the other one, so both may end up off.
	 */
	protected final void toggleTopBottom() {
		AppConfig.getSettings().setTopBottom(!AppConfig.getSettings().isTopBottom());
		if (AppConfig.getSettings().isTopBottom() && AppConfig.getSettings().isBottomTop()) {
			AppConfig.getSettings().setBottomTop(false);
		}
		refreshOptions();
	}

	/**
	 * Mirror of toggleTopBottom: when both end up on, topBottom is the one cleared.
	 */
	protected final void toggleBottomTop() {
		AppConfig.getSettings().setBottomTop(!AppConfig.getSettings().isBottomTop());
		if (AppConfig.getSettings().isTopBottom() && AppConfig.getSettings().isBottomTop()) {
			AppConfig.getSettings().setTopBottom(false);
		}
		refreshOptions();
	}

	/**
	 * The same exclusion for leftRight and rightLeft: after leftRight is turned on, rightLeft is
	 * cleared if it was on.
	 */
	protected final void toggleLeftRight() {
		AppConfig.getSettings().setLeftRight(!AppConfig.getSettings().isLeftRight());
		if (AppConfig.getSettings().isLeftRight() && AppConfig.getSettings().isRightLeft()) {
			AppConfig.getSettings().setRightLeft(false);
		}
		refreshOptions();
	}

	/**
	 * Mirror of toggleLeftRight, clearing leftRight when both end up on.
	 */
	protected final void toggleRightLeft() {
		AppConfig.getSettings().setRightLeft(!AppConfig.getSettings().isRightLeft());
		if (AppConfig.getSettings().isLeftRight() && AppConfig.getSettings().isRightLeft()) {
			AppConfig.getSettings().setLeftRight(false);
		}
		refreshOptions();
	}

	protected final void toggleCensorChat() {
		AppConfig.getSettings().setCensorChat(!AppConfig.getSettings().isCensorChat());
		refreshOptions();
	}

	/**
	 * refreshOptions enables the rudeness radios from hideRudeBox's checked state, not from the
	 * flag stored here. The radios track this setting only while the box and the flag agree.
	 */
	protected final void toggleHideRudeMessages() {
		AppConfig.getSettings().setHideRudeMessages(!AppConfig.getSettings().isHideRudeMessages());
		refreshOptions();
	}

	/**
	 * Changes an account flag rather than a settings flag, and the account object flips it itself.
	 * refreshOptions then applies the premium dimming again.
	 */
	protected final void toggleHideInLobby() {
		AppConfig.getAccount().toggleHiddenInLobby();
		refreshOptions();
	}

	protected final void toggleHideLevels() {
		AppConfig.getAccount().toggleLevelsHidden();
		refreshOptions();
	}

	/**
	 * The connection-list flags are only stored. Of these, only toggleAltPort also refreshes a
	 * GameScreen that is showing.
	 */
	protected final void toggleViewOfflineServers() {
		AppConfig.getSettings().setViewOfflineServers(!AppConfig.getSettings().isViewOfflineServers());
		refreshOptions();
	}

	protected final void toggleProxyAutoSwitch() {
		AppConfig.getSettings().setProxyAutoSwitch(!AppConfig.getSettings().isProxyAutoSwitch());
		refreshOptions();
	}

	/**
	 * Besides the usual refresh, a GameScreen showing outside the menu is refreshed, with the same
	 * check the language setters use.
	 */
	protected final void toggleAltPort() {
		AppConfig.getSettings().setAltPort(!AppConfig.getSettings().isAltPort());
		refreshOptions();
		if (!AppConfig.getGame().isInMenu() && AppConfig.getGame().getScreen() instanceof GameScreen) {
			AppConfig.getGame().getScreen().refresh();
		}
	}

	protected final void toggleFeedByMouse() {
		AppConfig.getSettings().setFeedByMouse(!AppConfig.getSettings().isFeedByMouse());
		refreshOptions();
	}

	protected final void toggleLevelsClickable() {
		AppConfig.getSettings().setLevelsClickable(!AppConfig.getSettings().isLevelsClickable());
		refreshOptions();
	}

	protected final void toggleInvisibleButtons() {
		AppConfig.getSettings().setInvisibleButtons(!AppConfig.getSettings().isInvisibleButtons());
		refreshOptions();
	}

	protected final void toggleFixedJoystick() {
		AppConfig.getSettings().setFixedJoystick(!AppConfig.getSettings().isFixedJoystick());
		refreshOptions();
	}

	protected final void toggleInteractiveChat() {
		AppConfig.getSettings().setInteractiveChat(!AppConfig.getSettings().isInteractiveChat());
		refreshOptions();
	}

	protected final void toggleShowPlayerEnters() {
		AppConfig.getSettings().setShowPlayerEnters(!AppConfig.getSettings().isShowPlayerEnters());
		refreshOptions();
	}

	/**
	 * The world's grid is rebuilt only while a connection exists. Without one, only the stored
	 * flag and the widgets change.
	 */
	protected final void toggleDisableGrid() {
		AppConfig.getSettings().setDisableGrid(!AppConfig.getSettings().isDisableGrid());
		refreshOptions();
		Connection connection;
		if ((connection = AppConfig.getGame().getConnection()) != null) {
			connection.getWorld().refreshGrid();
		}
	}

	/**
	 * The world reads its settings again before this window refreshes, and that step is skipped
	 * when there is no connection. toggleFastLogin, toggleShowRatingGlow and toggleAutoWSecondMode
	 * follow the same order.
	 */
	protected final void toggleShowPixelBattle() {
		AppConfig.getSettings().setShowPixelBattle(!AppConfig.getSettings().isShowPixelBattle());
		Connection connection;
		if ((connection = AppConfig.getGame().getConnection()) != null) {
			connection.getWorld().refreshSettings();
		}
		refreshOptions();
	}

	protected final void toggleFastLogin() {
		AppConfig.getSettings().setFastLogin(!AppConfig.getSettings().isFastLogin());
		Connection connection;
		if ((connection = AppConfig.getGame().getConnection()) != null) {
			connection.getWorld().refreshSettings();
		}
		refreshOptions();
	}

	/**
	 * This flag also controls the disabled state of the eight chat message boxes in
	 * refreshOptions, so flipping it enables or disables them in the same call.
	 */
	protected final void toggleShowRatingGlow() {
		AppConfig.getSettings().setShowRatingGlow(!AppConfig.getSettings().isShowRatingGlow());
		Connection connection;
		if ((connection = AppConfig.getGame().getConnection()) != null) {
			connection.getWorld().refreshSettings();
		}
		refreshOptions();
	}

	protected final void toggleAutoWSecondMode() {
		AppConfig.getSettings().setAutoWSecondMode(!AppConfig.getSettings().isAutoWSecondMode());
		Connection connection;
		if ((connection = AppConfig.getGame().getConnection()) != null) {
			connection.getWorld().refreshSettings();
		}
		refreshOptions();
	}

	protected final void togglePlusOneFix() {
		AppConfig.getSettings().setPlusOneFix(!AppConfig.getSettings().isPlusOneFix());
		refreshOptions();
	}

	protected final void toggleDontShowMine() {
		AppConfig.getSettings().setDontShowMine(!AppConfig.getSettings().isDontShowMine());
		refreshOptions();
	}

	protected final void toggleSupernovaEffects() {
		AppConfig.getSettings().setSupernovaEffects(!AppConfig.getSettings().isSupernovaEffects());
		refreshOptions();
	}

	protected final void toggleIgnorePvpInvites() {
		AppConfig.getSettings().setIgnorePvpInvites(!AppConfig.getSettings().isIgnorePvpInvites());
		refreshOptions();
	}

	/**
	 * Flips isFullscreen only; nothing is applied to the display here. toggleVerticalSync later
	 * reads this flag to choose a window mode.
	 */
	protected final void toggleFullscreen() {
		AppConfig.getSettings().setFullscreen(!AppConfig.getSettings().isFullscreen());
		refreshOptions();
	}

	/**
	 * Like the toggle below, this only flips the stored flag. Unlike setWindowMode, it changes
	 * nothing on the display.
	 */
	protected final void toggleWindowedMode() {
		AppConfig.getSettings().setWindowedMode(!AppConfig.getSettings().isWindowedMode());
		refreshOptions();
	}

	protected final void toggleWindowedFullscreen() {
		AppConfig.getSettings().setWindowedFullscreen(!AppConfig.getSettings().isWindowedFullscreen());
		refreshOptions();
	}

	/**
	 * Only the enable flag flips. The stored colour is left as it is while the option is off, and
	 * the dot follows its box's checked state when refreshOptions runs.
	 */
	protected final void toggleCustomBackground() {
		AppConfig.getSettings().setCustomBackgroundEnabled(!AppConfig.getSettings().isCustomBackgroundEnabled());
		refreshOptions();
	}

	protected final void toggleGradientCenter() {
		AppConfig.getSettings().setGradientCenterEnabled(!AppConfig.getSettings().isGradientCenterEnabled());
		refreshOptions();
	}

	protected final void toggleCustomFood() {
		AppConfig.getSettings().setCustomFoodEnabled(!AppConfig.getSettings().isCustomFoodEnabled());
		refreshOptions();
	}

	protected final void toggleCustomW() {
		AppConfig.getSettings().setCustomWEnabled(!AppConfig.getSettings().isCustomWEnabled());
		refreshOptions();
	}

	protected final void toggleCustomBombs() {
		AppConfig.getSettings().setCustomBombsEnabled(!AppConfig.getSettings().isCustomBombsEnabled());
		refreshOptions();
	}

	protected final void toggleCustomGrid() {
		AppConfig.getSettings().setCustomGridEnabled(!AppConfig.getSettings().isCustomGridEnabled());
		refreshOptions();
	}

	protected final void toggleCoordinateGridColor() {
		AppConfig.getSettings().setCoordinateGridColorEnabled(!AppConfig.getSettings().isCoordinateGridColorEnabled());
		refreshOptions();
	}

	protected final void toggleBlobBorderColor() {
		AppConfig.getSettings().setBlobBorderColorEnabled(!AppConfig.getSettings().isBlobBorderColorEnabled());
		refreshOptions();
	}

	protected final void toggleDualSelectedColor() {
		AppConfig.getSettings().setDualSelectedColorEnabled(!AppConfig.getSettings().isDualSelectedColorEnabled());
		refreshOptions();
	}

	protected final void toggleDualTeamColor() {
		AppConfig.getSettings().setDualTeamColorEnabled(!AppConfig.getSettings().isDualTeamColorEnabled());
		refreshOptions();
	}

	protected final void toggleBeamColor() {
		AppConfig.getSettings().setBeamColorEnabled(!AppConfig.getSettings().isBeamColorEnabled());
		refreshOptions();
	}

	protected final void toggleNameFontColor() {
		AppConfig.getSettings().setNameFontColorEnabled(!AppConfig.getSettings().isNameFontColorEnabled());
		refreshOptions();
	}

	protected final void toggleMassFontColor() {
		AppConfig.getSettings().setMassFontColorEnabled(!AppConfig.getSettings().isMassFontColorEnabled());
		refreshOptions();
	}

	protected final void toggleWMassFontColor() {
		AppConfig.getSettings().setWMassFontColorEnabled(!AppConfig.getSettings().isWMassFontColorEnabled());
		refreshOptions();
	}

	protected final void toggleCrosshairColor() {
		AppConfig.getSettings().setCrosshairColorEnabled(!AppConfig.getSettings().isCrosshairColorEnabled());
		refreshOptions();
	}

	/**
	 * Button colour toggles store the flag only; refreshOptions disables their dots from the boxes.
	 */
	protected final void toggleButton1Color() {
		AppConfig.getSettings().setButton1ColorEnabled(!AppConfig.getSettings().isButton1ColorEnabled());
		refreshOptions();
	}

	protected final void toggleButton2Color() {
		AppConfig.getSettings().setButton2ColorEnabled(!AppConfig.getSettings().isButton2ColorEnabled());
		refreshOptions();
	}

	protected final void toggleButton3Color() {
		AppConfig.getSettings().setButton3ColorEnabled(!AppConfig.getSettings().isButton3ColorEnabled());
		refreshOptions();
	}

	protected final void toggleButton4Color() {
		AppConfig.getSettings().setButton4ColorEnabled(!AppConfig.getSettings().isButton4ColorEnabled());
		refreshOptions();
	}

	protected final void toggleButton5Color() {
		AppConfig.getSettings().setButton5ColorEnabled(!AppConfig.getSettings().isButton5ColorEnabled());
		refreshOptions();
	}

	protected final void toggleButton6Color() {
		AppConfig.getSettings().setButton6ColorEnabled(!AppConfig.getSettings().isButton6ColorEnabled());
		refreshOptions();
	}

	protected final void toggleButton7Color() {
		AppConfig.getSettings().setButton7ColorEnabled(!AppConfig.getSettings().isButton7ColorEnabled());
		refreshOptions();
	}

	protected final void toggleButton8Color() {
		AppConfig.getSettings().setButton8ColorEnabled(!AppConfig.getSettings().isButton8ColorEnabled());
		refreshOptions();
	}

	protected final void toggleButton9Color() {
		AppConfig.getSettings().setButton9ColorEnabled(!AppConfig.getSettings().isButton9ColorEnabled());
		refreshOptions();
	}

	protected final void toggleButton10Color() {
		AppConfig.getSettings().setButton10ColorEnabled(!AppConfig.getSettings().isButton10ColorEnabled());
		refreshOptions();
	}

	protected final void toggleButton11Color() {
		AppConfig.getSettings().setButton11ColorEnabled(!AppConfig.getSettings().isButton11ColorEnabled());
		refreshOptions();
	}

	protected final void toggleButton12Color() {
		AppConfig.getSettings().setButton12ColorEnabled(!AppConfig.getSettings().isButton12ColorEnabled());
		refreshOptions();
	}

	protected final void toggleButton13Color() {
		AppConfig.getSettings().setButton13ColorEnabled(!AppConfig.getSettings().isButton13ColorEnabled());
		refreshOptions();
	}

	/**
	 * Opens the picker only while the dot is enabled, which refreshOptions ties to the box being
	 * checked; a click on a dimmed dot does nothing. Each picker is built with this window and
	 * shown through the window manager with true as the second argument, the same call every
	 * picker below uses.
	 */
	protected final void openCustomBackgroundPicker() {
		if (!customBackgroundColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new CustomBackgroundColorPicker(this), true);
		}
	}

	protected final void openGradientCenterPicker() {
		if (!gradientCenterColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new GradientCenterColorPicker(this), true);
		}
	}

	protected final void openCustomFoodPicker() {
		if (!customFoodColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new CustomFoodColorPicker(this), true);
		}
	}

	protected final void openCustomWPicker() {
		if (!customWColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new CustomWColorPicker(this), true);
		}
	}

	protected final void openCustomBombsPicker() {
		if (!customBombsColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new CustomBombsColorPicker(this), true);
		}
	}

	protected final void openCustomGridPicker() {
		if (!customGridColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new CustomGridColorPicker(this), true);
		}
	}

	protected final void openCoordinateGridPicker() {
		if (!coordinateGridColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new CoordinateGridColorPicker(this), true);
		}
	}

	protected final void openBlobBorderPicker() {
		if (!blobBorderColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new BlobBorderColorPicker(this), true);
		}
	}

	protected final void openDualSelectedPicker() {
		if (!dualSelectedColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new DualSelectedColorPicker(this), true);
		}
	}

	protected final void openDualTeamPicker() {
		if (!dualTeamColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new DualTeamColorPicker(this), true);
		}
	}

	protected final void openBeamPicker() {
		if (!beamColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new BeamColorPicker(this), true);
		}
	}

	protected final void openNameFontPicker() {
		if (!nameFontColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new NameFontColorPicker(this), true);
		}
	}

	protected final void openMassFontPicker() {
		if (!massFontColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new MassFontColorPicker(this), true);
		}
	}

	protected final void openWMassFontPicker() {
		if (!wMassFontColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new WMassFontColorPicker(this), true);
		}
	}

	protected final void openCrosshairPicker() {
		if (!crosshairColor.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new CrosshairColorPicker(this), true);
		}
	}

	protected final void openButton1Picker() {
		if (!button1Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button1ColorPicker(this), true);
		}
	}

	protected final void openButton2Picker() {
		if (!button2Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button2ColorPicker(this), true);
		}
	}

	protected final void openButton3Picker() {
		if (!button3Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button3ColorPicker(this), true);
		}
	}

	protected final void openButton4Picker() {
		if (!button4Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button4ColorPicker(this), true);
		}
	}

	protected final void openButton5Picker() {
		if (!button5Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button5ColorPicker(this), true);
		}
	}

	protected final void openButton6Picker() {
		if (!button6Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button6ColorPicker(this), true);
		}
	}

	protected final void openButton7Picker() {
		if (!button7Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button7ColorPicker(this), true);
		}
	}

	protected final void openButton8Picker() {
		if (!button8Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button8ColorPicker(this), true);
		}
	}

	protected final void openButton9Picker() {
		if (!button9Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button9ColorPicker(this), true);
		}
	}

	protected final void openButton10Picker() {
		if (!button10Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button10ColorPicker(this), true);
		}
	}

	protected final void openButton11Picker() {
		if (!button11Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button11ColorPicker(this), true);
		}
	}

	protected final void openButton12Picker() {
		if (!button12Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button12ColorPicker(this), true);
		}
	}

	protected final void openButton13Picker() {
		if (!button13Color.isDisabled()) {
			AppConfig.getWindowManager().showWindow(new Button13ColorPicker(this), true);
		}
	}

	/**
	 * Writes all four control-type flags in one call, so a call with one true value selects that
	 * mode and clears the other three. The world reads its settings again before this window
	 * refreshes.
	 */
	protected final void applyGraphicsFlags(boolean androidMouse,
			boolean touchMovement, boolean joystick, boolean gamepad) {
		AppConfig.getSettings().setAndroidMouse(androidMouse);
		AppConfig.getSettings().setTouchMovement(touchMovement);
		AppConfig.getSettings().setJoystick(joystick);
		AppConfig.getSettings().setGamepad(gamepad);
		Connection connection;
		if ((connection = AppConfig.getGame().getConnection()) != null) {
			connection.getWorld().refreshSettings();
		}
		refreshOptions();
	}

	/**
	 * The four control modes under the name the mode radio actions use.
	 */
	protected final void selectMode(boolean androidMouse, boolean touchMovement, boolean joystick, boolean gamepad) {
		// A thin wrapper; all the work happens in applyGraphicsFlags.
		applyGraphicsFlags(androidMouse, touchMovement, joystick, gamepad);
	}

	protected final void toggleShowBlobBorders() {
		AppConfig.getSettings().setShowBlobBorders(!AppConfig.getSettings().isShowBlobBorders());
		refreshOptions();
	}

	protected final void toggleStickersPermanent() {
		AppConfig.getSettings().setStickersPermanent(!AppConfig.getSettings().isStickersPermanent());
		refreshOptions();
	}

	/**
	 * Stores the info-line position as two flags, bottom first. The method itself allows both or
	 * neither, so the caller decides the combination.
	 */
	protected final void applyTwoFlags(boolean top,
			boolean bottom) {
		AppConfig.getSettings().setInfoLineBottom(bottom);
		AppConfig.getSettings().setInfoLineTop(top);
		refreshOptions();
	}

	/**
	 * Chat input type: fast input is inline chat, fast overlay input is inline chat over the game,
	 * old input is neither.
	 */
	protected final void setControl(boolean inlineChat, boolean chatOverlay) {
		AppConfig.getSettings().setInlineChat(inlineChat);
		AppConfig.getSettings().setChatOverlay(chatOverlay);
		refreshOptions();
	}

	protected final void toggleCoordinateGrid() {
		AppConfig.getSettings().setCoordinateGrid(!AppConfig.getSettings().isCoordinateGrid());
		refreshOptions();
	}

	/**
	 * Stores the given string as the proxy mode without checking it.
	 */
	protected final void setStringOption(String string) {
		AppConfig.getSettings().setProxyMode(string);
		refreshOptions();
	}

	/**
	 * Stores the value as the joystick size; no range is enforced here.
	 */
	protected final void setIntOption(int value) {
		AppConfig.getSettings().setJoystickSize(value);
		refreshOptions();
	}

	/**
	 * Stores the value as the rudeness level, unchecked.
	 */
	protected final void setIntOption2(int value) {
		AppConfig.getSettings().setRudenessLevel(value);
		refreshOptions();
	}

	/**
	 * Stores the string as the crosshair type.
	 */
	protected final void setStringOption2(String string) {
		AppConfig.getSettings().setCrosshairType(string);
		refreshOptions();
	}

	/**
	 * Stores whether the chat sits on top.
	 */
	protected final void setBooleanOption(boolean value) {
		AppConfig.getSettings().setChatOnTop(value);
		refreshOptions();
	}

	/**
	 * Stores whether the crosshair is large.
	 */
	protected final void setBooleanOption2(boolean value) {
		AppConfig.getSettings().setCrosshairLarge(value);
		refreshOptions();
	}

	/**
	 * Switching custom colours on or off also sets both colour offsets to zero, Y before X. It
	 * then refreshes this window and, while connected, the world's colours.
	 */
	protected final void setCustomColorsEnabled(boolean value) {
		AppConfig.getSettings().setCustomColors(value);
		AppConfig.getSettings().setColorOffsetY(0.0F);
		AppConfig.getSettings().setColorOffsetX(0.0F);
		refreshOptions();
		Connection connection;
		if ((connection = AppConfig.getGame().getConnection()) != null) {
			connection.getWorld().refreshColors();
		}
	}

	/**
	 * Applies a window mode named by a short code. 'w' clears both display flags and calls
	 * applyWindowed. 'wfs' sets both flags. 'fs' sets full-screen display with borderless off. The
	 * tests are separate ifs, but a string can equal only one code, so at most one branch runs;
	 * any other string changes nothing but still refreshes.
	 */
	protected final void setWindowMode(String mode) {
		if (mode.equals("w")) {
			AppConfig.getSettings().setFullscreenDisplay(false);
			AppConfig.getSettings().setBorderless(false);
			AppConfig.getSprites();
			Sprites.applyWindowed();
		}
		// 'wfs' stores both flags as true but goes through the same Sprites.applyWindowed call as
		// 'w'.
		if (mode.equals("wfs")) {
			AppConfig.getSettings().setFullscreenDisplay(true);
			AppConfig.getSettings().setBorderless(true);
			AppConfig.getSprites();
			Sprites.applyWindowed();
		}
		// Only 'fs' calls applyFullscreen. Borderless is cleared before the full-screen-display
		// flag is set.
		if (mode.equals("fs")) {
			AppConfig.getSettings().setBorderless(false);
			AppConfig.getSettings().setFullscreenDisplay(true);
			AppConfig.getSprites();
			Sprites.applyFullscreen();
		}
		refreshOptions();
	}

	/**
	 * Stores the chosen ImageSharing value as the skin caching mode.
	 */
	protected final void setSkinOption(ImageSharing option) {
		AppConfig.getSettings().setSkinCaching(option);
		refreshOptions();
	}

	protected final void toggleDownloadSkins() {
		AppConfig.getSettings().setDownloadSkins(!AppConfig.getSettings().isDownloadSkins());
		refreshOptions();
	}

	protected final void toggleDownloadStickers() {
		AppConfig.getSettings().setDownloadStickers(!AppConfig.getSettings().isDownloadStickers());
		refreshOptions();
	}

	protected final void toggleStopOnRelease() {
		AppConfig.getSettings().setStopOnRelease(!AppConfig.getSettings().isStopOnRelease());
		refreshOptions();
	}

	protected final void toggleNightMode() {
		AppConfig.getSettings().setNightMode(!AppConfig.getSettings().isNightMode());
		refreshOptions();
	}

	/**
	 * The names shown on blobs (Cell reads isShowNames); no box of this window offers it.
	 */
	protected final void toggleNames() {
		AppConfig.getSettings().setShowNames(!AppConfig.getSettings().isShowNames());
	}

	/**
	 * toggleGrid, toggleBorder and toggleDarkTheme forward to the disable-grid, blob-border and
	 * night-mode toggles, so each also gets that method's refresh and world steps.
	 */
	protected final void toggleGrid() {
		toggleDisableGrid();
	}

	protected final void toggleBorder() {
		toggleShowBlobBorders();
	}

	protected final void toggleDarkTheme() {
		toggleNightMode();
	}

	/**
	 * The food and bomb display toggles only store their flags and refresh. Unlike
	 * toggleDisableGrid, they push nothing to a live world.
	 */
	protected final void toggleRoundFood() {
		AppConfig.getSettings().setRoundFood(!AppConfig.getSettings().isRoundFood());
		refreshOptions();
	}

	protected final void toggleFoodAnimation() {
		AppConfig.getSettings().setFoodAnimation(!AppConfig.getSettings().isFoodAnimation());
		refreshOptions();
	}

	protected final void toggleFoodRotation() {
		AppConfig.getSettings().setFoodRotation(!AppConfig.getSettings().isFoodRotation());
		refreshOptions();
	}

	protected final void toggleBombRotation() {
		AppConfig.getSettings().setBombRotation(!AppConfig.getSettings().isBombRotation());
		refreshOptions();
	}

	protected final void toggleSmoothDisappearance() {
		AppConfig.getSettings().setSmoothDisappearance(!AppConfig.getSettings().isSmoothDisappearance());
		refreshOptions();
	}

	protected final void toggleTwoFingersZoom() {
		AppConfig.getSettings().setTwoFingersZoom(!AppConfig.getSettings().isTwoFingersZoom());
		refreshOptions();
	}

	/**
	 * Turning invisible nicks off also clears hideOwnInvisibleNick. Turning them on leaves that
	 * flag as it is.
	 */
	protected final void toggleShowInvisibleNicks() {
		AppConfig.getSettings().setShowInvisibleNicks(!AppConfig.getSettings().isShowInvisibleNicks());
		if (!AppConfig.getSettings().isShowInvisibleNicks()) {
			AppConfig.getSettings().setHideOwnInvisibleNick(false);
		}
		refreshOptions();
	}

	/**
	 * There is no check of isShowInvisibleNicks here, so this flag can be flipped whatever that
	 * setting is.
	 */
	protected final void toggleHideOwnInvisibleNick() {
		AppConfig.getSettings().setHideOwnInvisibleNick(!AppConfig.getSettings().isHideOwnInvisibleNick());
		refreshOptions();
	}

	/**
	 * The skin display toggles likewise only store the flag and refresh.
	 */
	protected final void toggleAnimatedSkins() {
		AppConfig.getSettings().setAnimatedSkins(!AppConfig.getSettings().isAnimatedSkins());
		refreshOptions();
	}

	protected final void toggleMultiSkins() {
		AppConfig.getSettings().setMultiSkins(!AppConfig.getSettings().isMultiSkins());
		refreshOptions();
	}

	protected final void toggleRotatingSkins() {
		AppConfig.getSettings().setRotatingSkins(!AppConfig.getSettings().isRotatingSkins());
		refreshOptions();
	}

	/**
	 * After every vsync toggle the window mode chosen in settings is applied again.
	 */
	protected final void toggleVerticalSync() {
		AppConfig.getSettings().setVerticalSync(!AppConfig.getSettings().isVerticalSync());
		// The display's sync follows the newly stored value at once, through libGDX's
		// Graphics.setVSync.
		Gdx.graphics.setVSync(AppConfig.getSettings().isVerticalSync());
		refreshOptions();
		// The mode is chosen from the stored flags: not full screen gives 'w', full screen and
		// borderless gives 'wfs', and anything else gives 'fs'. setWindowMode refreshes again, so
		// this method refreshes twice.
		if (!AppConfig.getSettings().isFullscreen()) {
			setWindowMode("w");
		} else if (AppConfig.getSettings().isBorderless()) {
			setWindowMode("wfs");
		} else {
			setWindowMode("fs");
		}
	}

	protected final void toggleTransparentSkins() {
		AppConfig.getSettings().setTransparentSkins(!AppConfig.getSettings().isTransparentSkins());
		refreshOptions();
	}

	/**
	 * MSAA is only stored. Unlike vertical sync, nothing is applied to the display here.
	 */
	protected final void toggleMsaa() {
		AppConfig.getSettings().setMsaa(!AppConfig.getSettings().isMsaa());
		refreshOptions();
	}

	protected final void toggleMipmapFilter() {
		AppConfig.getSettings().setMipmapFilter(!AppConfig.getSettings().isMipmapFilter());
		// The texture manager reloads between the flag change and the refresh.
		AppConfig.getTextureManager().reload();
		refreshOptions();
	}

	protected final void toggleAzertyFix() {
		AppConfig.getSettings().setAzertyFix(!AppConfig.getSettings().isAzertyFix());
		refreshOptions();
	}

	/**
	 * Either way, this toggle forces the alternative mode off, and toggleAutoWAlternative does the
	 * reverse, so at most one of the two is on after either call. With autoW false and the
	 * alternative true, this call makes autoW true and the alternative false.
	 */
	protected final void toggleAutoW() {
		AppConfig.getSettings().setAutoW(!AppConfig.getSettings().isAutoW());
		AppConfig.getSettings().setAutoWAlternative(false);
		refreshOptions();
	}

	protected final void toggleAutoWAlternative() {
		AppConfig.getSettings().setAutoWAlternative(!AppConfig.getSettings().isAutoWAlternative());
		AppConfig.getSettings().setAutoW(false);
		refreshOptions();
	}

	protected final void toggleSmallInterface() {
		AppConfig.getSettings().setSmallInterface(!AppConfig.getSettings().isSmallInterface());
		// The sprites are laid out again before this window refreshes.
		AppConfig.getSprites().relayout();
		refreshOptions();
	}

	/**
	 * Back handling is just remove(), so leaving by the back button runs the same teardown as any
	 * other removal.
	 */
	final void onBackClicked() {
		remove();
	}

	/**
	 * Refreshes the game screen when not in the menu, detaches the scroll pane, clears the menu
	 * bar's active window, then removes the window itself. It returns whether that removal took
	 * place.
	 */
	@Override
	public final boolean remove() {
		// Unlike the language setters, this makes no GameScreen type check: any screen showing
		// outside the menu is refreshed.
		if (!AppConfig.getGame().isInMenu()) {
			AppConfig.getGame().getScreen().refresh();
		}
		scrollPane.remove();
		AppConfig.getWindowManager().getMenuBar().setActiveWindow(null);
		return super.remove();
	}

	/**
	 * Runs every frame. It lets the children act first, then places the backdrop, bars, pane and
	 * back button again against the current camera so that a resized viewport is followed. It also
	 * runs refreshOptions, so settings changed elsewhere show without a rebuild.
	 */
	@Override
	public final void act(float delta) {
		super.act(delta);
		// The same 5000-unit overhang on every side as at build time, worked out again from the
		// current viewport.
		glow.setPosition(-5000, -5000);
		glow.setSize(camera.viewportWidth + 10000, camera.viewportHeight + 10000);
		topBar.setPosition(camera.position.x - SpriteId.WINDOW1.region().getRegionWidth() / 2,
				camera.viewportHeight - SpriteId.WINDOW1.region().getRegionHeight() - 20);
		backdropBottom.setPosition(camera.position.x - SpriteId.WINDOW3.region().getRegionWidth() / 2, 20);
		// The bottom strip is placed first, then the panel on its top edge, then the panel height
		// from topBar's new y, the same order as in toFront. Any other order would size the panel
		// from old positions.
		bottomBar.setPosition(camera.position.x - SpriteId.WINDOW2.region().getRegionWidth() / 2, backdropBottom.getY(2));
		bottomBar.setHeight(topBar.getY() - bottomBar.getY());
		refreshOptions();
		// The pane keeps the build-time bounds rule on every frame; only its height follows the
		// viewport.
		scrollPane.setBounds(camera.position.x - 260, 160, 549, camera.viewportHeight - 251);
		// While this window is on top the wheel scrolls its options, with no click on them first.
		if (getStage() != null && getStage().getActors().peek() == this) {
			// peek returns the last root actor, which is drawn last and so on top, and only then
			// does this window take scroll focus.
			getStage().setScrollFocus(scrollPane);
		}
		// The same position as set in addCustomizationOptions, worked out again from the current
		// camera.
		backButton.setPosition(camera.position.x - SpriteId.AVERAGE_BLUE_BUTTON.region().getRegionWidth() / 2,
				backdropBottom.getY() + 30);
	}

	/**
	 * Returns the pane made by the latest build; each rebuild in toFront replaces it.
	 */
	public final ScrollPane getScrollPane() {
		return scrollPane;
	}
}
