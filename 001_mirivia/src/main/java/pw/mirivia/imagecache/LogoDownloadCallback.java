package pw.mirivia.imagecache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import pw.mirivia.core.AppConfig;
import pw.mirivia.core.ImageSharing;
import pw.mirivia.net.ImageLoadTracker;

/**
 * Every path ends in onLogoMissing, onLogoLoaded or onLogoFailed on the cache.
 */
final class LogoDownloadCallback implements com.badlogic.gdx.w {
	private int logoId;
	private String logoKey;
	private ImageCache cache;

	LogoDownloadCallback(ImageCache cache, int logoId, String logoKey) {
		this.cache = cache;
		this.logoId = logoId;
		this.logoKey = logoKey;
	}

	public final void a(com.badlogic.gdx.f.f response) {
		try {
			Gdx.app.a("downloadServerLogo",
					String.valueOf(this.logoId) + " (" + response.c().a() + ")");

			// Any value other than 200 counts as a missing logo, not a failure, and
			// ImageLoadTracker is not marked.
			if (response.c().a() != 200) {
				ImageCache.onLogoMissing(this.cache, this.logoId);
				return;
			}

			byte[] imageBytes = response.a();

			Pixmap pixmap = ImageCache.decodeImage(this.cache, imageBytes,
					false);

			// A PNG copy is written only under ImageSharing.ALL with a logo directory present. A
			// write error reaches the catch and reports failure.
			if (AppConfig.current().getImageSharing() == ImageSharing.ALL
					&& this.cache.logoDir != null) {
				PixmapIO.writePNG(this.cache.logoDir.a(logoId + ".png"), pixmap);
			}

			String currentKey = this.logoKey;
			ImageLoadTracker.markFinished();

			ImageCache.onLogoLoaded(this.cache, this.logoId, pixmap);
		} catch (Exception exception) {
			// The message match ignores case. Both branches mark the key failed in
			// ImageLoadTracker.
			if ("Couldn't load pixmap from image data".equalsIgnoreCase(
					exception.getMessage())) {
				Gdx.app.b("PNG decoding failed", this.logoId
						+ " is a 16bit PNG");
				ImageLoadTracker.markFailed(this.logoKey);
			} else {
				Gdx.app.b("SkinService", "serverlogo " + this.logoId
						+ " handleHttpResponse", exception);
				ImageLoadTracker.markFailed(this.logoKey);
			}
			ImageCache.onLogoFailed(this.cache, this.logoId);
		}
	}

	public final void a(Throwable throwable) {
		ImageCache.onLogoFailed(this.cache, this.logoId);
	}
}
