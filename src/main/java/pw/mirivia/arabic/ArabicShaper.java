package pw.mirivia.arabic;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.CharArray;

/**
 * One shared instance and working list. shape empties the list before returning, so calls must not
 * overlap.
 */
public final class ArabicShaper {
   
   // singleton
   private static final ArabicShaper INSTANCE = new ArabicShaper();
   
   private Array chars = new Array();
   
   private ArabicShaper() {}
   
   public static ArabicShaper getInstance() {
      return INSTANCE;
   }
   
   /**
    * Empty input gives "". Chars are emitted last to first, so the output is the input reversed.
    */
   public final String shape(String string) {
      
      // add chars to the list
      for(char character : string.toCharArray()) {
         this.addChar(new ShapedChar(character, !ArabicUtils.isEnglishChar(character)));
      }
      
      String shaped = "";
      
      // Each run of non-connecting chars keeps its reading order, from the last run to the first.
      for(int end = this.chars.size - 1; end >= 0; end--) {
         // the run's chars, collected from its end
         CharArray nonConnectingChars = new CharArray();
         
         // Collected back to front, so first() is the run's last char. Example: a trailing " ab"
         // gives [b, a, ' '], and the space then moves to the front.
         for(int i = end; i >= 0; i--) {
            ShapedChar shapedChar = (ShapedChar) this.chars.get(i); // read from the end
            if(shapedChar.isConnectable()) {
               break;
            } else {
               nonConnectingChars.add(shapedChar.getChar());
            }
         }
         
         // move a space or empty char at one end to the other end
         if(nonConnectingChars.size > 0) {
            if(nonConnectingChars.first() == ' ' || nonConnectingChars.first() == '\0') {
               if(nonConnectingChars.first() == ' ' && nonConnectingChars.peek() == ' ') {
                  // spaces at both ends, keep
               } else {
                  // move to the end
                  nonConnectingChars.add(nonConnectingChars.removeIndex(0));
               }
            } else if(nonConnectingChars.peek() == ' ' || nonConnectingChars.peek() == '\0') {
               nonConnectingChars.insert(0, nonConnectingChars.pop());
            }
         }
         
         int run = nonConnectingChars.size;
         // write the reordered chars back
         for(int i = end; i >= 0; i--) {
            ShapedChar shapedChar = (ShapedChar) this.chars.get(i);
            if(shapedChar.isConnectable()) {
               break;
            } else {
               // Popping while walking back undoes the collection order, so a trailing " ab" prints
               // as "ab ".
               shapedChar.setShaped(nonConnectingChars.pop());
            }
         }
         end -= run;
      }
      
      // build the string from the end of the list
      for(int i = this.chars.size - 1; i >= 0; i--) {
         char peek = ((ShapedChar) this.chars.get(i)).getShaped();
         // An empty char prints as a space.
         shaped += peek == 0 ? ' ' : peek;
      }
      this.chars.clear();
      return shaped;
   }
   
   private void addChar(ShapedChar shapedChar) {
      this.chars.add(shapedChar); // update shaping form of 2 chars before this one, since its neighbors changed due to the new adjacent
      // Offset 1 is the new char. Offset 2 is the one before it, whose next neighbour has just
      // appeared.
      for(int i = 1; i <= 2; i++) {
         this.resolveLast(i);
      }
   }

   private ShapedChar resolveForm(ShapedChar shapedChar) {

      if(!shapedChar.isConnectable()) {
         // do nothing
         return shapedChar;
      }
      
      ShapedChar prev = this.findNeighbor(shapedChar, -1);
      ShapedChar next = this.findNeighbor(shapedChar, 1);
      
      if(prev == null && next == null ) {
         // single letter
         shapedChar.setShaped(ArabicUtils.keepForm(shapedChar.getChar()));
      }
      
      if(prev == null && next != null) {
         // first letter
         shapedChar.setShaped(ArabicUtils.toInitial(shapedChar.getChar()));
      }
      
      if(prev != null && next == null) {
         // last letter
         if(ArabicUtils.isAlef(shapedChar.getChar()) && ArabicUtils.isLam(prev.getChar())) {
            // special Lam-Alf case
            
            ShapedChar alef = shapedChar;
            ShapedChar lam = prev;
            LigatureChar ligature = new LigatureChar(ArabicUtils.normalizeAlef(alef.getChar()));
            ligature.addChars(alef, lam);
            
            // remove 2 chars
            int pops = ligature.getLigatureChars().size;
            // Alef is the last element with lam right before it, so popping from the end removes
            // exactly this pair.
            for(int i = 0; i < pops; i++) {
               this.chars.pop();
            }
            
            // add the ligature
            this.addChar(ligature);
         } else if(prev.getForm() == 2) {
            shapedChar.setShaped(ArabicUtils.keepForm(shapedChar.getChar()));
         } else {
            shapedChar.setShaped(ArabicUtils.toFinal(shapedChar.getChar()));
         }
      }
      
      if(prev != null && next != null) {
         
         // middle
         if(shapedChar.getForm() == 4) {
            if(prev.getForm() == 2) {
               shapedChar.setShaped(ArabicUtils.toInitial(shapedChar.getChar()));
            } else {
               shapedChar.setShaped(ArabicUtils.toMedial(shapedChar.getChar()));
            }
         } else {
            if(prev.getForm() == 2) {
               shapedChar.setShaped(ArabicUtils.keepForm(shapedChar.getChar()));
            } else {
               shapedChar.setShaped(ArabicUtils.toFinal(shapedChar.getChar()));
            }
         }
      }
      
      return shapedChar;
   }
   
   private ShapedChar findNeighbor(ShapedChar ch, int direction) {
      int peekIndex = this.chars.lastIndexOf(ch, false) + MathUtils.clamp(direction, -1, 1);
      ShapedChar next = (direction > 0 ? peekIndex < this.chars.size : peekIndex >= 0) ? (ShapedChar) this.chars.get(peekIndex) : null;
      // A neighbour with form code 0 counts as absent, so the char is shaped as if it sat at a
      // string end.
      return next != null ? ArabicUtils.isNonJoining(next.getChar()) ? null : next : null;
   }
   
   private void resolveLast(int offset) {
      if(this.chars.size - offset >= 0) {
         this.resolveForm((ShapedChar) this.chars.get(this.chars.size - offset));
      }
   }
}
