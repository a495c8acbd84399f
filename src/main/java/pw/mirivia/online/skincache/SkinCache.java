/*
 * Caches skin, sticker, test-skin and animation textures in memory, filling them from per-kind
 * disk cache folders or, when settings allow, from HTTP downloads under the network client's base
 * URL. Getters return the cached region or null and, on a miss, start a load, so callers poll
 * again until the region appears. Each kind keeps a pending set, capped at three entries, that
 * blocks duplicate loads and limits how many run at once. Disk reads go through runAsync and
 * texture work through runOnMainThread, and the static helpers let download callbacks and tasks
 * post results, two-second retries and pixmap processing back into this cache.
 */
package pw.mirivia.online.skincache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Blending;
import com.badlogic.gdx.graphics.Pixmap.Filter;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import pw.mirivia.assets.Assets;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.nicklists.ItemCatalog;
import pw.mirivia.nicklists.PlayerSkin;
import pw.mirivia.nicklists.StickerRef;
import pw.mirivia.http.NetworkClient;

public final class SkinCache {
   /**
    * Skin ids with a disk load or download in flight; an id is added only while fewer than three
    * are present, so a fourth request is dropped until a slot frees.
    */
   IntSet pendingSkinIds = new IntSet(3);
   /**
    * Sticker ids in flight, under the same cap of three as the skins.
    */
   IntSet pendingStickerIds = new IntSet(3);
   /**
    * Test skin ids in flight; test skins are only read from disk, never downloaded.
    */
   IntSet pendingTestSkinIds = new IntSet(3);
   /**
    * File names of animations in flight, with the same cap of three; keyed by file name, not by
    * skin name.
    */
   Set pendingAnimations = new HashSet();
   /**
    * Finished skin regions keyed by boxed skin id; saveSkinPng puts into it.
    */
   ObjectMap skinRegions = new ObjectMap(64);
   /**
    * Finished test skin regions keyed by id; saveTestSkinPng puts into it.
    */
   ObjectMap testSkinRegions = new ObjectMap(64);
   ObjectMap stickerRegions = new ObjectMap(256);
   /**
    * Finished animations keyed by the file name passed to getAnimation.
    */
   ObjectMap animations = new ObjectMap(128);
   /**
    * Cache folders; they stay null when the settings give no cache root, and the loaders then skip
    * every disk lookup and go straight to the download branch.
    */
   FileHandle serverSkinsDir;
   FileHandle serverStickersDir;
   FileHandle animatedDir;
   private FileHandle testSkinsDir;

   /**
    * Resolves the four cache folders once; testskins sits beside the others but has no download
    * path in this class.
    */
   public SkinCache() {
      FileHandle cacheRoot;
      if ((cacheRoot = GameContext.getSettings().getCacheRoot()) != null) {
         this.serverSkinsDir = cacheRoot.child("engine/serverskins/");
         this.serverStickersDir = cacheRoot.child("engine/serverstickers/");
         this.animatedDir = cacheRoot.child("engine/formobile/animated/");
         this.testSkinsDir = cacheRoot.child("engine/testskins/");
      }

   }

   /**
    * Deletes the cached PNG for a test skin name; a missing folder or file does nothing, and a
    * failed delete is only logged. The in-memory testSkinRegions entry is left as it is.
    */
   public final void removeTestSkin(String name) {
      FileHandle skinFile;
      if (this.testSkinsDir != null && (skinFile = this.testSkinsDir.child(name + ".png")).exists()) {
         try {
            skinFile.delete();
         } catch (Exception e) {
            Gdx.app.log("Test skin removal error", e.getMessage());
            return;
         }
      }

   }

   /**
    * Wraps a bare id in a placeholder PlayerSkin so id-only callers pass through the same checks
    * as loadSkinInfo.
    */
   public final void loadSkin(int skinId, boolean circular) {
      this.loadSkinInfo(new PlayerSkin("", 0, skinId, null, false, false, false, 0, false, false), circular);
   }

   /**
    * Starts loading one skin unless it is cached, already pending or three loads are pending; null
    * skins and ids of zero or below are ignored. A cached file is read through runAsync;
    * otherwise, when skin loading is enabled, the PNG is fetched over HTTP and
    * SkinDownloadCallback receives the square and circular flags.
    */
   public final void loadSkinInfo(PlayerSkin skin, boolean circular) {
      if (skin == null) {
         return;
      } else {
         int skinId = skin.getId();
         boolean square = skin.isSquare();
         if (skinId > 0) {
            // these ids are served from bundled assets
            if (skinId == 63895) {
               return;
            }

            if (skinId == 24927) {
               return;
            }

            if (skinId == 282566) {
               return;
            }

            if (skinId == 1926) {
               return;
            }

            // Example: with ids 10, 11 and 12 pending, a call for 13 returns at once and does
            // nothing; the caller's next getSkinRegion call tries again.
            if (!this.skinRegions.containsKey(skinId) && !this.pendingSkinIds.contains(skinId) && this.pendingSkinIds.size < 3) {
               this.pendingSkinIds.add(skinId);
               if (this.serverSkinsDir != null) {
                  // Square skins are looked up on disk under an sq prefix, while the download URL
                  // below always uses the plain id name.
                  FileHandle skinFile = square ? this.serverSkinsDir.child("sq" + skinId + ".png") : this.serverSkinsDir.child(skinId + ".png");
                  if (skinFile.exists()) {
                     MainThreadScheduler.runAsync(new SkinLoadTask(this, skinFile, skinId));
                     return;
                  }
               }

               // Releasing the pending id matters here: otherwise it would stay blocked and keep
               // one of the three slots for good.
               if (!GameContext.getSettings().isSkinLoadingEnabled()) {
                  this.pendingSkinIds.remove(skinId);
                  return;
               }

               Net.HttpRequest request = new HttpRequestBuilder().newRequest().method("GET").url(NetworkClient.getBaseUrl() + "engine/serverskins/" + skinId + ".png").timeout(15000).build();
               Gdx.net.sendHttpRequest(request, new SkinDownloadCallback(this, skinId, request, square, circular));
            }

         }
      }
   }

   /**
    * Same flow as loadSkinInfo for stickers: cap of three pending, disk file first, then a
    * download when sticker loading is enabled; there are no bundled special ids and no square
    * variant.
    */
   private void loadSticker(int stickerId, boolean circular) {
      if (stickerId > 0) {
         if (!this.stickerRegions.containsKey(stickerId) && !this.pendingStickerIds.contains(stickerId) && this.pendingStickerIds.size < 3) {
            this.pendingStickerIds.add(stickerId);
            FileHandle stickerFile;
            if (this.serverStickersDir != null && (stickerFile = this.serverStickersDir.child(stickerId + ".png")).exists()) {
               MainThreadScheduler.runAsync(new StickerLoadTask(this, stickerFile, stickerId));
            } else if (!GameContext.getSettings().isStickerLoadingEnabled()) {
               // Disabled loading releases the id so it does not hold a slot.
               this.pendingStickerIds.remove(stickerId);
            } else {
               Net.HttpRequest request = new HttpRequestBuilder().newRequest().method("GET").url(NetworkClient.getBaseUrl() + "engine/serverstickers/" + stickerId + ".png").timeout(15000).build();
               Gdx.net.sendHttpRequest(request, new StickerDownloadCallback(this, stickerId, request, circular));
            }
         }
      }
   }

   /**
    * Requests every sticker of the catalog found by id; because loadSticker keeps the cap of
    * three, a catalog with eight uncached stickers starts at most three loads, and the rest are
    * skipped until slots free and this is called again.
    */
   public final void loadStickers(int catalogId, boolean circular) {
      ItemCatalog catalog = GameContext.getItemStore().findCatalog(catalogId);
      if (catalog != null) {
         StickerRef[] stickers;
         if ((stickers = catalog.getStickers()) != null) {
            for(int index = 0; index < stickers.length; ++index) {
               try {
                  this.loadSticker(stickers[index].getId(), circular);
               } catch (ArrayIndexOutOfBoundsException e) {
                  Gdx.app.error("Bad index", "@ 8");
               }
            }
         }

      }
   }

   /**
    * Picks one of three loading paths by the skin found under skinName: an animated skin with up
    * to 64 frames uses one sprite sheet, an animated skin with more frames uses two to four
    * numbered sheets, and a missing or non-animated skin loads fileName.png as one image. Each
    * path first checks the cache, the pending set and the cap of three, and releases the pending
    * name when it gives up without a download.
    */
   public final void loadAnimation(String fileName, String skinName) {
      if (fileName != null) {
         if (skinName.length() != 0) {
            int frameCount;
            PlayerSkin skin;
            if ((skin = GameContext.getItemStore().findSkin(skinName)) != null && skin.isAnimated()) {
               if ((frameCount = skin.getFrameCount()) <= 64) {
                  if (this.animations.containsKey(fileName) || this.pendingAnimations.contains(fileName) || this.pendingAnimations.size() >= 3) {
                     return;
                  }

                  this.pendingAnimations.add(fileName);
                  if (this.animatedDir != null) {
                     FileHandle sheetFile;
                     if ((sheetFile = this.animatedDir.child(fileName + "-spritesheet.png")).exists()) {
                        Gdx.app.log("Animation", skinName + ": started making animation from sprites");
                        try {
                           // The sheet is decoded synchronously in this call; only the texture
                           // step is queued for the main thread.
                           Pixmap pixmap = new Pixmap(sheetFile);
                           MainThreadScheduler.runOnMainThread(new AnimationTextureTask(this, skinName, pixmap, fileName));
                           return;
                        } catch (Exception e) {
                           // A file that fails to decode is deleted and control falls through to
                           // the download below, so a bad cache entry gets replaced.
                           Gdx.app.error("Animation", fileName + "-spritesheet.png error: corrupt file, deleting...");
                           sheetFile.delete();
                        }
                     } else {
                        Gdx.app.log("Animation", "No sprites for: " + skinName);
                     }
                  }

                  if (GameContext.getSettings().isSkinLoadingEnabled()) {
                     Net.HttpRequest request = new HttpRequestBuilder().newRequest().method("GET").url(NetworkClient.getBaseUrl() + "engine/formobile/animated/" + fileName + "-spritesheet.png").timeout(15000).build();
                     Gdx.net.sendHttpRequest(request, new SpriteSheetDownloadCallback(this, fileName, skinName));
                     return;
                  }

                  // Loading disabled: release the name so it does not occupy a slot.
                  this.pendingAnimations.remove(fileName);
               } else if (!this.animations.containsKey(fileName) && !this.pendingAnimations.contains(fileName) && this.pendingAnimations.size() < 3) {
                  this.pendingAnimations.add(fileName);
                  // long animations are split over two to four sprite sheets
                  byte sheetCount = 2;
                  // Example: 100 frames gives 2 sheets, 150 gives 3, 200 gives 4; counts of 64 or
                  // fewer never reach this branch.
                  if (frameCount > 128) {
                     sheetCount = 3;
                  }

                  if (frameCount > 192) {
                     sheetCount = 4;
                  }

                  // foundCount counts only the sheets this frame count needs, so it can be
                  // compared with sheetCount.
                  int foundCount = 0;
                  if (this.animatedDir != null) {
                     FileHandle sheet1 = this.animatedDir.child(fileName + "-spritesheet1.png");
                     FileHandle sheet2 = this.animatedDir.child(fileName + "-spritesheet2.png");
                     FileHandle sheet3 = this.animatedDir.child(fileName + "-spritesheet3.png");
                     FileHandle sheet4 = this.animatedDir.child(fileName + "-spritesheet4.png");
                     if (sheet1.exists()) {
                        ++foundCount;
                     } else {
                        Gdx.app.log("Animation", fileName + "-spritesheet1.png not found");
                     }

                     if (sheet2.exists()) {
                        ++foundCount;
                     } else {
                        Gdx.app.log("Animation", fileName + "-spritesheet2.png not found");
                     }

                     if (sheetCount > 2) {
                        if (sheet3.exists()) {
                           ++foundCount;
                        } else {
                           Gdx.app.log("Animation", fileName + "-spritesheet3.png not found");
                        }
                     }

                     if (sheetCount > 3) {
                        if (sheet4.exists()) {
                           ++foundCount;
                        } else {
                           Gdx.app.log("Animation", fileName + "-spritesheet4.png not found");
                        }
                     }

                     // Every needed sheet must be present; if even one is missing, nothing is
                     // decoded and all sheets are downloaded again below, not only the missing
                     // one.
                     if (foundCount == sheetCount) {
                        Gdx.app.log("Animation", skinName + ": started making animation from multi-sprites, files: " + foundCount);
                        Pixmap pixmap1 = null;
                        Pixmap pixmap2 = null;
                        // corrupt gathers decode failures across all sheets, so every sheet is
                        // tried and each bad file deleted before deciding.
                        boolean corrupt = false;

                        try {
                           pixmap1 = new Pixmap(sheet1);
                        } catch (Exception e) {
                           Gdx.app.error("Animation", fileName + "-spritesheet1.png error: corrupt file, deleting...");
                           sheet1.delete();
                           corrupt = true;
                        }

                        try {
                           pixmap2 = new Pixmap(sheet2);
                        } catch (Exception e) {
                           Gdx.app.error("Animation", fileName + "-spritesheet2.png error: corrupt file, deleting...");
                           sheet2.delete();
                           corrupt = true;
                        }

                        // The array length is sheetCount, so slots 2 and 3 exist only when those
                        // sheets are needed.
                        Pixmap[] pixmaps;
                        (pixmaps = new Pixmap[sheetCount])[0] = pixmap1;
                        pixmaps[1] = pixmap2;
                        if (sheetCount > 2 && sheet3.exists()) {
                           try {
                              pixmaps[2] = new Pixmap(sheet3);
                           } catch (Exception e) {
                              Gdx.app.error("Animation", fileName + "-spritesheet3.png error: corrupt file, deleting...");
                              sheet3.delete();
                              corrupt = true;
                           }
                        }

                        if (sheetCount > 3 && sheet4.exists()) {
                           try {
                              pixmaps[3] = new Pixmap(sheet4);
                           } catch (Exception e) {
                              Gdx.app.error("Animation", fileName + "-spritesheet4.png error: corrupt file, deleting...");
                              sheet4.delete();
                              corrupt = true;
                           }
                        }

                        if (!corrupt) {
                           MainThreadScheduler.runOnMainThread(new MultiSheetAnimationTask(this, skinName, pixmaps, fileName));
                           return;
                        }

                        // On any failure the pixmaps that did decode are disposed, then control
                        // falls through to a fresh download of every sheet.
                        for(int index = 0; index < pixmaps.length; ++index) {
                           if (pixmaps[index] != null) {
                              pixmaps[index].dispose();
                           }
                        }
                     } else {
                        Gdx.app.log("Animation", skinName + ": not all sprites downloaded: " + foundCount + "/" + sheetCount);
                     }
                  }

                  if (!GameContext.getSettings().isSkinLoadingEnabled()) {
                     this.pendingAnimations.remove(fileName);
                     return;
                  }

                  // One request per sheet, each with its own numbered callback; the pending name
                  // stays set while they are in flight.
                  Net.HttpRequest request = new HttpRequestBuilder().newRequest().method("GET").url(NetworkClient.getBaseUrl() + "engine/formobile/animated/" + fileName + "-spritesheet1.png").timeout(15000).build();
                  Gdx.net.sendHttpRequest(request, new SpriteSheetDownloadCallback1(this, fileName));
                  request = new HttpRequestBuilder().newRequest().method("GET").url(NetworkClient.getBaseUrl() + "engine/formobile/animated/" + fileName + "-spritesheet2.png").timeout(15000).build();
                  Gdx.net.sendHttpRequest(request, new SpriteSheetDownloadCallback2(this, fileName));
                  if (sheetCount > 2) {
                     request = new HttpRequestBuilder().newRequest().method("GET").url(NetworkClient.getBaseUrl() + "engine/formobile/animated/" + fileName + "-spritesheet3.png").timeout(15000).build();
                     Gdx.net.sendHttpRequest(request, new SpriteSheetDownloadCallback3(this, fileName));
                  }

                  if (sheetCount > 3) {
                     request = new HttpRequestBuilder().newRequest().method("GET").url(NetworkClient.getBaseUrl() + "engine/formobile/animated/" + fileName + "-spritesheet4.png").timeout(15000).build();
                     Gdx.net.sendHttpRequest(request, new SpriteSheetDownloadCallback4(this, fileName));
                  }

               }
            } else {
               // Skin missing or not animated: the whole animation is a single fileName.png, read
               // from disk through runAsync or downloaded.
               if (!this.animations.containsKey(fileName) && !this.pendingAnimations.contains(fileName) && this.pendingAnimations.size() < 3) {
                  this.pendingAnimations.add(fileName);
                  FileHandle animationFile;
                  if (this.animatedDir != null && (animationFile = this.animatedDir.child(fileName + ".png")).exists()) {
                     MainThreadScheduler.runAsync(new AnimationFileLoadTask(this, animationFile, fileName, skinName));
                  } else if (!GameContext.getSettings().isSkinLoadingEnabled()) {
                     this.pendingAnimations.remove(fileName);
                  } else {
                     Net.HttpRequest request = new HttpRequestBuilder().newRequest().method("GET").url(NetworkClient.getBaseUrl() + "engine/formobile/animated/" + fileName + ".png").timeout(15000).build();
                     Gdx.net.sendHttpRequest(request, new AnimationDownloadCallback(this, fileName, skinName));
                     return;
                  }
               }

            }
         }
      }
   }

   /**
    * Deletes the skin, sticker and animation cache folders on disk; the testskins folder and every
    * in-memory region and animation are kept, so textures already loaded stay usable.
    */
   public final void clearDiskCache() {
      if (this.serverSkinsDir != null) {
         this.serverSkinsDir.deleteDirectory();
      }

      if (this.serverStickersDir != null) {
         this.serverStickersDir.deleteDirectory();
      }

      if (this.animatedDir != null) {
         this.animatedDir.deleteDirectory();
      }

      Gdx.app.log("clearCache", "ok");
   }

   /**
    * Disposes the texture behind every cached skin and sticker region and empties both maps;
    * animations and test skins are not touched. Later getter calls then start fresh loads.
    */
   public final void disposeSkins() {
      Iterator iterator = this.skinRegions.values().iterator();

      while(iterator.hasNext()) {
         ((TextureRegion)iterator.next()).getTexture().dispose();
      }

      this.skinRegions.clear();
      iterator = this.stickerRegions.values().iterator();

      while(iterator.hasNext()) {
         ((TextureRegion)iterator.next()).getTexture().dispose();
      }

      this.stickerRegions.clear();
   }

   /**
    * As disposeSkins, plus the animations: for each one the texture of its key frame at time 0 is
    * disposed before the map is cleared.
    */
   public final void disposeAll() {
      Iterator iterator = this.skinRegions.values().iterator();

      while(iterator.hasNext()) {
         ((TextureRegion)iterator.next()).getTexture().dispose();
      }

      this.skinRegions.clear();
      iterator = this.stickerRegions.values().iterator();

      while(iterator.hasNext()) {
         ((TextureRegion)iterator.next()).getTexture().dispose();
      }

      this.stickerRegions.clear();
      iterator = this.animations.values().iterator();

      while(iterator.hasNext()) {
         Animation animation;
         ((TextureRegion)(animation = (Animation)iterator.next()).getKeyFrame(0.0F)).getTexture().dispose();
      }

      this.animations.clear();
   }

   /**
    * Copies a decoded skin into a new RGBA8888 pixmap: a 1024x1024 source keeps that size, any
    * other size is stretched to 512x512, so a 256x256 image is doubled and a 600x400 image is
    * squashed into a square. When disposeSource is true the input is freed once drawn, and the
    * caller must not use it afterwards.
    */
   static Pixmap prepareSkinPixmap(Pixmap source, boolean disposeSource, boolean circular) {
      Pixmap result;
      if (source.getWidth() == 1024 && source.getHeight() == 1024) {
         result = new Pixmap(1024, 1024, Format.RGBA8888);
      } else {
         result = new Pixmap(512, 512, Format.RGBA8888);
      }

      // 6406 is GL_ALPHA: draw the mask white on black
      if (source.getGLFormat() == 6406) {
         result.setColor(Color.BLACK);
         result.fill();
         result.setColor(Color.WHITE);
      }

      result.drawPixmap(source, 0, 0, source.getWidth(), source.getHeight(), 0, 0, result.getWidth(), result.getHeight());
      if (disposeSource) {
         source.dispose();
      }

      // Blending is off while masking so drawPixel replaces the pixel, alpha included, instead of
      // blending onto it; it is switched back on before returning.
      result.setBlending(Blending.None);
      if (circular) {
         // clear the alpha of every pixel outside the inscribed circle
         int radius = result.getHeight() / 2;

         // Worked example at 512x512 with radius 256: corner (0,0) gives 256²+256² = 131072 >
         // 65536 and is made transparent, while (256,10) gives 0+246² = 60516 and is kept.
         for(int x = 0; x < result.getWidth(); ++x) {
            for(int y = 0; y < result.getHeight(); ++y) {
               if (Math.pow((double)(x - radius), 2.0D) + Math.pow((double)(y - radius), 2.0D) > (double)(radius * radius)) {
                  int pixel = result.getPixel(x, y);
                  result.setColor(pixel & -256);
                  result.drawPixel(x, y);
               }
            }
         }
      }

      result.setBlending(Blending.SourceOver);
      return result;
   }

   /**
    * Id-only entry point: wraps the id in a placeholder PlayerSkin and defers to getSkinRegion, so
    * the result is a bundled region, a cached region or null while a load starts.
    */
   public final TextureRegion getSkin(int skinId, boolean circular) {
      PlayerSkin skin = new PlayerSkin("", 0, skinId, null, false, false, false, 0, false, false);
      return this.getSkinRegion(skin, circular);
   }

   /**
    * Returns a cached test skin or null; on a miss it only looks in testskins on disk and never
    * downloads. When no file exists the id is released at once, so a call after the file has been
    * saved can succeed.
    */
   public final TextureRegion getTestSkin(int skinId) {
      if (skinId <= 0) {
         return null;
      } else {
         TextureRegion region;
         if ((region = (TextureRegion)this.testSkinRegions.get(skinId)) == null && skinId > 0) {
            if (!this.testSkinRegions.containsKey(skinId) && !this.pendingTestSkinIds.contains(skinId) && this.pendingTestSkinIds.size < 3) {
               this.pendingTestSkinIds.add(skinId);
               if (this.testSkinsDir != null) {
                  FileHandle skinFile = this.testSkinsDir.child(skinId + ".png");
                  if (skinFile.exists()) {
                     MainThreadScheduler.runAsync(new TestSkinLoadTask(this, skinFile, skinId));
                     // region is null here; the caller keeps getting null until testSkinRegions
                     // holds the entry.
                     return region;
                  }
               }

               // No load was started, so the id is released and a later call looks again.
               this.pendingTestSkinIds.remove(skinId);
            }
         }

         return region;
      }
   }

   /**
    * Resolves a skin to a drawable region: ids of zero or below give null, four special ids map to
    * bundled asset regions, and the rest come from skinRegions. A miss starts loadSkinInfo and
    * returns null for now; for example the first call for id 500 returns null, and later calls
    * return the region once it is stored.
    */
   public final TextureRegion getSkinRegion(PlayerSkin skin, boolean circular) {
      if (skin == null) {
         return null;
      } else {
         int skinId;
         if ((skinId = skin.getId()) <= 0) {
            return null;
         } else {
            TextureRegion region;
            if (skinId == 63895) {
               // With the alternate bomb setting the bomb id is redirected to skin 84969, loaded
               // as a circular server skin like any other; until it arrives this returns null.
               if (GameContext.getSettings().useAlternateBombSkin()) {
                  if ((region = (TextureRegion)this.skinRegions.get(84969)) == null) {
                     this.loadSkin(84969, true);
                  }

                  return region;
               }

               return Assets.BOMB_SKIN.getRegion();
            }

            if (skinId == 24927) {
               return Assets.SPACE_INVADER_SKIN.getRegion();
            }

            if (skinId == 282566) {
               return Assets.FEEDER_SKIN.getRegion();
            }

            if (skinId == 1926) {
               return Assets.BLACKHOLE_SKIN.getRegion();
            }

            if ((region = (TextureRegion)this.skinRegions.get(skinId)) == null) {
               this.loadSkinInfo(skin, circular);
            }

            return region;
         }
      }
   }

   /** getSkin under the name Cell and the HTTP upload use. */
   public final TextureRegion getSkinRegion(int skinId) {
      return this.getSkin(skinId, false);
   }

   /**
    * getTexture, getTypeTexture, getSkinTexture, getCustomSkinTexture, region and
    * getStageAnimation are plain aliases that forward their arguments unchanged to getSkin,
    * getSkinRegion, getTestSkin or getAnimation.
    */
   public final TextureRegion getTexture(int skinId, boolean circular) {
      return this.getSkin(skinId, circular);
   }

   public final TextureRegion getTypeTexture(int skinId, boolean circular) {
      return this.getSkin(skinId, circular);
   }

   public final TextureRegion getSkinTexture(PlayerSkin skin, boolean circular) {
      return this.getSkinRegion(skin, circular);
   }

   public final TextureRegion getCustomSkinTexture(int skinId) {
      return this.getTestSkin(skinId);
   }

   public final TextureRegion region(int skinId) {
      return this.getTestSkin(skinId);
   }

   public final Animation getStageAnimation(String fileName, String skinName) {
      return this.getAnimation(fileName, skinName);
   }

   /**
    * loadSkin(PlayerSkin) and loadSkinById only forward to loadSkinInfo and loadSkin(int).
    */
   public final void loadSkin(PlayerSkin skin, boolean circular) {
      this.loadSkinInfo(skin, circular);
   }

   public final void loadSkinById(int skinId, boolean circular) {
      this.loadSkin(skinId, circular);
   }

   /** Loads the skin id's picture; the animation itself loads when a cell first draws it. */
   public final void loadAnimated(int skinId, int version) {
      this.loadSkin(skinId, false);
   }

   public final void loadStatic(int skinId, int version) {
      this.loadSkin(skinId, false);
   }

   /** Name icons are served as stickers. */
   public final void loadIcon(int iconId, boolean circular) {
      this.getSticker(iconId, circular);
   }

   /**
    * Stores the region in memory and writes its pixels to serverskins as the plain id name that
    * loadSkinInfo looks for with non-square skins, so later loads can read it from disk.
    */
   public final void saveSkinPng(int skinId, TextureRegion region) {
      this.skinRegions.put(skinId, region);
      PixmapIO.writePNG(this.serverSkinsDir.child(skinId + ".png"), region.getTexture().getTextureData().consumePixmap());
   }

   /**
    * Writes the region's pixels to testskins first, then reloads that file into a new Texture for
    * testSkinRegions, so the cached region is backed by the saved file rather than by the passed
    * texture.
    */
   public final void saveTestSkinPng(int skinId, TextureRegion region) {
      PixmapIO.writePNG(this.testSkinsDir.child(skinId + ".png"), region.getTexture().getTextureData().consumePixmap());
      this.testSkinRegions.put(skinId, new TextureRegion(new Texture(this.testSkinsDir.child(skinId + ".png"))));
   }

   /**
    * Same poll-and-load pattern as getSkinRegion for stickers: null for ids of zero or below,
    * otherwise the cached region or null while loadSticker starts a load.
    */
   public final TextureRegion getSticker(int stickerId, boolean circular) {
      if (stickerId <= 0) {
         return null;
      } else {
         TextureRegion region;
         if ((region = (TextureRegion)this.stickerRegions.get(stickerId)) == null) {
            this.loadSticker(stickerId, circular);
         }

         return region;
      }
   }

   /**
    * Returns the animation cached under fileName, or null for a null or empty name; on a miss it
    * calls loadAnimation, which does nothing when skinName is empty.
    */
   public final Animation getAnimation(String fileName, String skinName) {
      if (fileName != null) {
         if (fileName.length() == 0) {
            return null;
         } else {
            Animation animation;
            if ((animation = (Animation)this.animations.get(fileName)) == null) {
               this.loadAnimation(fileName, skinName);
            }

            return animation;
         }
      } else {
         return null;
      }
   }

   /**
    * Builds a new region with the circular mask from a texture's pixel data, preparing that data
    * first if needed; the given texture is not modified. The source pixmap is disposed only when
    * its texture data reports disposePixmap, since otherwise that data keeps owning it.
    */
   public final TextureRegion toCircularRegion(Texture texture) {
      if (!texture.getTextureData().isPrepared()) {
         texture.getTextureData().prepare();
      }

      Pixmap source = texture.getTextureData().consumePixmap();
      Pixmap circularPixmap = prepareSkinPixmap(source, false, true);
      if (texture.getTextureData().disposePixmap()) {
         source.dispose();
      }

      texture = new Texture(circularPixmap);
      circularPixmap.dispose();
      return new TextureRegion(texture);
   }

   /**
    * Scales the chosen source rectangle into a new 512x512 pixmap with bilinear filtering and
    * returns a texture of it, so a 300x200 rectangle is stretched to fill the square. The source
    * is disposed here; callers hand it over and must not reuse it.
    */
   public static Texture cropTo512(Pixmap source, int srcX, int srcY, int srcWidth, int srcHeight) {
      Pixmap result = new Pixmap(512, 512, Format.RGBA8888);
      result.setFilter(Filter.BiLinear);
      result.drawPixmap(source, srcX, srcY, srcWidth, srcHeight, 0, 0, 512, 512);
      source.dispose();
      return new Texture(result);
   }

   /**
    * Same as cropTo512 but with a 1024x1024 target; the source is disposed here as well.
    */
   public static Texture cropTo1024(Pixmap source, int srcX, int srcY, int srcWidth, int srcHeight) {
      Pixmap result = new Pixmap(1024, 1024, Format.RGBA8888);
      result.setFilter(Filter.BiLinear);
      result.drawPixmap(source, srcX, srcY, srcWidth, srcHeight, 0, 0, 1024, 1024);
      source.dispose();
      return new Texture(result);
   }

   /**
    * The static helpers below take the cache as an argument so download callbacks and tasks can
    * reach it; texture results are queued with runOnMainThread and retries with runDelayed.
    */
   static void postSkinTexture(SkinCache cache, int skinId, Pixmap pixmap) {
      MainThreadScheduler.runOnMainThread(new SkinTextureTask(cache, pixmap, skinId));
   }

   /**
    * Queues a retry after 2000 ms; this method does not touch pendingSkinIds.
    */
   static void scheduleSkinRetry(SkinCache cache, int skinId) {
      MainThreadScheduler.runDelayed(2000L, new SkinRetryTask(cache, skinId));
   }

   /**
    * Decodes encoded image bytes and passes them through prepareSkinPixmap, which disposes the
    * decoded intermediate.
    */
   static Pixmap decodeSkinPixmap(SkinCache cache, byte[] bytes, boolean circular) {
      return prepareSkinPixmap(new Pixmap(bytes, 0, bytes.length), true, circular);
   }

   static void scheduleStickerRetry(SkinCache cache, int stickerId) {
      MainThreadScheduler.runDelayed(2000L, new StickerRetryTask(cache, stickerId));
   }

   static void postStickerTexture(SkinCache cache, int stickerId, Pixmap pixmap) {
      MainThreadScheduler.runOnMainThread(new StickerTextureTask(cache, pixmap, stickerId));
   }

   static void postTestSkinTexture(SkinCache cache, int skinId, Pixmap pixmap) {
      MainThreadScheduler.runOnMainThread(new TestSkinTextureTask(cache, pixmap, skinId));
   }

   static void scheduleAnimationRetry(SkinCache cache, String fileName) {
      MainThreadScheduler.runDelayed(2000L, new AnimationRetryTask(cache, fileName));
   }

   static void postAnimationTexture(SkinCache cache, String fileName, String skinName, Pixmap pixmap) {
      MainThreadScheduler.runOnMainThread(new AnimationTextureTask(cache, skinName, pixmap, fileName));
   }

   /**
    * Decodes a horizontal strip of square frames into a new RGBA8888 pixmap of the same size and
    * clears the alpha outside each frame's inscribed circle; the decoded source is disposed.
    * Unlike prepareSkinPixmap, the circle is always applied and no resizing happens.
    */
   static Pixmap decodeAnimationSheet(SkinCache cache, byte[] bytes) {
      Pixmap source = new Pixmap(bytes, 0, bytes.length);
      Pixmap result = new Pixmap(source.getWidth(), source.getHeight(), Format.RGBA8888);
      // frames are square and laid out side by side
      int frameCount = source.getWidth() / source.getHeight();
      // Alpha-only sheets get the same white-on-black treatment as in prepareSkinPixmap.
      if (source.getGLFormat() == 6406) {
         result.setColor(Color.BLACK);
         result.fill();
         result.setColor(Color.WHITE);
      }

      result.drawPixmap(source, 0, 0, source.getWidth(), source.getHeight(), 0, 0, result.getWidth(), result.getHeight());
      source.dispose();
      result.setBlending(Blending.None);
      int radius = result.getHeight() / 2;

      // Example: a 640x64 sheet has 10 frames and radius 32; frame 3 covers columns 192 to 255,
      // since sheetX = x + 64*3. With a width of 650, integer division still gives 10 frames and
      // the last 10 columns stay unmasked.
      for(int frame = 0; frame < frameCount; ++frame) {
         for(int x = 0; x < result.getHeight(); ++x) {
            for(int y = 0; y < result.getHeight(); ++y) {
               int sheetX = x + result.getHeight() * frame;
               if (Math.pow((double)(x - radius), 2.0D) + Math.pow((double)(y - radius), 2.0D) > (double)(radius * radius)) {
                  result.setColor(result.getPixel(sheetX, y) & -256);
                  result.drawPixel(sheetX, y);
               }
            }
         }
      }

      result.setBlending(Blending.SourceOver);
      return result;
   }
}
