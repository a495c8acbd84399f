package pw.mirivia.donate;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pw.mirivia.core.Deferred;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.TaskQueue;
import pw.mirivia.ui.widgets.ImageActor;

/**
 * The clan's skin: the player picks an image, crops it in the preview, and its square becomes the
 * clan page's skin, shown on its panel.
 */
final class ClanSkinOpenTask implements Runnable {
    private final ClanDonatePage page;

    ClanSkinOpenTask(ClanDonatePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        GameContext.dialogs().showLoading();
        // The picker waits for the player, so it runs in the background.
        TaskQueue.runInBackground(() -> {
            final Deferred image = new Deferred();
            image.setCallback(() -> {
                if (image.getResult() != null) {
                    GameContext.dialogs().showImagePreview((Texture) image.getResult(), () -> {
                        page.skinTexture = DonatePage.crop(GameContext.dialogs().getPreviewRegion(), page.skinTexture);
                        ((ImageActor) page.skinPanel.findActor("icon")).setImage(new TextureRegion(page.skinTexture));
                        page.build();
                    });
                }
                GameContext.dialogs().hideLoading();
            });
            page.requestImage(image);
        });
    }
}
