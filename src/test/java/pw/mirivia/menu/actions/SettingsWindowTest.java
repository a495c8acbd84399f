/*
 * Runs settings window listeners, checks and pickers directly and checks two things: the setting
 * each one changes, and that the change was flushed, by rereading a fresh GameSettings over the
 * same preferences file. Toggles flip one value, radios set one value of a group and clear the
 * others, and a colour dot writes its colour and closes its picker. An import replaces the
 * settings object unless the platform returns no file. Everything runs on the render thread, and
 * each test removes its window at the end.
 */
package pw.mirivia.menu.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.AppConfig;
import pw.mirivia.core.DeviceInfoProvider;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.GameSettings;
import pw.mirivia.core.Settings;
import pw.mirivia.localization.Language;

public class SettingsWindowTest {
    /** Opens the settings window as the main menu's Settings button does. */
    private static SettingsWindow open() {
        SettingsWindow window = new SettingsWindow();
        AppConfig.getWindowManager().showWindow(window, true);
        return window;
    }

    /** The settings as the next start reads them: from the file the Preferences were flushed to. */
    private static GameSettings reread() {
        // A new HeadlessPreferences over the same name and default directory reads only what was
        // flushed, so an unsaved change would not show.
        return new GameSettings(new HeadlessPreferences("game.settings", new HeadlessApplicationConfiguration().preferencesDirectory));
    }

    @Test
    public void vsyncKeepsTrueFullscreen() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            SettingsWindow window = open();
            try {
                // Fullscreen on, then vertical sync toggled twice, on and back off.
                new FullscreenChangeListener(window).run();
                new VerticalSyncChangeListener(window).run();
                new VerticalSyncChangeListener(window).run();
                // After both vsync changes, the saved mode is still true fullscreen and not
                // borderless.
                assertTrue(reread().isFullscreen());
                assertFalse(reread().isBorderless());
                assertTrue(new FullscreenInputListener(window).test());
            } finally {
                // Both display settings are cleared even when an assertion fails.
                AppConfig.getSettings().setFullscreen(false);
                AppConfig.getSettings().setBorderless(false);
                window.remove();
            }
            return null;
        });
    }

    @Test
    public void aToggleFlipsItsSettingAndItIsThereOnTheNextStart() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            SettingsWindow window = open();
            boolean before = AppConfig.getSettings().isNightMode();
            new NightModeChangeListener(window).run();
            // The flipped value is already in the file, and the window's check shows it.
            assertEquals(!before, reread().isNightMode());
            assertEquals(!before, new NightModeInputListener(window).test());
            window.remove();
            return null;
        });
    }

    @Test
    public void turningTopBottomOnClearsBottomTop() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            SettingsWindow window = open();
            if (!AppConfig.getSettings().isBottomTop()) {
                // Bottom-top is turned on first when it is off, so the test can see it cleared.
                new SplitButtonRightChangeListener(window).run();
            }
            // Top-bottom starts off, so the left listener has something to turn on.
            AppConfig.getSettings().setTopBottom(false);
            new SplitButtonLeftChangeListener(window).run();
            // Turning top-bottom on must also clear bottom-top.
            assertTrue(new TopBottomCheck(window).test());
            assertFalse(new BottomTopCheck(window).test());
            window.remove();
            return null;
        });
    }

    @Test
    public void aRadioSetsOneValueOfItsGroup() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            SettingsWindow window = open();
            new FrenchChangeListener(window).run();
            assertSame(Language.FR, AppConfig.getSettings().getLanguage());
            // French sets FR, and the English check reads false once French is on.
            assertTrue(new FrLocaleCheck(window).test());
            assertFalse(new EnLocaleCheck(window).test());
            new EnglishChangeListener(window).run();
            new GeLanguageAction(window).run();
            assertTrue(new GeLanguageCheck(window).test());
            // ge and the automatic proxy belong to one group: with ge on, automatic reads false,
            // and choosing automatic clears ge.
            assertFalse(new ProxyAutoInputListener(window).test());
            new ProxyAutoChangeListener(window).run();
            assertTrue(new ProxyAutoInputListener(window).test());
            assertFalse(new GeLanguageCheck(window).test());
            window.remove();
            return null;
        });
    }

    @Test
    public void theColourPickedInAPickerIsTheSetting() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            SettingsWindow window = open();
            // A food colour picker owned by the window, shown like any window.
            ColorPickerWindow picker = new CustomFoodColorPicker(window);
            AppConfig.getWindowManager().showWindow(picker, true);
            // The children are the backdrop, the panel, then the 256 palette dots: dot 9 is red.
            click(picker.getChildren().get(2 + 9));
            assertEquals(Color.RED, AppConfig.getSettings().getCustomFoodColor());
            assertEquals(Color.RED, reread().getCustomFoodColor());
            // Picking a dot also closes the picker.
            assertSame(null, picker.getStage());
            window.remove();
            return null;
        });
    }

    @Test
    public void aButtonColourPickerOpensOnlyWhileItsBoxIsTicked() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            AppConfig.getSettings().setButton11ColorEnabled(false);
            SettingsWindow window = open();
            int shown = GameContext.getInstance().getStage().getActors().size;
            window.act(0);
            window.openButton11Picker();
            // With the box unticked, opening the picker adds nothing to the stage.
            assertEquals(shown, GameContext.getInstance().getStage().getActors().size);
            new Button11ColorChangeListener(window).run();
            window.act(0);
            window.openButton11Picker();
            // Once the box is ticked, the same call adds one actor, the picker, which is then
            // removed by hand.
            assertEquals(shown + 1, GameContext.getInstance().getStage().getActors().size);
            Actor picker = GameContext.getInstance().getStage().getActors().peek();
            picker.remove();
            window.remove();
            return null;
        });
    }

    @Test
    public void anImportedSettingsFileIsTheSettingsAndACancelledChoiceChangesNothing() throws Exception {
        Settings[] picked = new Settings[1];
        // The platform's importSettings hands back whatever picked[0] holds; its other members
        // return null.
        GameContext.getInstance().setPlatform(new DeviceInfoProvider() {
            public String getMacAddress() { return null; }
            public byte[] getSerialBytes() { return null; }
            public String getUserName() { return null; }
            public String getAccountId() { return null; }
            public String getSessionId() { return null; }
            public Settings importSettings() { return picked[0]; }
        }, null);
        picked[0] = new Settings();
        // A properties XML with a nickname, rudeness 25, night mode on and the language value XX.
        picked[0].setContent(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
                + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n"
                + "<entry key=\"nickname\">Imported</entry>\n<entry key=\"rudenessLevel\">25</entry>\n"
                + "<entry key=\"nightMode\">true</entry>\n<entry key=\"language\">XX</entry>\n</properties>\n")
                .getBytes(StandardCharsets.UTF_8));
        HeadlessGame.onRenderThread(() -> {
            // Night mode starts off, so reading it on proves the value came from the file.
            AppConfig.getSettings().setNightMode(false);
            SettingsWindow window = open();
            click(window.findActor("Import settings"));
            assertEquals("Imported", AppConfig.getSettings().getNickname());
            assertEquals(25, AppConfig.getSettings().getRudenessLevel());
            assertTrue(new NightModeInputListener(window).test());
            // A value that names no language reads as the default one.
            assertTrue(new EnLocaleCheck(window).test());
            // The imported values are saved to the file as well.
            assertEquals("Imported", reread().getNickname());
            GameSettings imported = AppConfig.getSettings();
            // A null result stands for a cancelled choice, so the settings object must stay the
            // same instance.
            picked[0] = null;
            click(window.findActor("Import settings"));
            assertSame(imported, AppConfig.getSettings());
            window.remove();
            return null;
        });
    }

    /**
     * The same direct ClickListener call, with a null event at (0, 0), without going through touch
     * input.
     */
    private static void click(Actor actor) {
        for (EventListener listener : actor.getListeners()) {
            if (listener instanceof ClickListener) {
                ((ClickListener) listener).clicked(null, 0, 0);
            }
        }
    }
}
