package pw.mirivia.online.skincache;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.GameContext;
import pw.mirivia.nicklists.SkinIdStore;

/**
 * Main thread: cuts a sprite sheet (square frames side by side) into an animation with the skin's
 * values of animated_new.js, stores it under the file name and releases the name.
 */
final class AnimationTextureTask implements Runnable {
   /** Seconds each frame shows. */
   static final float FRAME_DURATION = 0.1F;

   private final SkinCache cache;
   private final String skinName;
   private final Pixmap pixmap;
   private final String fileName;

   AnimationTextureTask(SkinCache cache, String skinName, Pixmap pixmap, String fileName) {
      this.cache = cache;
      this.skinName = skinName;
      this.pixmap = pixmap;
      this.fileName = fileName;
   }

   @Override
   public final void run() {
      this.cache.animations.put(this.fileName, animation(this.skinName, this.pixmap));
      this.cache.pendingAnimations.remove(this.fileName);
   }

   static void addFrames(Array<TextureRegion> frames, Pixmap sheet) {
      Texture texture = new Texture(sheet);
      int side = sheet.getHeight();
      for (int x = 0; x + side <= sheet.getWidth(); x += side) {
         frames.add(new TextureRegion(texture, x, 0, side, side));
      }
   }

   /**
    * The sheets' frames with the skin's values of animated_new.js: the first frame stays for its
    * first-frame delay, with fading colours each frame blends into the next over one more frame,
    * and the loop ends with the last frame fading out over the fade-out time (times in ms).
    */
   static Animation<TextureRegion> animation(String skinName, Pixmap... sheets) {
      SkinIdStore store = GameContext.getItemStore();
      Array<TextureRegion> frames = new Array<TextureRegion>();
      for (Pixmap sheet : sheets) {
         addFrames(frames, sheet);
      }
      Array<TextureRegion> shown = new Array<TextureRegion>();
      for (int i = 0; i < frames.size; i++) {
         shown.add(frames.get(i));
         if (store.getAnimationFadingColors(skinName) != 0 && frames.size > 1) {
            shown.add(blend(frames.get(i), frames.get((i + 1) % frames.size), 0.5F));
         }
      }
      for (int i = frameCount(store.getAnimationFirstFrameDelay(skinName)); i > 0; i--) {
         shown.insert(0, frames.first());
      }
      int fade = frameCount(store.getAnimationFadeOut(skinName));
      for (int i = 1; i <= fade; i++) {
         shown.add(blend(frames.peek(), null, i / (fade + 1F)));
      }
      return new Animation<TextureRegion>(FRAME_DURATION, shown);
   }

   private static int frameCount(int milliseconds) {
      return Math.round(milliseconds / 1000F / FRAME_DURATION);
   }

   // A new frame between a and b (null: a made transparent), the share of b in it
   private static TextureRegion blend(TextureRegion a, TextureRegion b, float share) {
      Pixmap sheetA = a.getTexture().getTextureData().consumePixmap();
      Pixmap sheetB = b == null ? null : b.getTexture().getTextureData().consumePixmap();
      int side = a.getRegionHeight();
      Pixmap frame = new Pixmap(side, side, Pixmap.Format.RGBA8888);
      frame.setBlending(Pixmap.Blending.None);
      Color from = new Color();
      Color to = new Color();
      for (int x = 0; x < side; x++) {
         for (int y = 0; y < side; y++) {
            Color.rgba8888ToColor(from, sheetA.getPixel(a.getRegionX() + x, a.getRegionY() + y));
            if (sheetB == null) {
               to.set(from.r, from.g, from.b, 0F);
            } else {
               Color.rgba8888ToColor(to, sheetB.getPixel(b.getRegionX() + x, b.getRegionY() + y));
            }
            frame.drawPixel(x, y, Color.rgba8888(from.lerp(to, share)));
         }
      }
      Texture texture = new Texture(frame);
      frame.dispose();
      return new TextureRegion(texture);
   }
}
