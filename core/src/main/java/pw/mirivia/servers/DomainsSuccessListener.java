package pw.mirivia.servers;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ResponseListener;
import pw.mirivia.net.ImageLoadTracker;

/**
 * Keeps the host named on the first line of the domains file.
 */
final class DomainsSuccessListener implements ResponseListener {
   private ServerList owner;
   private String baseUrl;

   DomainsSuccessListener(ServerList owner, String baseUrl) {
      this.owner = owner;
      this.baseUrl = baseUrl;
   }

   @Override
   public final boolean onResponse(String response) {
      this.owner.domainsHost = response.trim().split("\n")[0].trim();
      ImageLoadTracker.reportSuccess();
      Gdx.app.log("domainsUpdating", "done (" + this.owner.domainsHost + ") via " + this.baseUrl.replace("https://", "").replace(".mirror.example/", ""));
      return true;
   }
}
