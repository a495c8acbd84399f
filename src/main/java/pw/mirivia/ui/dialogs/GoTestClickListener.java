/*
 * Go button handler for a SkinTestWindow. A click stores the test skin, switches settings into
 * test mode with the typed name and skin, and connects to the server named "clanhouseskintest".
 * Hovering tints the button like the window's other buttons.
 */
package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;
import pw.mirivia.g.Anchor;
import pw.mirivia.servers.GameServer;

final class GoTestClickListener extends ClickListener
{
  private SkinTestWindow window;

    GoTestClickListener(SkinTestWindow window) {
        this.window = window;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // The skin is saved before the reset below; the test-mode, name/skin and password setters
        // all come after the reset, so they apply on top of whatever the reset leaves.
        GameContext.settings().saveTestSkin(this.window.skinId, this.window.nameField.getText().trim());
        // The server is looked up by exact name, and the same object supplies the name for the
        // password and the target for connect.
        GameServer clanHouse = GameContext.getInstance().getServers().findServerByName("clanhouseskintest");
        GameContext.settings().reset();
        GameContext.settings().setTestMode(true);
        GameContext.settings().setNameAndSkin(this.window.nameField.getText().trim(), this.window.skinId);
        GameContext.settings().setServerPassword(clanHouse.getName(), "SERVER_PASSWORD");
        GameContext.screens().connect(clanHouse, false);
    }

    @Override
    public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor)
    {
      super.enter(event, x, y, pointer, fromActor);
      // The tint multiplies the window color by HOVER per channel and keeps the window's alpha;
      // exit resets the button to white.
      this.window.goButton.setColor(this.window.getColor().r * Anchor.HOVER.r, this.window.getColor().g * Anchor.HOVER.g, this.window.getColor().b * Anchor.HOVER.b, this.window.getColor().a);
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor fromActor)
    {
      super.exit(event, x, y, pointer, fromActor);
      this.window.goButton.setColor(Color.WHITE);
    }
}
