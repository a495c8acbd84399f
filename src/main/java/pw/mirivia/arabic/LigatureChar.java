/*
 * A ShapedChar that stands for a lam-alef ligature and keeps the chars it replaced, which the
 * caller uses to count how many entries to remove.
 */
package pw.mirivia.arabic;

import com.badlogic.gdx.utils.Array;

public final class LigatureChar extends ShapedChar {
   
   private Array ligatureChars = new Array();
   
   public LigatureChar(char ch) {
      super(ch, true);
   }
   
   public final Array getLigatureChars() {
      return this.ligatureChars;
   }
   
   @Override
   public final int getForm() {
      return this.form;
   }
   
   public final void addChars(ShapedChar... chars) {
      // Only the first call with a non-empty argument fills the list; later calls are ignored.
      if(this.ligatureChars.size == 0) {
         // only set once
         this.ligatureChars.addAll(chars);
      }
   }
   
}
