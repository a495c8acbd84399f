/*
 * Success callback for the message request, made with the base URL of the mirror it went through.
 * It reports success to the load tracker and logs which mirror served the JSON.
 */
package pw.mirivia.servers;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.SuccessListener;
import pw.mirivia.net.ImageLoadTracker;

/**
 * Marks the mirror sound once the message JSON is read.
 */
final class JsonSuccessListener implements SuccessListener {
   private ServerList owner;
   private String baseUrl;

   JsonSuccessListener(ServerList owner, String baseUrl) {
      this.owner = owner;
      this.baseUrl = baseUrl;
   }

   @Override
   public final void onSuccess() {
      ImageLoadTracker.reportSuccess();
      Gdx.app.log("jsonUpdating", "done via " + this.baseUrl.replace("https://", "").replace(".mirror.example/", ""));
   }
}
