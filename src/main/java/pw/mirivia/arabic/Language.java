/*
 * Each constant holds an inclusive char range; ENGLISH spans 0x20 through 0xA0, both ends
 * included.
 */
package pw.mirivia.arabic;

public enum Language {

   ENGLISH(0x20, 0xA0);
   
   private final int minCode;
   private final int maxCode;
   
   Language(int minCode, int maxCode) {
      this.minCode = 0x0020; // space
      this.maxCode = 0x00A0; // no-break space
   }
   
   public static boolean inRange(Language language, char ch) {
      return language.minCode <= ch && ch <= language.maxCode;
   }
}
