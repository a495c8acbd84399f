package pw.mirivia.pvp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.b.h;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.f;
import pw.mirivia.ui.widgets.TextLabel;

/**
 * Turns the name red while hovered and blue on exit, so after the first hover it stays blue
 * whatever its row color was.
 */
final class NameHoverListener extends h {

	private TextLabel nameLabel;
	private PendingMatchRows parent;

	NameHoverListener(PendingMatchRows pendingMatchRows, TextLabel nameLabel) {
		this.parent = pendingMatchRows;
		this.nameLabel = nameLabel;
	}

	@Override
	public void enter(f event, float x, float y, int pointer, b_2 fromActor) {
		super.enter(event, x, y, pointer, fromActor);
		nameLabel.setTextColor(Color.RED);
	}

	@Override
	public void exit(f event, float x, float y, int pointer, b_2 fromActor) {
		super.exit(event, x, y, pointer, fromActor);
		nameLabel.setTextColor(Color.BLUE);
	}

}
