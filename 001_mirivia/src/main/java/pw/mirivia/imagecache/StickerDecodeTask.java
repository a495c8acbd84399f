package pw.mirivia.imagecache;

import com.badlogic.gdx.graphics.Pixmap;

final class StickerDecodeTask implements Runnable {

	private com.badlogic.gdx.d.a_2 source;
	private int stickerId;
	private ImageCache cache;

	StickerDecodeTask(ImageCache cache, com.badlogic.gdx.d.a_2 source, int stickerId) {
		this.cache = cache;
		this.source = source;
		this.stickerId = stickerId;
	}

	/**
	 * On success the decoded pixmap goes to onStickerDecoded.
	 */
	public final void run() {

		try {
			byte[] bytes = this.source.i();

			Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);

			ImageCache.onStickerDecoded(this.cache,
					this.stickerId, pixmap);
		} catch (Exception exception) {
			// On any error onStickerDecoded is skipped and this id's entry leaves stickerTasks.
			this.source.k();

			this.cache.stickerTasks.remove(this.stickerId);

			return;
		}
	}
}
