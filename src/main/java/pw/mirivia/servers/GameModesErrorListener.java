/*
 * When the game-modes request fails, reports its base URL as failed to ImageLoadTracker, logs that
 * URL with the scheme and mirror suffix stripped off, and hands a GameModesErrorTask to
 * TaskExecutor.
 */
package pw.mirivia.servers;

import com.badlogic.gdx.Gdx;

import pw.mirivia.core.TaskExecutor;
import pw.mirivia.http.ErrorListener;
import pw.mirivia.net.ImageLoadTracker;

final class GameModesErrorListener implements ErrorListener {
   final ServerList owner;
   private String baseUrl;

   GameModesErrorListener(ServerList owner, String baseUrl) {
      this.owner = owner;
      this.baseUrl = baseUrl;
   }

   @Override
   public final void onError(Throwable error) {
      ImageLoadTracker.reportFailure(this.baseUrl);
      Gdx.app.error("gameModesRequest", "failed via " + this.baseUrl.replace("https://", "").replace(".mirror.example/", ""));
      TaskExecutor.execute(new GameModesErrorTask(this));
   }
}
