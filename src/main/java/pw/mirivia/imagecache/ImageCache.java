/*
 * Keeps loaded textures in three maps (avatars by their path, logos and stickers by int id), with
 * a task set for each kind that marks a load in progress so a second request for it is ignored.
 * load starts an avatar either as a background decode of the disk copy or as an HTTP GET. Each
 * load ends in one of the static hooks. A success hook builds the texture on the main thread,
 * stores it, disposes the pixmap and clears the in-progress mark; a failure hook only clears the
 * mark. All changes to the maps and sets happen while holding the cache's own lock.
 */
package pw.mirivia.imagecache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.net.ServerConnection;

/**
 * Avatars, server logos and stickers as textures. Avatars load by their site path
 * ("sites/default/files/pictures/…"): from the disk cache when a copy is there, else over HTTP.
 * The callbacks and decode tasks report back through the static hooks; textures are made on the
 * main thread.
 */
public final class ImageCache {
    /**
     * Stripped from an avatar key to name its disk file: "sites/default/files/pictures/a.jpg" is
     * looked up as avatarDir/"a.jpg".
     */
    private static final String AVATAR_PREFIX = "sites/default/files/pictures/";

    /**
     * Keys whose load has started and not yet ended; a hook removes the key on success or failure,
     * so a failed image is tried again on the next request.
     */
    final ObjectSet<String> avatarTasks = new ObjectSet<String>();
    final IntSet logoTasks = new IntSet();
    final IntSet stickerTasks = new IntSet();
    /**
     * Package-private so the download callbacks can write fetched images here, as
     * StickerDownloadCallback does with stickerDir.
     */
    final FileHandle avatarDir;
    final FileHandle logoDir;
    final FileHandle stickerDir;
    private final ObjectMap<String, TextureRegion> avatars = new ObjectMap<String, TextureRegion>();
    private final IntMap<TextureRegion> logos = new IntMap<TextureRegion>();
    private final IntMap<TextureRegion> stickers = new IntMap<TextureRegion>();

    /**
     * With no cache root the directories stay null and every image comes over the network.
     */
    public ImageCache(FileHandle cacheRoot) {
        avatarDir = cacheRoot == null ? null : cacheRoot.child("avatars/");
        logoDir = cacheRoot == null ? null : cacheRoot.child("engine/serverlogos/");
        stickerDir = cacheRoot == null ? null : cacheRoot.child("engine/serverstickers/");
    }

    /**
     * Starts loading an avatar unless it is loaded or loading already.
     */
    public synchronized void load(String avatarKey) {
        // avatarTasks.add returns false when the key is already there, so one call both marks the
        // load and turns away a load already in progress.
        if (avatarKey == null || avatarKey.length() == 0 || avatars.containsKey(avatarKey) || !avatarTasks.add(avatarKey)) {
            return;
        }
        if (avatarDir != null) {
            FileHandle file = avatarDir.child(avatarKey.replace(AVATAR_PREFIX, ""));
            if (file.exists()) {
                // The key stays in avatarTasks until the decode task reports through
                // onAvatarDecoded or onAvatarFailed.
                MainThreadScheduler.runAsync(new AvatarDecodeTask(this, file, avatarKey));
                return;
            }
        }
        // The URL keeps the full key, prefix included, after the base URL.
        String url = ServerConnection.getBaseUrl() + avatarKey;
        Gdx.net.sendHttpRequest(new HttpRequestBuilder().newRequest().method("GET").url(url).timeout(15000).build(), new AvatarDownloadCallback(this, url, avatarKey));
    }

    static void onAvatarDecoded(final ImageCache cache, final String key, final Pixmap pixmap) {
        // Textures need the GL context, so the texture is built on the main thread. The pixmap is
        // disposed only after the Texture has taken its pixels.
        MainThreadScheduler.runOnMainThread(() -> {
            synchronized (cache) {
                cache.avatars.put(key, new TextureRegion(new Texture(pixmap)));
                pixmap.dispose();
                cache.avatarTasks.remove(key);
            }
        });
    }

    /**
     * Nothing is stored on failure; clearing the mark is what lets a later load retry.
     */
    static void onAvatarFailed(ImageCache cache, String key) {
        synchronized (cache) {
            cache.avatarTasks.remove(key);
        }
    }

    static void onLogoDecoded(final ImageCache cache, final int id, final Pixmap pixmap) {
        MainThreadScheduler.runOnMainThread(() -> {
            synchronized (cache) {
                cache.logos.put(id, new TextureRegion(new Texture(pixmap)));
                pixmap.dispose();
                cache.logoTasks.remove(id);
            }
        });
    }

    /**
     * Same as onLogoDecoded.
     */
    static void onLogoLoaded(ImageCache cache, int id, Pixmap pixmap) {
        onLogoDecoded(cache, id, pixmap);
    }

    /**
     * A missing logo is handled exactly like a failed one.
     */
    static void onLogoMissing(ImageCache cache, int id) {
        onLogoFailed(cache, id);
    }

    static void onLogoFailed(ImageCache cache, int id) {
        synchronized (cache) {
            cache.logoTasks.remove(id);
        }
    }

    static void onStickerDecoded(final ImageCache cache, final int id, final Pixmap pixmap) {
        MainThreadScheduler.runOnMainThread(() -> {
            synchronized (cache) {
                cache.stickers.put(id, new TextureRegion(new Texture(pixmap)));
                pixmap.dispose();
                cache.stickerTasks.remove(id);
            }
        });
    }

    static void onStickerFailed(ImageCache cache, int id) {
        synchronized (cache) {
            cache.stickerTasks.remove(id);
        }
    }

    /**
     * Decodes PNG/JPEG bytes; stickers (true) and logos (false) decode alike.
     */
    static Pixmap decodeImage(ImageCache cache, byte[] bytes, boolean sticker) {
        // The Pixmap constructor throws on bytes it cannot decode; StickerDownloadCallback catches
        // this and reports the sticker as failed.
        return new Pixmap(bytes, 0, bytes.length);
    }
}
