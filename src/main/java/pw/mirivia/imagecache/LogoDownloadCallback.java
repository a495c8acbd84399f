/*
 * Handles the HTTP reply for one server logo. A 200 body is decoded through
 * ImageCache.decodeImage, saved as '<logoId>.png' in logoDir when sharing is ALL, marked finished
 * in ImageLoadTracker and passed to onLogoLoaded. A non-200 status goes to onLogoMissing;
 * exceptions, transport failures and cancels go to onLogoFailed.
 */
package pw.mirivia.imagecache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import pw.mirivia.core.AppConfig;
import pw.mirivia.core.ImageSharing;
import pw.mirivia.net.ImageLoadTracker;

final class LogoDownloadCallback implements Net.HttpResponseListener {
	private int logoId;
	private String logoKey;
	private ImageCache cache;

	LogoDownloadCallback(ImageCache cache, int logoId, String logoKey) {
		this.cache = cache;
		this.logoId = logoId;
		this.logoKey = logoKey;
	}

	@Override
	public final void handleHttpResponse(Net.HttpResponse response) {
		try {
			Gdx.app.log("downloadServerLogo",
					String.valueOf(this.logoId) + " (" + response.getStatus().getStatusCode() + ")");

			if (response.getStatus().getStatusCode() != 200) {
				// A non-200 status is reported as missing rather than failed, and ImageLoadTracker
				// is not updated.
				ImageCache.onLogoMissing(this.cache, this.logoId);
				return;
			}

			byte[] imageBytes = response.getResult();

			Pixmap pixmap = ImageCache.decodeImage(this.cache, imageBytes,
					false);

			if (AppConfig.current().getImageSharing() == ImageSharing.ALL
					&& this.cache.logoDir != null) {
				try {
					PixmapIO.writePNG(this.cache.logoDir.child(logoId + ".png"), pixmap);
				} catch (RuntimeException writeException) {
					pixmap.dispose();
					throw writeException;
				}
			}

			String currentKey = this.logoKey;
			// markFinished runs only after the optional save succeeds. A write error skips it and
			// reaches the catch, which marks the key failed.
			ImageLoadTracker.markFinished();

			ImageCache.onLogoLoaded(this.cache, this.logoId, pixmap);
		} catch (Exception exception) {
			if ("Couldn't load pixmap from image data".equalsIgnoreCase(
					exception.getMessage())) {
				Gdx.app.error("PNG decoding failed", this.logoId
						+ " is a 16bit PNG");
				ImageLoadTracker.markFailed(this.logoKey);
			} else {
				Gdx.app.error("SkinService", "serverlogo " + this.logoId
						+ " handleHttpResponse", exception);
				ImageLoadTracker.markFailed(this.logoKey);
			}
			ImageCache.onLogoFailed(this.cache, this.logoId);
		}
	}

	@Override
	public final void failed(Throwable throwable) {
		ImageCache.onLogoFailed(this.cache, this.logoId);
	}

	@Override
	public final void cancelled() {
		failed(null);
	}
}
