package pw.mirivia.ui.actions;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import pw.mirivia.core.GameContext;
import pw.mirivia.g.GameTexture;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.Strings;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.TextInputField;

/**
 * The PvP convert dialog: the points are typed into a field (text, "0" while it is empty); OK
 * starts the conversion, or in the sell form the sale (PvpConvertStartTask), Cancel closes the
 * dialog (RefreshDialogTask).
 */
public final class PvpInputDialog {
	String text = "0";
	final boolean sell;

	public PvpInputDialog(CharSequence title, boolean sell) {
		this.sell = sell;
		Table window = GameContext.dialogs().show(title, null, null, null, null, null, null);
		TextInputField field = new TextInputField("", TextRenderer.MENU, ColorPalette.TEXT, "0");
		field.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
		field.setMaxLength(9);
		field.setTextFieldListener((input, c) -> text = input.getText().isEmpty() ? "0" : input.getText());
		window.row();
		window.add(field).width(360f).colspan(2).padBottom(16f).row();
		window.add(button(Strings.OK, new PvpConvertStartTask(this), GameTexture.GREEN_BUTTON)).pad(6f);
		window.add(button(Strings.CANCEL, new RefreshDialogTask(this), GameTexture.RED_BUTTON)).pad(6f);
		GameContext.getInstance().getStage().setKeyboardFocus(field);
	}

	private static HoverTarget button(Strings label, Runnable task, GameTexture texture) {
		HoverTarget button = new HoverTarget(label.get(), TextRenderer.MENU, 20f, ColorPalette.TEXT, texture.getRegion());
		button.setSize(180f, 44f);
		button.setOnClick(task);
		return button;
	}
}
