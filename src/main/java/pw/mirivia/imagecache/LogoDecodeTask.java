/*
 * Decodes a server logo already stored on disk into a Pixmap and hands it to the cache under its
 * id. If reading or decoding throws, the file is deleted and the id is dropped from logoTasks.
 */
package pw.mirivia.imagecache;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

final class LogoDecodeTask implements Runnable {
	
	private FileHandle source;
	private int logoId;
	private ImageCache cache;

	LogoDecodeTask(ImageCache cache, FileHandle source, int logoId) {
		this.cache = cache;
		this.source = source;
		this.logoId = logoId;
	}

	public final void run() {

		try {
			byte[] bytes = this.source.readBytes();
			Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);

			ImageCache.onLogoDecoded(this.cache, this.logoId, pixmap);
		} catch (Exception exception) {
			this.source.delete();

			this.cache.logoTasks.remove(logoId);

			return;
		}

	}
}
