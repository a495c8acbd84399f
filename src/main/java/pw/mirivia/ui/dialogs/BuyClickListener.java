/*
 * Click and hover handler for a SkinTestWindow's buy button. A click either starts a skin purchase
 * using the window's trimmed name and skin id, or sends the user to login. Hovering tints the
 * button.
 */
package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;
import pw.mirivia.g.Anchor;

final class BuyClickListener extends ClickListener
{
  private SkinTestWindow window;

    BuyClickListener(SkinTestWindow window) {
        this.window = window;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Purchase happens only when the profile allows it. skinId is a string parsed with
        // Integer.parseInt, so a non-numeric id throws NumberFormatException here.
        if (GameContext.profile().canPurchase()) {
            GameContext.screens().buySkin(this.window.nameField.getText().trim(), GameContext.skins().region(Integer.parseInt(this.window.skinId)).getTexture(), GameContext.skins().region(Integer.parseInt(this.window.skinId)), this.window.skinId);
        } else {
            // Every dialog is closed first, so the menu and then the login dialog open on a
            // cleared stack, with login shown last.
            GameContext.dialogs().closeAll();
            GameContext.dialogs().showMenu();
            GameContext.dialogs().showLogin();
        }
    }

    @Override
    public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor)
    {
      super.enter(event, x, y, pointer, fromActor);
      // Each RGB channel is the window's channel times HOVER's, so a window red of 1 gives exactly
      // HOVER's red; alpha stays the window's.
      this.window.buyButton.setColor(this.window.getColor().r * Anchor.HOVER.r, this.window.getColor().g * Anchor.HOVER.g, this.window.getColor().b * Anchor.HOVER.b, this.window.getColor().a);
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor fromActor)
    {
      super.exit(event, x, y, pointer, fromActor);
      // Exit restores plain white rather than the window color, which undoes the hover tint.
      this.window.buyButton.setColor(Color.WHITE);
    }
}
