package pw.mirivia.online.skincache;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Main thread: cuts a sprite sheet (square frames side by side) into an animation, stores it under
 * the file name and releases the name.
 */
final class AnimationTextureTask implements Runnable {
   /** Seconds each frame shows. */
   static final float FRAME_DURATION = 0.1F;

   private final SkinCache cache;
   private final Pixmap pixmap;
   private final String fileName;

   AnimationTextureTask(SkinCache cache, String skinName, Pixmap pixmap, String fileName) {
      this.cache = cache;
      this.pixmap = pixmap;
      this.fileName = fileName;
   }

   @Override
   public final void run() {
      Array<TextureRegion> frames = new Array<TextureRegion>();
      addFrames(frames, this.pixmap);
      this.cache.animations.put(this.fileName, new Animation<TextureRegion>(FRAME_DURATION, frames));
      this.cache.pendingAnimations.remove(this.fileName);
   }

   static void addFrames(Array<TextureRegion> frames, Pixmap sheet) {
      Texture texture = new Texture(sheet);
      int side = sheet.getHeight();
      for (int x = 0; x + side <= sheet.getWidth(); x += side) {
         frames.add(new TextureRegion(texture, x, 0, side, side));
      }
   }
}
