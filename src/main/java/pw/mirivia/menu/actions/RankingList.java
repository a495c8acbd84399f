/*
 * A scrolling ranking list that only builds actors for rows near the visible part of the enclosing
 * ScrollPane. Each act works out which stretch of the list the pane shows and turns it into a
 * range of item indices with a four-row margin. Rows outside that range go back to a pool. Indices
 * in the range that have no row get a pooled or new RankingRow, and bind places that row.
 */
package pw.mirivia.menu.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import pw.mirivia.data.stats.RankingEntry;
import pw.mirivia.assets.SpriteId;

import java.text.DecimalFormat;

/** List that only keeps rows near the visible part of its scroll pane, reusing pooled rows. */
final class RankingList extends Group {
   /**
    * Entries in display order, where index 0 is the top row.
    */
   private final Array items;
   private final Array activeRows = new Array();
   private final Array rowPool = new Array();
   private final Vector2 tmpCoords = new Vector2();
   final boolean clickable;
   final DecimalFormat numberFormat;
   /**
    * The sentinels -1 and -2 stand for an empty range that no real range can equal, so the first
    * pass in view always builds rows.
    */
   private int firstIndex = -1;
   private int lastIndex = -2;
   private ScrollPane scrollPane;

   RankingList(Array items, boolean clickable, DecimalFormat numberFormat) {
      this.items = items;
      this.clickable = clickable;
      this.numberFormat = numberFormat;
      // Each entry gets 50 units of height, so 20 entries make the list 1000 tall.
      this.setSize((float) SpriteId.SPINNER2.getRegion().getRegionWidth(), 50.0F * (float) items.size);
   }

   @Override
   public final void act(float delta) {
      super.act(delta);
      if(this.items.size != 0) {
         if(this.getStage() != null) {
            // The ScrollPane ancestor is cached once it is found. While there is none, act returns
            // early and searches again on the next frame.
            if(this.scrollPane == null) {
               // find the enclosing scroll pane
               Actor parent;
               for(parent = this.getParent(); parent != null && !(parent instanceof ScrollPane); parent = parent.getParent()) {
                  ;
               }

               this.scrollPane = (ScrollPane)parent;
               if(this.scrollPane == null) {
                  return;
               }
            }

            // Both origins are turned into stage coordinates, so visibleBottom and visibleTop are
            // the pane's lower and upper edges measured from the list's bottom. For example, with
            // the list at y=-200 and a pane at y=0 that is 400 tall, the visible band is 200 to
            // 600.
            this.tmpCoords.set(0.0F, 0.0F);
            this.localToStageCoordinates(this.tmpCoords);
            float listY = this.tmpCoords.y;
            this.tmpCoords.set(0.0F, 0.0F);
            this.scrollPane.localToStageCoordinates(this.tmpCoords);
            float paneY = this.tmpCoords.y;
            float paneTop = paneY + this.scrollPane.getHeight();
            float visibleBottom = paneY - listY;
            float visibleTop = paneTop - listY;
            // This is false when the pane's band misses the list entirely. In that case the else
            // branch releases every row.
            if(!(visibleTop <= 0.0F) && !(visibleBottom >= this.getHeight())) {
               // Row i covers heights from H-(i+1)*50 to H-i*50. With H=1000 and the band 200 to
               // 600, first = floor(400/50)-4 = 4 and last = ceil(800/50)-1+4 = 19, before
               // clamping to 0..size-1.
               int first = (int)Math.floor((double)((this.getHeight() - visibleTop) / 50.0F)) - 4;
               int last = (int)Math.ceil((double)((this.getHeight() - visibleBottom) / 50.0F)) - 1 + 4;
               if(first < 0) {
                  first = 0;
               }

               if(last > this.items.size - 1) {
                  last = this.items.size - 1;
               }

               // When the range is unchanged, the current rows already match, so there is nothing
               // to rebuild.
               if(first == this.firstIndex && last == this.lastIndex) {
                  return;
               }

               this.firstIndex = first;
               this.lastIndex = last;

               // The loop walks backwards because removeIndex shifts the later elements down.
               for(int rowIndex = this.activeRows.size - 1; rowIndex >= 0; --rowIndex) {
                  RankingRow row;
                  if((row = (RankingRow)this.activeRows.get(rowIndex)).index < first || row.index > last) {
                     this.activeRows.removeIndex(rowIndex);
                     row.remove();
                     this.rowPool.add(row);
                  }
               }

               // After pruning, every active row's index lies within first..last, so index-first
               // is always a valid slot in this array.
               boolean[] shown = new boolean[last - first + 1];

               RankingRow row;
               for(int rowIndex = 0; rowIndex < this.activeRows.size; ++rowIndex) {
                  shown[((RankingRow)this.activeRows.get(rowIndex)).index - first] = true;
               }

               // Only indices without a row are filled, and pooled rows are reused before new ones
               // are made.
               for(int rowIndex = first; rowIndex <= last; ++rowIndex) {
                  if(!shown[rowIndex - first]) {
                     if(this.rowPool.size > 0) {
                        row = (RankingRow)this.rowPool.pop();
                     } else {
                        row = new RankingRow(this);
                     }

                     this.addActor(row);
                     row.bind(rowIndex, (RankingEntry)this.items.get(rowIndex));
                     this.activeRows.add(row);
                  }
               }
            } else {
               // Resetting the sentinels makes the next pass back in view rebuild the range from
               // scratch.
               if(this.activeRows.size != 0) {
                  for(int rowIndex = this.activeRows.size - 1; rowIndex >= 0; --rowIndex) {
                     RankingRow row;
                     (row = (RankingRow)this.activeRows.get(rowIndex)).remove();
                     this.rowPool.add(row);
                  }

                  this.activeRows.clear();
                  this.firstIndex = -1;
                  this.lastIndex = -2;
               }

            }
         }
      }
   }
}
