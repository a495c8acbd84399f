/*
 * Lists every texture file the client uses and loads each one lazily into a single reusable
 * TextureRegion. getRegion, region, get and toDrawable all go through load on first use. load
 * disposes any previous texture, picks a French, Russian or default file from the current language
 * in GameContext, and applies a mipmap or linear filter. The static helpers reload or dispose
 * across all constants. Because the same TextureRegion object is updated in place, references
 * handed out earlier see the new texture after a reload.
 */
package pw.mirivia.g;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

import pw.mirivia.d.GameContext;
import pw.mirivia.localization.Language;

public enum GameTexture implements Disposable {
	/**
	 * Three-path constants give the default, French and Russian files; all five logo constants
	 * list the English file for French too, so only Russian gets a different image.
	 */
	LOGO("logo_en.png", "logo_en.png", "logo_ru.png"),
	LOGO_NY("logo_ny_en.png", "logo_ny_en.png", "logo_ny_ru.png"),
	LOGO1("logo_en1.png", "logo_en1.png", "logo_ru1.png"),
	LOGO2("logo_en2.png", "logo_en2.png", "logo_ru2.png"),
	LOGO12("logo_en12.png", "logo_en12.png", "logo_ru12.png"),

	/**
	 * Single-path constants load the same file under every language and are not mipmapped.
	 */
	GLOW("glow.png"),
	KNOB("knob.png"),
	DOSH("dosh.jpg"),
	CIR1("cir1.png"),
	CIR2("cir2.png"),
	PIX("pix.png"),
	EASTER_EGG("overlay.png"),
	HALLOWEEN_WEB("halloween0.png"),
	HALLOWEEN_JACK("halloween1.png"),
	EGGHUNT_OVERLAY("egg_overlay2.png"),
	YEAR_TOP_1("awards/glstattop1.png"),
	YEAR_DOUBLE_TOP_1("awards/glstattop2.png"),
	YEAR_TRIPLE_TOP_1("awards/glstattop3.png"),

	CHALLENGE_STAR("buttons/challengeDoneStar.png"),
	CHALLENGE_BAG("buttons/challengeDoneBag.png"),

	LIGHT_BLUE_BUTTON("buttons/lightBlueButton.png"),
	LONG_BLUE_BUTTON("buttons/longBlueButton.png"),
	LONG_GREEN_BUTTON("buttons/longGreenButton.png"),
	LONG_GRAY_BUTTON("buttons/longGrayButton.png"),
	RED_BUTTON("buttons/redButton.png"),
	ORANGE_BUTTON("buttons/orangeButton4.png"),
	BACK_BUTTON("buttons/backButton.png"),
	BACK_GRAY_BUTTON("buttons/backButtonGray.png"),
	BLUE_BUTTON("buttons/blueButton.png"),
	GREEN_BUTTON("buttons/greenButton.png"),
	DARK_GREEN_BUTTON("buttons/darkGreenButton.png"),
	YELLOW_BUTTON("buttons/yellowButton.png"),
	AVERAGE_BLUE_BUTTON("buttons/averageBlueButton.png"),
	ROTATE_CLOCK_BUTTON("buttons/rotateClock.png"),
	ROTATE_COUNTER_CLOCK_BUTTON("buttons/rotateCoClock.png"),
	STATISTICS("buttons/statistics.png"),
	MODE_LINE("buttons/modeLine.png"),
	QUICK_START("buttons/quickStart.png"),
	SETTINGS("buttons/settings.png"),
	DROPDOWN("buttons/dropdown.png"),
	COORDS("buttons/coords.png"),
	CHECK_BOX("buttons/checkBox.png"),
	CHECK_BOX_CHECKED("buttons/checkBoxChecked.png"),
	RADIO_BUTTON("buttons/radioButton.png"),
	RADIO_BUTTON_CHECKED("buttons/radioButtonChecked.png"),
	DELETE("buttons/delete.png"),
	VERIFIED("buttons/verified.png"),
	ADMIN("buttons/admin.png"),
	YOUTUBER("buttons/youtuber.png"),
	TWITCHER("buttons/twitcher.png"),
	TIKTOKER("buttons/tiktoker.png"),
	INSTAGRAMMER("buttons/instagrammer.png"),
	ADMIN_NEW("buttons/admin1.png"),
	MODERATOR("buttons/moderator.png"),
	KEY_ON("buttons/keyOn.png"),
	KEY_OFF("buttons/keyOff.png"),
	LINE("buttons/line.png"),
	SIGN_RED("buttons/signRed.png"),
	SIGN_BLUE("buttons/signBlue.png"),
	FACEBOOK("buttons/facebook.png"),
	TWITTER("buttons/twitter.png"),
	VK("buttons/vk.png"),

	DQ_TOP1("dq-top1.png"),
	DQ_TOP10("dq-top10.png"),
	DQ_EXP("dq-exp.png"),
	DQ_FRONT_STAR("buttons/dqfronticon.png"),
	DQ_FRONT_STAR64("buttons/dqfronticonsmall.png"),
	DQ_FRONT_STAR64BW("buttons/dqfronticonsmallblack.png"),

	PANEL("panels/panel.png"),
	PANEL_RED("panels/panel-red.png"),
	INFO_PANEL("panels/infoPanel.png"),
	WINDOW1("panels/window1.png"),
	WINDOW2("panels/window2.png"),
	WINDOW3("panels/window3.png"),
	SPINNER1("panels/spinner1.png"),
	SPINNER2("panels/spinner2.png"),
	SPINNER3("panels/spinner3.png"),
	LEADERBOARD("panels/leaderboard.png"),
	BAR("panels/bar.png"),
	BAR_GOLDENROD("panels/bar-goldenrod.png"),
	BAR_DARKGREEN("panels/bar-darkgreen.png"),
	CHAT("panels/chat.png"),
	PVP_PANEL("panels/pvpPanel.png"),
	PVP_CHAT("panels/pvpChat.png"),

	PVP_BONUS("pvp/bonus.png"),
	PVP_STREN("pvp/stren.png"),
	PVP_CALL("pvp/call2.png"),
	PVP_YOU_GOT_CALLED("pvp/yougotcalled.png"),
	PVP_PTS_GREEN("pvp/pvp-pts-green.png"),
	PVP_PTS_BLUE("pvp/pvp-pts-blue.png"),

	JOYSTICK("controls/joystick.png"),
	JOYSTICK_BACKGROUND("controls/joystickBackground.png"),
	SPLIT_BUTTON("controls/splitButton.png"),
	W_BUTTON("controls/wButton.png"),
	A_BUTTON("controls/aButton.png"),
	S_BUTTON("controls/sButton.png"),
	D_BUTTON("controls/dButton.png"),
	Z_BUTTON("controls/zButton.png"),
	SPEED_BUTTON("controls/speedButton.png"),
	VIRUS_BUTTON("controls/virusButton.png"),
	STICKER_BUTTON("controls/stickerButton.png"),
	DUAL_BUTTON("controls/dualButton.png"),

	DONATE_MENU_BUTTON("donate/menuButton.png"),
	DONATE_MENU_ITEM("donate/menuItem.png"),
	DONATE_BACK_BUTTON("donate/backButton.png"),
	DONATE_CLOSE_BUTTON("donate/closeButton.png"),
	DONATE_COIN1("donate/coin1.png"),
	DONATE_COIN2("donate/coin2.png"),
	DONATE_COIN3("donate/coin3.png"),
	DONATE_COIN4("donate/coin4.png"),
	DONATE_CHANGE_PASSWORD_ICON("donate/changePasswordIcon.png"),
	DONATE_UPGRAFE_TO_HD_ICON("donate/upgrade.png"),
	DONATE_SKIN_ICON("donate/skinIcon.png"),
	DONATE_SKIN_HD_ICON("donate/skinIconHD.png"),
	DONATE_CLAN_ICON("donate/clanIcon.png"),
	DONATE_STICKER_SHOP_ICON("donate/stickerShop.png"),
	DONATE_TRANSFER_PETRICKS_ICON("donate/transferPetricksIcon.png"),
	DONATE_TRANSFER_SKIN_ICON("donate/transferSkinIcon.png"),
	DONATE_USER_ICON("donate/userIcon.png"),
	DONATE_REFILL_BALANCE_ICON("donate/refillBalanceIcon.png"),
	DONATE_HELP_ICON("donate/helpIcon.png"),
	DONATE_BUY("donate/buy.png"),
	DONATE_CHECK("donate/check.png"),
	DONATE_INVISIBLE_SKIN("donate/invisibleSkin.png"),
	DONATE_PASSWORD_ICON("donate/passwordIcon.png"),
	DONATE_ROTATING_SKIN("donate/rotatingSkin.png"),
	DONATE_HD_SKIN("donate/hdSkin.png"),
	DONATE_CASHBACK("donate/cashback.png"),
	DONATE_CLANS_ICON("donate/clansIcon.png"),
	DONATE_SKINS_ICON("donate/skinsIcon.png"),
	DONATE_SAVED_ICON("donate/savedIcon.png"),
	DONATE_FAVOURITE_SKIN("donate/favouriteSkin.png"),

	/**
	 * Constants declared with true are mipmapped when GameContext reports support, and they are
	 * the ones reloadMipmapped reloads.
	 */
	CIRCLE_BORDER("skins/circleBorder.png", true),
	CIRCLED_BLOB("skins/circledBlob.png", true),
	BLOB("skins/blob.png", true),
	STAR("skins/star.png", true),
	BOMB_SKIN("skins/bomb.png", true),
	GLOW_SKIN("skins/glowSkin.png", true),
	GLOW_SKIN2("skins/glowSkin2.png", true),
	FEEDER_SKIN("skins/feeder.png", true),
	BLACKHOLE_SKIN("skins/blackHole.png", true),
	PILL("skins/pill.png", true),
	PILL1("skins/pill1.png", true),
	PILL2("skins/pill2.png", true),
	PILL3("skins/pill3.png", true),
	PILL_COIN("skins/pillCoin.png", true),
	KONFETA1("skins/konfeta1.png", true),
	KONFETA2("skins/konfeta2.png", true),
	KONFETA3("skins/konfeta3.png", true),
	SPACE_INVADER_SKIN("skins/spaceInvader.png", true),
	SERVER_LOGO_ANDROID("skins/serverLogoAndroid.png", true),
	SERVER_LOGO("skins/serverLogo.png", true),
	SPACE_INVADERS_SERVER_LOGO("skins/spaceInvadersServerLogo.png", true),
	TOP_FRAME_BLACK_EN("skins/topFrameBlackEn.png", true),
	TOP_FRAME_BLACK_FR("skins/topFrameBlackFr.png", true),
	TOP_FRAME_BLACK_RU("skins/topFrameBlackRu.png", true),
	TOP_FRAME_BLACK_NL("skins/topFrameBlackNl.png", true),
	TOP_FRAME_WHITE_EN("skins/topFrameWhiteEn.png", true),
	TOP_FRAME_WHITE_FR("skins/topFrameWhiteFr.png", true),
	TOP_FRAME_WHITE_RU("skins/topFrameWhiteRu.png", true),
	TOP_FRAME_WHITE_NL("skins/topFrameWhiteNl.png", true),

	CORONA_MASK("coronamask1.png", true),

	TBD_TEAM1_RU("skins/tbd_team1ru.png", true),
	TBD_TEAM2_RU("skins/tbd_team2ru.png", true),
	TBD_TEAM1_EN("skins/tbd_team1en.png", true),
	TBD_TEAM2_EN("skins/tbd_team2en.png", true),
	TBD_BASE1_RU("skins/tbd_base1ru.png", true),
	TBD_BASE2_RU("skins/tbd_base2ru.png", true),
	TBD_BASE1_EN("skins/tbd_base1en.png", true),
	TBD_BASE2_EN("skins/tbd_base2en.png", true),

	RACE_START("skins/startline2.png", true),
	RACE_FINISH("skins/finishline2.png", true),

	SOC_VK("soc/vk.png"),
	SOC_FB("soc/fb.png"),
	SOC_TW("soc/tw.png"),
	SOC_GL("soc/gl.png"),
	SOC_OK("soc/ok.png"),
	SOC_ML("soc/ml.png"),
	SOC_DISCORD("soc/discord.png"),
	SOC_EMAIL("soc/email.png"),

	MODE_FFA("modes/ffa.png"),
	MODE_FASTFOOD_FFA("modes/fastfoodFfa.png"),
	MODE_HARDCORE_FFA("modes/hardcoreFfa.png"),
	MODE_MEGA_SPLIT("modes/megaSplit.png"),
	MODE_MEGA_SPLIT_5K("modes/megaSplit5k.png"),
	MODE_TEAM("modes/team.png"),
	MODE_CRAZY_SPLIT("modes/crazySplit.png"),
	MODE_EXPERIMENTAL("modes/experimental.png"),
	MODE_HARDCORE_EXP("modes/hardcoreExp.png"),
	MODE_ARENA("modes/arena.png"),
	MODE_FATBOYB_ARENA("modes/fatboyArena.png"),
	MODE_SNAKERDISH("modes/snakerdish.png"),
	MODE_CRAZY_FFA("modes/crazyFfa.png"),
	MODE_ONE_SHOT("modes/oneShot.png"),
	MODE_DEATHMATCH("modes/deathmatch.png"),
	MODE_SPACE_INVADERS("modes/spaceInvaders.png"),
	MODE_ZOMBIE("modes/zombie.png"),
	MODE_VIRUS_WARS("modes/virusWars.png"),
	MODE_BLACK_HOLE("modes/blackHole.png"),
	MODE_EATFORSPEED("modes/eatForSpeed.png"),
	MODE_CLANHOUSE("modes/clanHouse.png"),
	MODE_SPECIAL("modes/special.png"),
	MODE_WEEKEND("modes/weekend.png"),
	MODE_Q("modes/q.png"),
	MODE_PVP("modes/pvp.png"),
	MODE_DUAL("modes/dual.png"),
	MODE_KRAKEN("modes/kraken.png"),
	MODE_BATTLEROYALE("modes/br.png"),
	MODE_TEAMBASEDEFEND("modes/basedefendnew2small.png"),
	MODE_OVERLIMIT("modes/overlimit.png"),
	MODE_EGGHUNT("modes/egghunt.png"),
	MODE_EMPTY("modes/empty.png"),
	MODE_NEW("modes/new.png"),

	LANG_AM("langicons/am.png"),
	LANG_BY("langicons/by.png"),
	LANG_CA("langicons/ca.png"),
	LANG_DE("langicons/de.png"),
	LANG_EU("langicons/eu.png"),
	LANG_FR("langicons/fr.png"),
	LANG_GE("langicons/ge.png"),
	LANG_JP("langicons/jp.png"),
	LANG_NL("langicons/nl.png"),
	LANG_RU("langicons/ru.png"),
	LANG_TR("langicons/tr.png"),
	LANG_UA("langicons/ua.png"),
	LANG_UK("langicons/uk.png"),
	LANG_US("langicons/us.png");

	/**
	 * Null until the first load; afterwards the same object is reused, and dispose only clears its
	 * texture, so a non-null region does not mean a texture is loaded.
	 */
	private TextureRegion region;
	/**
	 * Mipmaps are built only when this is set and GameContext.isMipmapSupported is true at load
	 * time.
	 */
	private boolean mipmapped;
	/**
	 * Paths are relative to the textures/ folder of the internal assets.
	 */
	private String defaultPath;
	/**
	 * Null when the constant has no language-specific file; load then falls back to defaultPath.
	 */
	private String frPath;
	private String ruPath;

	private GameTexture(String defaultPath) {
		this(defaultPath, null, null, false);
	}

	private GameTexture(String defaultPath, boolean mipmapped) {
		this(defaultPath, null, null, true);
	}

	/**
	 * Used by the logo constants; these are never mipmapped.
	 */
	private GameTexture(String defaultPath, String frPath, String ruPath) {
		this(defaultPath, frPath, ruPath, false);
	}

	private GameTexture(String defaultPath, String frPath, String ruPath, boolean mipmapped) {
		this.defaultPath = defaultPath;
		this.frPath = frPath;
		this.ruPath = ruPath;
		this.mipmapped = mipmapped;
	}

	/**
	 * Loads only on the first call. After dispose or disposeAll the region stays non-null, so this
	 * returns it without a texture until load, reloadMipmapped or reloadAll runs.
	 */
	public final TextureRegion getRegion() {
		if (this.region == null)
			this.load();
		return this.region;
	}

	/** getRegion under the name other parts call it. */
	public final TextureRegion region() {
		return getRegion();
	}

	/** getRegion under the name other parts call it. */
	public final TextureRegion get() {
		return getRegion();
	}

	/**
	 * Each call creates a new TextureRegionDrawable around the region.
	 */
	public final Drawable toDrawable() {
		return new TextureRegionDrawable(getRegion());
	}

	/**
	 * Creates and disposes Texture objects, so it must run on the thread that owns the GL context.
	 * It disposes the old texture first, so repeated loads do not keep earlier GPU textures alive.
	 */
	public void load() {
		dispose();

		// French is checked before Russian, and a constant without a file for the current language
		// uses defaultPath. For example, LOGO under Russian loads textures/logo_ru.png and under
		// any other language loads textures/logo_en.png.
		if (frPath != null && GameContext.get().getLanguage() == Language.FR) {
			// The second argument asks Texture to generate mipmaps, only when both the constant
			// and the device allow it.
			Texture texture = new Texture(Gdx.files.internal("textures/" + frPath),
					mipmapped && GameContext.get().isMipmapSupported());
			// Reusing the existing region keeps earlier references valid; setRegion also resets
			// its bounds to cover the whole new texture.
			if (region == null) {
				region = new TextureRegion(texture);
			} else {
				region.setRegion(texture);
			}
		} else if (ruPath != null && GameContext.get().getLanguage() == Language.RU) {
			Texture texture = new Texture(Gdx.files.internal("textures/" + ruPath),
					mipmapped && GameContext.get().isMipmapSupported());
			if (region == null) {
				region = new TextureRegion(texture);
			} else {
				region.setRegion(texture);
			}
		} else {
			Texture texture = new Texture(Gdx.files.internal("textures/" + defaultPath),
					mipmapped && GameContext.get().isMipmapSupported());
			if (region == null) {
				region = new TextureRegion(texture);
			} else {
				region.setRegion(texture);
			}
		}

		// The MipMapLinearLinear min filter relies on mipmaps, so it is used only under the same
		// condition that requested them above; otherwise both filters are Linear.
		if (mipmapped && GameContext.get().isMipmapSupported()) {
			region.getTexture().setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
		} else {
			region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}

	@Override
	public void dispose() {
		// Does nothing when the constant was never loaded or is already disposed; the region
		// object itself is kept for the next load to fill.
		if (region != null && region.getTexture() != null) {
			region.getTexture().dispose();
			region.setTexture(null);
		}
	}

	/**
	 * Touches only constants with the mipmapped flag, and also loads those never requested before,
	 * since load runs whatever the region state is.
	 */
	public static void reloadMipmapped() {
		for (GameTexture texture : values()) {
			if (texture.mipmapped) {
				texture.dispose();
				texture.load();
			}
		}
	}

	/**
	 * Loads every constant, including ones never requested, so afterwards each region holds a
	 * texture chosen for the current language; load disposes each old texture first.
	 */
	public static void reloadAll() {
		for (GameTexture texture : values()) {
			texture.load();
		}
	}

	/**
	 * Releases every texture but keeps the regions, so getRegion will not reload them on its own
	 * afterwards.
	 */
	public static void disposeAll() {
		for (GameTexture texture : values()) {
			texture.dispose();
		}
	}
}
