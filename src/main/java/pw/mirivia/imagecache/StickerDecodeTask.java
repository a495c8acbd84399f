/*
 * Decodes a sticker already stored on disk into a Pixmap and hands it to the cache under its id.
 * If reading or decoding throws, the file is deleted and the id is removed from stickerTasks.
 */
package pw.mirivia.imagecache;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

final class StickerDecodeTask implements Runnable {

	private FileHandle source;
	private int stickerId;
	private ImageCache cache;

	StickerDecodeTask(ImageCache cache, FileHandle source, int stickerId) {
		this.cache = cache;
		this.source = source;
		this.stickerId = stickerId;
	}

	public final void run() {

		try {
			byte[] bytes = this.source.readBytes();

			Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);

			ImageCache.onStickerDecoded(this.cache,
					this.stickerId, pixmap);
		} catch (Exception exception) {
			this.source.delete();

			this.cache.stickerTasks.remove(this.stickerId);

			return;
		}
	}
}
