/*
 * Runs the settings window's listeners and actions, then checks the result in the objects that act
 * on the settings instead of in the settings themselves. The HUD layout and background colour are
 * read from a shown game screen, chat filtering from a standalone ChatBox, the join target from
 * PickSelector over a planted ping matrix, and caching from the files a SkinCache writes. Several
 * listeners are run twice, the second run undoing the first.
 */
package pw.mirivia.menu.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.AppConfig;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.ImageSharing;
import pw.mirivia.online.skincache.SkinCache;
import pw.mirivia.ping.PickSelector;
import pw.mirivia.ping.PingMatrix;
import pw.mirivia.ping.PingTester;
import pw.mirivia.servers.GameServer;
import pw.mirivia.ui.game.ChatBox;
import pw.mirivia.ui.game.GameScreen;
import pw.mirivia.ui.game.Hud;

/**
 * A value set through the settings window is the value the class that does the thing uses: the
 * HUD, the game screen, the chat, the join's proxy and the skin cache, as the program joins them.
 */
public class SettingsReadersTest {
    /**
     * Shows a new settings window through the window manager; each caller removes it when done.
     */
    private static SettingsWindow open() {
        SettingsWindow window = new SettingsWindow();
        AppConfig.getWindowManager().showWindow(window, true);
        return window;
    }

    @Test
    public void theWindowsValuesAreWhatTheHudTheGameScreenAndTheChatUse() throws Exception {
        try {
            HeadlessGame.onRenderThread(() -> {
                SettingsWindow window = open();
                new EnableAutoTask(window).run();
                new InfoLineTopChangeListener(window).run();
                // The background listener flips the setting, as its second run below shows, so it
                // runs here only when the setting is off.
                if (!AppConfig.getSettings().isCustomBackgroundEnabled()) {
                    new CustomBackgroundChangeListener(window).run();
                }
                window.act(0);
                window.openCustomBackgroundPicker();
                // The picker opened last is the stage's top actor.
                Actor picker = GameContext.getInstance().getStage().getActors().peek();
                // The picker's children are the backdrop, the panel, then the palette: dot 9 is red.
                click(((ColorPickerWindow) picker).getChildren().get(2 + 9));
                window.remove();

                GameContext.screens().showGame(false);
                GameScreen game = GameContext.screens().getGameScreen();
                Hud hud = game.getHud();
                // Info line in row 0 and chat in row 2 of the HUD table.
                assertEquals(0, scoreRow(hud));
                assertEquals(2, hud.getCell(hud.getChat()).getRow());
                // Dot 9 of the palette set the game screen's background to red.
                assertEquals(Color.RED, game.getBackgroundColor());

                window = open();
                // The chat and info line move to the bottom, and the custom background is flipped
                // off.
                new ChatBottomChangeListener(window).run();
                new InfoLineBottomChangeListener(window).run();
                new CustomBackgroundChangeListener(window).run();
                window.remove();
                // The layout is read again only after the game screen has been shown anew from the
                // menu.
                GameContext.getInstance().showScreen(GameContext.getInstance().getMenuScreen());
                GameContext.screens().showGame(false);
                // Bottom rows now: in a five-row HUD the info line would sit in row 4 and the chat
                // in row 3.
                assertEquals(hud.getRows() - 1, scoreRow(hud));
                assertEquals(hud.getRows() - 2, hud.getCell(hud.getChat()).getRow());
                // With the custom background off, the colour is anything but the red picked above.
                assertFalse(Color.RED.equals(game.getBackgroundColor()));
                return null;
            });
        } finally {
            // Back to the menu even when an assertion fails.
            HeadlessGame.showMenu();
        }
    }

    @Test
    public void aChatLineShowsAsTheChatSettingsSay() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            ChatBox chat = new ChatBox(new Label.LabelStyle(new com.badlogic.gdx.graphics.g2d.BitmapFont(), Color.WHITE));
            // A known start: English and Arabic shown, rude lines kept, no censoring; each
            // listener below flips one of these.
            AppConfig.getSettings().setShowEnglishMessages(true);
            AppConfig.getSettings().setShowArabicMessages(true);
            AppConfig.getSettings().setHideRudeMessages(false);
            AppConfig.getSettings().setCensorChat(false);
            SettingsWindow window = open();
            try {
                // English off, so "hello :en" is dropped while "bonjour :fr" is kept with its tag
                // removed.
                new EnglishMessagesChangeListener(window).run();
                chat.addMessage(1, "Bob", "hello :en", Color.WHITE, new Date(), 1, -1);
                chat.addMessage(2, "Bob", "bonjour :fr", Color.WHITE, new Date(), 2, -1);
                // Arabic is off for the Arabic line alone; then Arabic and English are both turned
                // back on.
                new ArabicMessagesChangeListener(window).run();
                chat.addMessage(5, "Bob", "\u0645\u0631\u062d\u0628\u0627 :ar", Color.WHITE, new Date(), 5, -1);
                new ArabicMessagesChangeListener(window).run();
                new EnglishMessagesChangeListener(window).run();
                // Hiding rude lines at level 40 drops "idiot noob :en"; hiding is then turned off
                // again.
                new HideRudeMessagesChangeListener(window).run();
                new Rudeness40ChangeListener(window).run();
                chat.addMessage(3, "Bob", "idiot noob :en", Color.WHITE, new Date(), 3, -1);
                new HideRudeMessagesChangeListener(window).run();
                // Censoring on: "you Idiot" shows as "you *****", one star per letter whatever the
                // case.
                new CensorChatChangeListener(window).run();
                chat.addMessage(4, "Bob", "you Idiot :en", Color.WHITE, new Date(), 4, -1);
                // Of the five lines added, only the French one and the censored one remain.
                assertEquals("[Bob: bonjour, Bob: you *****]", lines(chat));
            } finally {
                // The second run turns censoring back off.
                new CensorChatChangeListener(window).run();
                window.remove();
            }
            return null;
        });
    }

    @Test
    public void theProxyModePickedInTheWindowIsTheJoinsHost() throws Exception {
        HeadlessGame.start();
        PingMatrix matrix = new PingMatrix();
        matrix.setValue("server3", "eu", 7L);
        // The measured matrix, as PingTester keeps it.
        java.lang.reflect.Field measured = PingTester.class.getDeclaredField("matrix");
        // The field is private and static, so it is opened by reflection and set with a null
        // target; the old value is restored in finally.
        measured.setAccessible(true);
        Object cached = measured.get(null);
        measured.set(null, matrix);
        // Sort key 0; this server's endpoint is what the no-proxy choice must return.
        GameServer server = new GameServer(1501, "ffa1");
        server.setSortKey(0);
        try {
            HeadlessGame.onRenderThread(() -> {
                AppConfig.getSettings().setProxyAutoSwitch(false);
                SettingsWindow window = open();
                new GeLanguageAction(window).run();
                // With auto switching off, the chosen "ge" entry wins, even when the second
                // argument is true; with it on, the only measured entry, "server3" at 7, wins.
                assertEquals("ge", PickSelector.select(server, false).entry.name);
                new ProxyAutoSwitchChangeListener(window).run();
                assertEquals("server3", PickSelector.select(server, true).entry.name);
                new ProxyAutoSwitchChangeListener(window).run();
                assertEquals("ge", PickSelector.select(server, true).entry.name);
                new NoProxyChangeListener(window).run();
                // No proxy: the entry's host is the server's own endpoint.
                assertEquals(server.getEndpoint(), PickSelector.select(server, false).entry.host);
                new ProxyAutoChangeListener(window).run();
                // Automatic mode picks "server3" even with a false second argument.
                assertEquals("server3", PickSelector.select(server, false).entry.name);
                window.remove();
                return null;
            });
        } finally {
            // PingTester's own matrix goes back for later tests.
            measured.set(null, cached);
        }
    }

    @Test
    public void aServerSkinIsCachedOnlyWhileTheWindowSaysSo() throws Exception {
        HeadlessGame.start();
        FileHandle skins = AppConfig.getSettings().getCacheRoot().child("engine/serverskins/");
        // Old files are deleted first, so whether a file exists below depends only on this run.
        skins.child("1001.png").delete();
        skins.child("1002.png").delete();
        try {
            SkinCache uncached = HeadlessGame.onRenderThread(() -> {
                SettingsWindow window = open();
                new NoCacheChangeListener(window).run();
                window.remove();
                return new SkinCache();
            });
            // The fetch is awaited before the disk is checked; with caching off, no 1001.png may
            // appear.
            HeadlessGame.await(() -> uncached.getSkin(1001, false));
            assertFalse(skins.child("1001.png").exists());
            SkinCache cached = HeadlessGame.onRenderThread(() -> {
                SettingsWindow window = open();
                new CacheAllChangeListener(window).run();
                window.remove();
                return new SkinCache();
            });
            HeadlessGame.await(() -> cached.getSkin(1002, false));
            // With everything cached, 1002.png is written under the cache root.
            assertTrue(skins.child("1002.png").exists());
        } finally {
            // The caching setting ends at ALL whatever happened.
            AppConfig.getSettings().setSkinCaching(ImageSharing.ALL);
        }
    }

    private static String lines(ChatBox chat) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Chat mode is switched on before the lines are read from the first child group.
        chat.setChatMode(true);
        for (Actor line : ((com.badlogic.gdx.scenes.scene2d.Group) chat.getChildren().get(0)).getChildren()) {
            // Past the line's time, "HH:mm ".
            texts.add(((Label) line).getText().toString().substring(6));
        }
        return texts.toString();
    }

    /** The HUD's row that shows the score: the info line. */
    private static int scoreRow(Hud hud) {
        // One act with zero delta comes before the labels are read; -1 means no label starts with
        // "Score: ".
        hud.act(0);
        for (Cell<?> cell : hud.getCells()) {
            if (cell.getActor() instanceof Label && ((Label) cell.getActor()).getText().toString().startsWith("Score: ")) {
                return cell.getRow();
            }
        }
        return -1;
    }

    /**
     * Calls clicked directly on each ClickListener, with a null event at (0, 0), without going
     * through touch input.
     */
    private static void click(Actor actor) {
        for (EventListener listener : actor.getListeners()) {
            if (listener instanceof ClickListener) {
                ((ClickListener) listener).clicked(null, 0, 0);
            }
        }
    }
}
