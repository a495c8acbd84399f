/*
 * Maps Arabic letters to their contextual presentation forms by finding the letter in
 * ARABIC_FORMS. InitialForm, MedialForm and FinalForm are then read at that same index i, so their
 * order must match the enum's declaration order. A char missing from the enum gets form code 0,
 * which counts as non-joining, and every conversion returns such a char unchanged. normalizeAlef
 * turns each alef variant into its matching lam-alef ligature char.
 */
package pw.mirivia.arabic;

public final class ArabicUtils {
   
   /**
    * Cached once, since values() builds a new array on each call.
    */
   private static final ArabicForm[] ARABIC_FORMS = ArabicForm.values();
   
   public static boolean isNonJoining(char ch) {
      return ArabicUtils.getFormCode(ch) == 0;
   }
   
   public static boolean isEnglishChar(char ch) {
      return Language.inRange(Language.ENGLISH, ch);
   }
   
   /**
    * A linear scan; the first enum constant with a matching char gives the code.
    */
   public static int getFormCode(char character) {
      for(ArabicForm form : ARABIC_FORMS) {
         if(form.getChar() == character) {
            return form.getForm();
         }
      }
      return 0;
   }
   
   public static char keepForm(char character) {
      return character;
   }
   
   public static char toInitial(char character) {
      for(int i = 0; i < ARABIC_FORMS.length; i++) {
         if(ARABIC_FORMS[i].getChar() == character) {
            return InitialForm.charAt(i);
         }
      }
      return character;
   }
   
   public static char toMedial(char character) {
      for(int i = 0; i < ARABIC_FORMS.length; i++) {
         if(ARABIC_FORMS[i].getChar() == character) {
            return MedialForm.charAt(i);
         }
      }
      return character;
   }
   
   public static char toFinal(char character) {
      for(int i = 0; i < ARABIC_FORMS.length; i++) {
         if(ARABIC_FORMS[i].getChar() == character) {
            return FinalForm.charAt(i);
         }
      }
      return character;
   }
   
   public static char normalizeAlef(char character) {
      switch(character) {
      // Only these four alef codes map to a ligature, and any other char comes back as given.
      case (char) 0x0622: return ArabicForm.LAM_ALF_MAD.getChar(); // ALEF WITH MADDA ABOVE
      case (char) 0x0623: return ArabicForm.LAM_ALF_HAMZA_UP.getChar(); // ALEF WITH HAMZA ABOVE
      case (char) 0x0625: return ArabicForm.LAM_ALF_HAMZA_DOWN.getChar(); // ALEF WITH HAMZA BELOW
      case (char) 0x0627: return ArabicForm.LAM_ALF.getChar(); // ALEF
      default: return character;
      }
   }
   
   public static boolean isAlef(char character) {
      return character == ArabicForm.ALF.getChar() ||
             character == ArabicForm.ALF_HAMZA_UP.getChar() ||
             character == ArabicForm.ALF_HAMZA_DOWN.getChar() ||
             character == ArabicForm.ALF_MAD.getChar();
   }
   
   public static boolean isLam(char character) {
      return character == ArabicForm.LAM.getChar();
   }
}
