package pw.mirivia.pvp;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import pw.mirivia.core.GameContext;

/**
 * A screen on the one stage: a Group that GameContext.showScreen puts there. show() shows it, with
 * camera the stage's camera; update(delta) steps it every frame; hide() runs when another screen
 * takes its place; onBack() is its Back. Its actors go on group, the screen itself, which hands the
 * keyboard and scroll focus on to the stage.
 */
public abstract class ActorContainer extends Group {
	protected OrthographicCamera camera;
	protected final ActorContainer group = this;

	public void show() {
		camera = GameContext.getRenderer().getCamera();
		GameContext.getInstance().showScreen(this);
	}

	public void update(float delta) {
		super.act(delta);
	}

	@Override
	public void act(float delta) {
		update(delta);
	}

	public void hide() {
	}

	protected void onBack() {
	}

	public void setKeyboardFocus(Actor actor) {
		getStage().setKeyboardFocus(actor);
	}

	public void setScrollFocus(Actor actor) {
		getStage().setScrollFocus(actor);
	}

	@Override
	protected void setStage(Stage stage) {
		if (stage == null && getStage() != null) {
			hide();
		}
		super.setStage(stage);
	}
}
