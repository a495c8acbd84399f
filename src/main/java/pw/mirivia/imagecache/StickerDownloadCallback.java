/*
 * Handles the HTTP reply for one sticker. A 200 body is decoded through ImageCache.decodeImage,
 * may be saved as '<stickerId>.png' in stickerDir, and is passed to onStickerDecoded. A non-200
 * status, a transport failure, a cancel or any exception all end in onStickerFailed.
 */
package pw.mirivia.imagecache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import pw.mirivia.core.AppConfig;
import pw.mirivia.core.ImageSharing;

final class StickerDownloadCallback implements Net.HttpResponseListener {

	private int stickerId;
	private Net.HttpRequest request;
	/**
	 * Set by the caller; when the sharing setting is PLAYERS_ONLY, it decides whether the sticker
	 * may be saved.
	 */
	private boolean shareWithPlayers;
	private ImageCache cache;

	StickerDownloadCallback(ImageCache cache, int stickerId, Net.HttpRequest request,
			boolean shareWithPlayers) {
		this.cache = cache;
		this.stickerId = stickerId;
		this.request = request;
		this.shareWithPlayers = shareWithPlayers;
	}

	@Override
	public final void handleHttpResponse(Net.HttpResponse response) {
		try {
			Gdx.app.debug("downloadSticker",
					String.valueOf(this.stickerId) + " (" + response.getStatus().getStatusCode()
							+ ")");

			if (response.getStatus().getStatusCode() != 200) {
				ImageCache.onStickerFailed(this.cache, this.stickerId);
				
				return;
			}

			String [] arr = request.getUrl().toString().split("\\.");
			String id = arr[0].replace("https://", "").replace("http://", "");

			byte[] imageBytes = response.getResult();
			Pixmap pixmap = ImageCache.decodeImage(this.cache, imageBytes,
					true);

			// The sticker is saved when sharing is ALL, or when it is PLAYERS_ONLY and
			// shareWithPlayers is true. Any other setting keeps it in memory only.
			if ((AppConfig.current().getImageSharing() == ImageSharing.PLAYERS_ONLY
					&& this.shareWithPlayers)
					|| AppConfig.current().getImageSharing() == ImageSharing.ALL) {
				if (this.cache.stickerDir != null) {
					try {
						PixmapIO.writePNG(
								this.cache.stickerDir.child(this.stickerId
										+ ".png"), pixmap);
					} catch (RuntimeException writeException) {
						// A failed write frees the decoded Pixmap. The rethrow then reaches the
						// outer catch, and the sticker is reported failed.
						pixmap.dispose();
						throw writeException;
					}
				}
			}

			ImageCache.onStickerDecoded(this.cache,
					this.stickerId, pixmap);
		} catch (Exception exception) {
			// A decode failure with this exact message gets a short log line. Every other
			// exception is logged with its stack trace.
			if ("Couldn't load pixmap from image data".equalsIgnoreCase(
					exception.getMessage())) {
				Gdx.app.error("PNG decoding failed", this.stickerId
						+ " is a 16bit PNG");
			} else {
				Gdx.app.error("SkinService", "sticker "
						+ this.stickerId + " handleHttpResponse", exception);
			}

			ImageCache.onStickerFailed(this.cache, this.stickerId);
		}
	}

	@Override
	public final void failed(Throwable throwable) {
		ImageCache.onStickerFailed(this.cache, this.stickerId);
	}

	@Override
	public final void cancelled() {
		failed(null);
	}
}
