/*
 * Click action of the skin panel: shows the loading overlay and queues StickerSetLoadTask in the
 * background; StickerSetApplyTask hides the overlay later.
 */
package pw.mirivia.donate;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.TaskQueue;

final class StickerSetOpenTask implements Runnable {
    final SkinDonatePage owner;

    StickerSetOpenTask(SkinDonatePage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GameContext.dialogs().showLoading();
        TaskQueue.runInBackground(new StickerSetLoadTask(this));
    }
}
