package pw.mirivia.servers;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;
import pw.mirivia.net.ImageLoadTracker;

/**
 * Marks the mirror failed when the server file can't be had; the list stays unloaded, and the
 * next getServers() asks again.
 */
final class ServersErrorListener implements ErrorListener {
   private ServerList owner;
   private String baseUrl;

   ServersErrorListener(ServerList owner, String baseUrl) {
      this.owner = owner;
      this.baseUrl = baseUrl;
   }

   /**
    * The failure is reported against this base URL and logged.
    */
   @Override
   public final void onError(Throwable error) {
      ImageLoadTracker.reportFailure(this.baseUrl);
      Gdx.app.error("serversRequest", "failed via " + this.baseUrl.replace("https://", "").replace(".mirror.example/", ""));
   }
}
