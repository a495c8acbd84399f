/*
 * One recyclable row of a RankingList, showing a rank, a name and a score. The labels and the
 * optional OpenStatsListener are created once. bind then re-points the row at any entry, storing
 * the index the list uses for recycling and the statsName that the listener reads. It also lays
 * out the labels and places the row by its index from the list's top.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.data.stats.RankingEntry;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.assets.SpriteId;
import pw.mirivia.resources.TextRenderer;
import pw.mirivia.ui.widgets.ImageButton;
import pw.mirivia.ui.widgets.SectionHeader;

final class RankingRow extends ImageButton {
   /**
    * The value -1 means the row has not been bound yet.
    */
   int index = -1;
   String statsName;
   private SectionHeader rankLabel;
   private SectionHeader nameLabel;
   private SectionHeader valueLabel;
   private RankingList list;

   RankingRow(RankingList list) {
      super(SpriteId.SPINNER2.getRegion(), 0.0F, 0.0F);
      this.list = list;
      this.setHeight(50.0F);
      this.rankLabel = new SectionHeader("", TextRenderer.GAME, 30.0F, ColorPalette.TEXT);
      this.nameLabel = new SectionHeader("", TextRenderer.GAME, 30.0F, ColorPalette.TEXT, true);
      this.valueLabel = new SectionHeader("", TextRenderer.GAME, 30.0F, ColorPalette.TEXT);
      this.addActor(this.rankLabel);
      this.addActor(this.nameLabel);
      this.addActor(this.valueLabel);
      if(list.clickable) {
         this.addListener(new OpenStatsListener(this, list));
      }

   }

   final void bind(int index, RankingEntry entry) {
      this.index = index;
      this.statsName = entry.getStatsName();
      this.rankLabel.setWidth(0.0F);
      int rank = entry.getRank();
      this.rankLabel.setText((new StringBuilder()).append(rank).toString());
      this.rankLabel.setPosition(30.0F, this.getHeight() / 2.0F, 8);
      // shift the name right to make room for longer rank numbers
      int nameX = 100;
      if(entry.getRank() > 99) {
         nameX = 120;
      }

      if(entry.getRank() > 999) {
         nameX = 140;
      }

      if(entry.getRank() > 9999) {
         nameX = 160;
      }

      this.nameLabel.setWidth(0.0F);
      this.nameLabel.setText(new StringBuilder("\u200b").append(entry.getName()).toString());
      this.nameLabel.setPosition((float)nameX, this.getHeight() - 9.0F, 8);
      String valueText;
      // Only scores strictly above 10,000,000 go through the list's DecimalFormat. A score of
      // exactly 10,000,000 is printed as a plain number.
      if(entry.getScore() > 10000000L) {
         valueText = this.list.numberFormat.format(entry.getScore());
      } else {
         valueText = String.valueOf(entry.getScore());
      }

      this.valueLabel.setWidth(0.0F);
      this.valueLabel.setText(valueText);
      // The text is right-aligned so that it ends 30 units from the row's right edge.
      this.valueLabel.setPosition(this.getWidth() - this.valueLabel.getTextWidth() - 30.0F, this.getHeight() / 2.0F, 16);
      // Rows are stacked downward from the top: with a list height of 1000, index 0 sits at 950
      // and index 3 at 800.
      this.setPosition(0.0F, this.list.getHeight() - (float)(index + 1) * 50.0F);
   }
}
