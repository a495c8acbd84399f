package pw.mirivia.servers;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;
import pw.mirivia.net.ImageLoadTracker;

/**
 * Marks the mirror failed when the message JSON can't be had.
 */
final class JsonErrorListener implements ErrorListener {
   private ServerList owner;
   private String baseUrl;

   JsonErrorListener(ServerList owner, String baseUrl) {
      this.owner = owner;
      this.baseUrl = baseUrl;
   }

   /**
    * The failure is reported against this base URL and logged.
    */
   @Override
   public final void onError(Throwable error) {
      ImageLoadTracker.reportFailure(this.baseUrl);
      Gdx.app.error("jsonRequest", "failed via " + this.baseUrl.replace("https://", "").replace(".mirror.example/", ""));
   }
}
