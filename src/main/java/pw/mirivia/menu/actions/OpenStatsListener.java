package pw.mirivia.menu.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import pw.mirivia.core.AppConfig;
import pw.mirivia.core.OutsideHost;

final class OpenStatsListener extends ClickListener {
   private RankingRow row;
   private RankingList list;

   OpenStatsListener(RankingRow row, RankingList list) {
      this.row = row;
      this.list = list;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      String name;
      // A null or empty stats name makes the click do nothing, so rows without a name open no
      // page.
      if((name = this.row.statsName) != null && name.length() > 0) {
         String url = "https://" + OutsideHost.or("game.example") + "/";
         String language;
         // Arabic falls back to English
         if((language = AppConfig.getInstance().getLanguage().toString()).equals("ar")) {
            language = "en";
         }

         url = url + language + "/globalstatistics/";
         Gdx.net.openURI(url + name);
      }

   }
}
