/*
 * Option check box bound to a SettingsWindow whose visibility follows AppConfig's mode string,
 * checked again each frame in act after the superclass has processed its actions.
 */
package pw.mirivia.menu.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pw.mirivia.core.AppConfig;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.ui.widgets.OptionCheckBox;

final class AutoModeButton extends OptionCheckBox {
    private SettingsWindow owner;

    AutoModeButton(final SettingsWindow owner, String labelText,
                   TextRenderer renderer, float padding, Color labelColor,
                   TextureRegion chUnchecked, TextureRegion chChecked, float x, float y) {
        super(labelText, renderer, 35.0F, labelColor, chUnchecked, chChecked, 0f, 0f);
        this.owner = owner;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // Hidden while the "auto" mode is selected
        boolean isAuto = "auto".equals(AppConfig.getInstance().getMode());
        // Visibility changes only on a mismatch: with mode "auto" and the box visible, the box is
        // hidden. A null mode counts as not auto.
        if (isVisible() == isAuto) {
            setVisible(!isAuto);
        }
    }
}
