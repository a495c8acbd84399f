package pw.mirivia.menu.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.b.h;
import com.badlogic.gdx.scenes.scene2d.f;
import pw.mirivia.core.AppConfig;

final class OpenStatsListener extends h {
   private RankingRow row;
   private RankingList list;

   OpenStatsListener(RankingRow row, RankingList list) {
      this.row = row;
      this.list = list;
   }

   @Override
   public final void clicked(f event, float x, float y) {
      String name;
      // Null or empty stats names do nothing.
      if((name = this.row.statsName) != null && name.length() > 0) {
         String url = "https://game.example/";
         String language;
         // Arabic falls back to English
         if((language = AppConfig.getInstance().getLanguage().toString()).equals("ar")) {
            language = "en";
         }

         // Example: language "de" and name "abc" give the base followed by
         // "de/globalstatistics/abc".
         url = url + language + "/globalstatistics/";
         Gdx.f.a(url + name);
      }

   }
}
