/*
 * Checks on the render thread that a LabelText constant and a TextKey constant give the same
 * English strings under every Language value, then puts back the language that was set.
 */
package pw.mirivia.resources;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.GameSettings;
import pw.mirivia.g.TextKey;
import pw.mirivia.localization.Language;

public class TextsTest {
    @Test
    public void aTextKeyGivesItsEnglishTextWhateverTheLanguage() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            GameSettings settings = GameContext.settings();
            Language chosen = settings.getLanguage();
            try {
                for (Language language : Language.values()) {
                    settings.setLanguage(language);
                    assertEquals("Settings", LabelText.SETTINGS.text());
                    assertEquals("Yes", TextKey.YES.get());
                }
            } finally {
                // Restores the first language even when an assertion fails, so later tests sharing
                // the game settings start from it.
                settings.setLanguage(chosen);
            }
            return null;
        });
    }
}
