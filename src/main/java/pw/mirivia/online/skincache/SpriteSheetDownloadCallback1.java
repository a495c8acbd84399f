package pw.mirivia.online.skincache;

/**
 * Receives sheet 1 of a long animation ("-spritesheet1.png").
 */
final class SpriteSheetDownloadCallback1 extends SpriteSheetDownloadCallback {
   SpriteSheetDownloadCallback1(SkinCache cache, String fileName) {
      super(cache, fileName, 1);
   }
}
