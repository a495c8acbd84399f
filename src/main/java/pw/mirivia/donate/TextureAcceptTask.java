package pw.mirivia.donate;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pw.mirivia.core.GameContext;
import pw.mirivia.ui.widgets.ImageActor;

/**
 * The image preview was accepted: its square becomes the skin page's skin, shown on its panel.
 */
final class TextureAcceptTask implements Runnable {
    private final StickerSetApplyTask owner;

    TextureAcceptTask(StickerSetApplyTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SkinDonatePage page = owner.owner.owner.owner;
        page.skinTexture = DonatePage.crop(GameContext.dialogs().getPreviewRegion(), page.skinTexture);
        ((ImageActor) page.skinPanel.findActor("icon")).setImage(new TextureRegion(page.skinTexture));
        page.build();
    }
}
