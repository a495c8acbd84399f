package pw.mirivia.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pw.mirivia.g.GameTexture;
import pw.mirivia.resources.FontKey;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.TextInputField;

/**
 * The admin panel's edit panel: the value field and Send, which sends the command with the value
 * typed (MatchStartRunnable).
 */
final class ResultPopup extends Table {
	final AdminPanel owner;
	String value;
	final TextInputField valueField = new TextInputField("", FontKey.MENU, Color.WHITE, "value");

	ResultPopup(AdminPanel owner) {
		this.owner = owner;
		add(valueField).width(300).pad(6).row();
		HoverTarget send = new HoverTarget("Send", FontKey.MENU, 24, Color.WHITE, GameTexture.GREEN_BUTTON.getRegion());
		send.setOnClick(() -> {
			value = valueField.getText();
			valueField.setText("");
			new MatchStartRunnable(this).run();
		});
		add(send).size(300, 44).pad(4);
	}
}
