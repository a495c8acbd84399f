package pw.mirivia.servers;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;
import pw.mirivia.net.ImageLoadTracker;

/**
 * Marks the mirror failed when the domains file can't be had.
 */
final class DomainsErrorListener implements ErrorListener {
   private ServerList owner;
   private String baseUrl;

   DomainsErrorListener(ServerList owner, String baseUrl) {
      this.owner = owner;
      this.baseUrl = baseUrl;
   }

   /**
    * The failure is reported against this base URL and logged.
    */
   @Override
   public final void onError(Throwable error) {
      ImageLoadTracker.reportFailure(this.baseUrl);
      Gdx.app.error("domainsRequest", "failed via " + this.baseUrl.replace("https://", "").replace(".mirror.example/", ""));
   }
}
