/*
 * Callback of the image request's Deferred. A non-null result is shown as a preview whose accept
 * action is a TextureAcceptTask. The loading overlay is hidden whether or not an image arrived.
 */
package pw.mirivia.donate;

import com.badlogic.gdx.graphics.Texture;
import pw.mirivia.core.Deferred;
import pw.mirivia.core.GameContext;

final class StickerSetApplyTask implements Runnable {

    private Deferred stickerSet;
    final StickerSetLoadTask owner;

    StickerSetApplyTask(StickerSetLoadTask owner, Deferred stickerSet) {
        this.owner = owner;
        this.stickerSet = stickerSet;
    }

    @Override
    public void run() {
        if (this.stickerSet.getResult() != null) {
            GameContext.dialogs().showImagePreview((Texture) this.stickerSet.getResult(), new TextureAcceptTask(this));
        }
        GameContext.dialogs().hideLoading();
    }
}
