package pw.mirivia.online.skincache;

/**
 * Receives sheet 4 of a long animation ("-spritesheet4.png").
 */
final class SpriteSheetDownloadCallback4 extends SpriteSheetDownloadCallback {
   SpriteSheetDownloadCallback4(SkinCache cache, String fileName) {
      super(cache, fileName, 4);
   }
}
