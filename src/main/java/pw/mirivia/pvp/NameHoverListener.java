/*
 * Gives a pending match's name label hover feedback: red text while the pointer is over it and
 * blue once it leaves. PendingMatchRows adds it together with a GoToServerListener, and only to
 * names in state 8 rows that are not on the skin-test server.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import pw.mirivia.ui.widgets.TextLabel;

final class NameHoverListener extends ClickListener {

	private TextLabel nameLabel;
	private RefreshMatchListTask parent;

	NameHoverListener(RefreshMatchListTask pendingMatchRows, TextLabel nameLabel) {
		this.parent = pendingMatchRows;
		this.nameLabel = nameLabel;
	}

	@Override
	public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		super.enter(event, x, y, pointer, fromActor);
		nameLabel.setTextColor(Color.RED);
	}

	@Override
	public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		super.exit(event, x, y, pointer, fromActor);
		nameLabel.setTextColor(Color.BLUE);
	}

}
