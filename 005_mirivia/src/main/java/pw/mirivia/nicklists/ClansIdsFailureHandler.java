package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

final class ClansIdsFailureHandler implements ErrorListener {
    private NickListsLoader cache;

    ClansIdsFailureHandler(NickListsLoader cache) {
        this.cache = cache;
    }

    @Override
    public final void onFailure(Throwable e) {
        Gdx.a.b("updateClansIds", "failed");

        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e2) {
            Gdx.a.b("Thread", "sleep", e2);
        }

        this.cache.updateClansIds();
    }
}
