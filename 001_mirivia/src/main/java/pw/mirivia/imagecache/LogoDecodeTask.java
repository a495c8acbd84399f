package pw.mirivia.imagecache;

import com.badlogic.gdx.graphics.Pixmap;

final class LogoDecodeTask implements Runnable {
	
	private com.badlogic.gdx.d.a_2 source;
	private int logoId;
	private ImageCache cache;

	LogoDecodeTask(ImageCache cache, com.badlogic.gdx.d.a_2 source, int logoId) {
		this.cache = cache;
		this.source = source;
		this.logoId = logoId;
	}

	/**
	 * On success the decoded pixmap goes to onLogoDecoded.
	 */
	public final void run() {

		try {
			byte[] bytes = this.source.i();
			Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);

			ImageCache.onLogoDecoded(this.cache, this.logoId, pixmap);
		} catch (Exception exception) {
			// On any error onLogoDecoded is skipped and this id's entry leaves logoTasks.
			this.source.k();

			this.cache.logoTasks.remove(logoId);

			return;
		}

	}
}
