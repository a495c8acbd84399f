package pw.mirivia.online.skincache;

/**
 * Receives sheet 2 of a long animation ("-spritesheet2.png").
 */
final class SpriteSheetDownloadCallback2 extends SpriteSheetDownloadCallback {
   SpriteSheetDownloadCallback2(SkinCache cache, String fileName) {
      super(cache, fileName, 2);
   }
}
