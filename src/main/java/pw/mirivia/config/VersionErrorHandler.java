/*
 * On any request failure, it only logs a fixed error message; the cause is not logged.
 */
package pw.mirivia.config;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;
import pw.mirivia.servers.ServerList;

public final class VersionErrorHandler implements ErrorListener {
   
   public VersionErrorHandler(ServerList manager) {}

   @Override
   public final void onError(Throwable cause) {
         Gdx.app.error("gameVersionCodeRequest", "failed");
   }
}
