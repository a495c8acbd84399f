package pw.mirivia.imagecache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import pw.mirivia.core.AppConfig;
import pw.mirivia.core.ImageSharing;

final class StickerDownloadCallback implements com.badlogic.gdx.w {

	private int stickerId;
	private com.badlogic.gdx.u request;
	private boolean shareWithPlayers;
	private ImageCache cache;

	StickerDownloadCallback(ImageCache cache, int stickerId, com.badlogic.gdx.u request,
			boolean shareWithPlayers) {
		this.cache = cache;
		this.stickerId = stickerId;
		this.request = request;
		this.shareWithPlayers = shareWithPlayers;
	}

	public final void a(com.badlogic.gdx.f.f response) {
		try {
			Gdx.app.c("downloadSticker",
					String.valueOf(this.stickerId) + " (" + response.c().a()
							+ ")");

			// Any value other than 200 reports the sticker as failed.
			if (response.c().a() != 200) {
				ImageCache.onStickerFailed(this.cache, this.stickerId);
				
				return;
			}

			String [] arr = request.c().toString().split("\\.");
			String id = arr[0].replace("https://", "").replace("http://", "");

			byte[] imageBytes = response.a();
			// Passes true here, where the logo path passes false.
			Pixmap pixmap = ImageCache.decodeImage(this.cache, imageBytes,
					true);

			// Cached to disk under ALL, or under PLAYERS_ONLY only when shareWithPlayers is set.
			// Both cases also need a sticker directory.
			if ((AppConfig.current().getImageSharing() == ImageSharing.PLAYERS_ONLY
					&& this.shareWithPlayers)
					|| AppConfig.current().getImageSharing() == ImageSharing.ALL) {
				if (this.cache.stickerDir != null) {
					PixmapIO.writePNG(
							this.cache.stickerDir.a(this.stickerId
									+ ".png"), pixmap);
				}
			}

			ImageCache.onStickerDecoded(this.cache,
					this.stickerId, pixmap);
		} catch (Exception exception) {
			// The message match ignores case. Any exception, including a failed disk write, ends
			// in onStickerFailed.
			if ("Couldn't load pixmap from image data".equalsIgnoreCase(
					exception.getMessage())) {
				Gdx.app.b("PNG decoding failed", this.stickerId
						+ " is a 16bit PNG");
			} else {
				Gdx.app.b("SkinService", "sticker "
						+ this.stickerId + " handleHttpResponse", exception);
			}

			ImageCache.onStickerFailed(this.cache, this.stickerId);
		}
	}

	public final void a(Throwable throwable) {
		ImageCache.onStickerFailed(this.cache, this.stickerId);
	}
}
