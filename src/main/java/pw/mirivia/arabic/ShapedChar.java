/*
 * Holds one input char, its form code looked up once at construction, and the char picked by
 * shaping, which stays '\0' until setShaped is called.
 */
package pw.mirivia.arabic;

public class ShapedChar {
   
   private char ch; // original char
   
   protected final int form;
   
   private char shaped; // state after shaping
   
   private boolean connectable;
   
   public ShapedChar(char ch, boolean connectable) {
      
      this.ch = ch;
      this.connectable = connectable;
      this.form = ArabicUtils.getFormCode(ch);
   }
   
   public char getChar() {
      return this.ch;
   }
   
   public char getShaped() {
      return this.shaped;
   }
   
   public boolean isConnectable() {
      return this.connectable;
   }
   
   public void setShaped(char ch) {
      this.shaped = ch;
   }
   
   public int getForm() {
      return this.form;
   }
}
