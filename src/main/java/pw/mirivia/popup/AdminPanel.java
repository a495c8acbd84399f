package pw.mirivia.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.g.GameTexture;
import pw.mirivia.core.GameContext;
import pw.mirivia.resources.FontKey;
import pw.mirivia.resources.Strings;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.TextInputField;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * The admin panel over the game, opened by the HUD's admin button. The main panel holds the
 * command field and the players on the leaderboard; picking a player makes them the target and
 * shows the edit panel (ResultPopup), where the value is typed and Send sends the command. A
 * click beside the panel closes it.
 */
public final class AdminPanel extends Table {
	String command;
	String target;
	/** Cleared with the selection after a command went out. */
	String argument;
	final Table mainPanel = new Table();
	final ResultPopup editPanel = new ResultPopup(this);
	final TextLabel title = new TextLabel(Strings.ADMINKA_TITLE.get(), FontKey.MENU, 30, Color.WHITE);
	final TextInputField commandField = new TextInputField("", FontKey.MENU, Color.WHITE, "command");

	public AdminPanel() {
		setFillParent(true);
		setTouchable(Touchable.enabled);
		setBackground(GameTexture.WINDOW2.toDrawable());
		setColor(1, 1, 1, 0.9f);
		addListener(new ClickListener() {
			@Override public void clicked(InputEvent event, float x, float y) {
				if (event.getTarget() == AdminPanel.this) {
					remove();
				}
			}
		});
		add(title).pad(10).row();
		add(new Stack(mainPanel, editPanel));
		editPanel.setVisible(false);
		refresh();
	}

	/** The command field and one row for each player on the leaderboard. */
	void refresh() {
		mainPanel.clearChildren();
		mainPanel.add(commandField).width(300).pad(6).row();
		for (final String name : GameContext.screens().getGameScreen().getLeaderboard().getEntries()) {
			HoverTarget row = new HoverTarget(name, FontKey.MENU, 24, Color.WHITE, GameTexture.BLUE_BUTTON.getRegion());
			row.setOnClick(() -> pick(name));
			mainPanel.add(row).size(300, 44).pad(4).row();
		}
	}

	/** The player becomes the target of the typed command; the value is asked for next. */
	void pick(String name) {
		command = commandField.getText();
		target = name;
		title.setText("/" + command + " " + target);
		mainPanel.setVisible(false);
		editPanel.setVisible(true);
		GameContext.getUi().getFocusHandler().setFocus(editPanel.valueField);
	}
}
