/*
 * Decodes an avatar image already stored on disk into a Pixmap and hands it to the cache under its
 * key. If reading or decoding throws, the file is deleted and the key is removed from avatarTasks.
 */
package pw.mirivia.imagecache;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

final class AvatarDecodeTask implements Runnable {

	private FileHandle source;
	private String avatarKey;
	private ImageCache cache;

	AvatarDecodeTask(ImageCache cache, FileHandle source, String avatarKey) {
		this.cache = cache;
		this.source = source;
		this.avatarKey = avatarKey;
	}

	public final void run() {
		
		try {
			byte[] bytes = this.source.readBytes();
			Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);

			ImageCache.onAvatarDecoded(this.cache, this.avatarKey,
					pixmap);
		} catch (Exception exception) {
			this.source.delete();

			this.cache.avatarTasks.remove(avatarKey);

			return;
		}
	}
}
