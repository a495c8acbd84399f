package pw.mirivia.servers;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ResponseListener;
import pw.mirivia.net.ImageLoadTracker;
import pw.mirivia.net.ServerConnection;

/**
 * Keeps the hosts of the domains file, one a line: the web files come from the first that has
 * not failed.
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
      String[] hosts = response.trim().split("\\s*\n\\s*");
      this.owner.domainsHost = hosts[0];
      ServerConnection.setMirrors(hosts);
      ImageLoadTracker.reportSuccess();
      Gdx.app.log("domainsUpdating", "done (" + this.owner.domainsHost + ") via " + this.baseUrl.replace("https://", "").replace(".mirror.example/", ""));
      return true;
   }
}
