package pw.mirivia.config;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

final class VersionErrorHandler implements ErrorListener {
   
   VersionErrorHandler(GameModesManager manager) {}

   /**
    * The cause is not passed on. Only a fixed tag and text are.
    */
   @Override
   public final void onError(Throwable cause) {
         Gdx.a.b("gameVersionCodeRequest", "failed");
   }
}
