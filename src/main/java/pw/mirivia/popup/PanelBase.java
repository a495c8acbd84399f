package pw.mirivia.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pw.mirivia.assets.Assets;
import pw.mirivia.core.GameContext;
import pw.mirivia.resources.FontKey;
import pw.mirivia.resources.Strings;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.RegionImage;

/**
 * A popup list over the screen: a dark backdrop (a click on it closes the popup), the title bar,
 * the rows that populate() adds to the content table in a scroll pane, and the bar under them.
 * Each frame it is laid out on the screen's camera: the title at the top, the rows under it.
 */
public abstract class PanelBase extends Group {
	protected final OrthographicCamera camera = GameContext.getRenderer().getCamera();
	protected final RegionImage background = new RegionImage(Assets.GLOW.get());
	protected final HoverTarget title;
	protected final Table content = new Table();
	protected final ScrollPane scrollPane = new ScrollPane(content);
	protected final RegionImage bottomIcon = new RegionImage(Assets.SPINNER3.get());

	protected PanelBase(Strings titleText) {
		title = new HoverTarget(titleText.get(), FontKey.MENU, 40, Color.WHITE, Assets.SPINNER1.get());
		background.setColor(0, 0, 0, 0.7f);
		background.setAction(this::remove);
		addActor(background);
		addActor(title);
		addActor(scrollPane);
		addActor(bottomIcon);
		populate();
	}

	/** Adds the rows to the content table. */
	protected abstract void populate();

	/** Fills the content table anew, e.g. after a row went away. */
	public void relayout() {
		content.clear();
		populate();
	}

	@Override public void act(float delta) {
		super.act(delta);
		background.setBounds(-100, -100, camera.viewportWidth + 200, camera.viewportHeight + 200);
		title.setPosition(camera.position.x - title.getWidth() / 2, camera.viewportHeight - title.getHeight() - 20);
		float height = Math.min(content.getMinHeight(), camera.viewportHeight - 135);
		scrollPane.setBounds(camera.position.x - content.getMinWidth() / 2, title.getY() - height, content.getMinWidth(), height);
		bottomIcon.setPosition(camera.position.x - bottomIcon.getWidth() / 2, scrollPane.getY() - bottomIcon.getHeight());
	}
}
