package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

final class StickerManagementFailureHandler implements ErrorListener {
    private NickListsLoader cache;

    StickerManagementFailureHandler(NickListsLoader cache) {
        this.cache = cache;
    }

    @Override
    public final void onFailure(Throwable e) {
        Gdx.a.b("updateStickerManagement", "failed");

        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e2) {
            Gdx.a.b("Thread", "sleep", e2);
        }

        this.cache.updateStickerManagement();
    }
}
