package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import pw.mirivia.core.GameContext;
import pw.mirivia.g.GameTexture;
import pw.mirivia.ui.widgets.ImageActor;

/**
 * A frame over the whole screen with its content in the middle: a click beside the content
 * removes the frame, a click on it does not.
 */
public class RemovableActor extends Group {
    public RemovableActor(Actor content) {
        OrthographicCamera camera = GameContext.display().camera();
        ImageActor shade = new ImageActor(GameTexture.GLOW.getRegion(), -100f, -100f);
        shade.setSize(camera.viewportWidth + 200f, camera.viewportHeight + 200f);
        shade.setColor(new Color(0f, 0f, 0f, 0.8f));
        shade.addListener(new RemoveOnClickListener(this));
        addActor(shade);
        content.setPosition(camera.position.x - content.getWidth() / 2, camera.position.y - content.getHeight() / 2);
        content.addListener(new ConsumeClickListener(this));
        addActor(content);
    }
}
