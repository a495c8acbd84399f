package pw.mirivia.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

/**
 * AppConfig.getInterface(): after a language switch has loaded the other font set and changed the
 * texts, the widgets on the stage lay themselves out again with them.
 */
public class UserInterface {
    public void reloadFonts() {
        relayout(GameContext.getInstance().getStage().getRoot());
    }

    public void reloadTexts() {
        relayout(GameContext.getInstance().getStage().getRoot());
    }

    private static void relayout(Group group) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Layout) {
                ((Layout) actor).invalidateHierarchy();
            }
            if (actor instanceof Group) {
                relayout((Group) actor);
            }
        }
    }
}
