/*
 * Background step that creates a Deferred, sets StickerSetApplyTask as its callback and passes it
 * to the skin page's requestImage.
 */
package pw.mirivia.donate;

import pw.mirivia.core.Deferred;

final class StickerSetLoadTask implements Runnable {
    final StickerSetOpenTask owner;

    StickerSetLoadTask(StickerSetOpenTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Deferred deferred = new Deferred();
        deferred.setCallback(new StickerSetApplyTask(this, deferred));
        this.owner.owner.requestImage(deferred);
    }
}
