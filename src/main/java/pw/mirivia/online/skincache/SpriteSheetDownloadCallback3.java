package pw.mirivia.online.skincache;

/**
 * Receives sheet 3 of a long animation ("-spritesheet3.png").
 */
final class SpriteSheetDownloadCallback3 extends SpriteSheetDownloadCallback {
   SpriteSheetDownloadCallback3(SkinCache cache, String fileName) {
      super(cache, fileName, 3);
   }
}
