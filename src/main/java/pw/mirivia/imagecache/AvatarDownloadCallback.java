/*
 * Handles the HTTP reply for one avatar. A 200 body is decoded into a Pixmap, saved to the avatar
 * folder when sharing is ALL, and passed to ImageCache.onAvatarDecoded. A non-200 status, a
 * transport failure, a cancel or any exception all end in ImageCache.onAvatarFailed for the same
 * key.
 */
package pw.mirivia.imagecache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;

import pw.mirivia.core.AppConfig;
import pw.mirivia.core.ImageSharing;

final class AvatarDownloadCallback implements Net.HttpResponseListener {
	private String url;
	private String avatarKey;
	private ImageCache cache;

	AvatarDownloadCallback(ImageCache cache, String url, String avatarKey) {
		this.cache = cache;
		this.url = url;
		this.avatarKey = avatarKey;
	}

	@Override
	public final void handleHttpResponse(Net.HttpResponse response) {
		try {
			Gdx.app.debug("downloadAvatar",
					String.valueOf(this.url) + " (" + response.getStatus().getStatusCode() + ")");

			// Only 200 counts as success, so any other code fails the avatar without reading the
			// body.
			if (response.getStatus().getStatusCode() != 200) {
				ImageCache.onAvatarFailed(this.cache,
						this.avatarKey);
				return;
			}

			byte[] imageBytes = response.getResult();
			Pixmap pixmap = new Pixmap(imageBytes, 0, imageBytes.length);

			if (AppConfig.current().getImageSharing() == ImageSharing.ALL
					&& this.cache.avatarDir != null) {

				// The file name is the key with its server path prefix removed, so any remaining
				// subfolders stay in the name.
				String filename = this.avatarKey.replace("sites/default/files/pictures/", "");
				if (isWithinDir(filename)) {
					try {
						this.cache.avatarDir.child(filename).writeBytes(imageBytes, false);
					} catch (RuntimeException writeException) {
						// The Pixmap is freed before the rethrow because the outer catch only
						// reports the failure.
						pixmap.dispose();
						throw writeException;
					}
				}
			}

			ImageCache.onAvatarDecoded(this.cache, this.avatarKey, pixmap);
		} catch (Exception exception) {
			if ("Couldn't load pixmap from image data".equalsIgnoreCase(
					exception.getMessage())) {
				Gdx.app.error("PNG decoding failed", this.avatarKey + " is a 16bit PNG");
			} else { 
				Gdx.app.error("SkinService", "avatar " + this.avatarKey + " handleHttpResponse",
						exception);
			}
			ImageCache.onAvatarFailed(this.cache, this.avatarKey);
		}
	}

	@Override
	public final void failed(Throwable throwable) {
		ImageCache.onAvatarFailed(this.cache,
				this.avatarKey);
	}

	@Override
	public final void cancelled() {
		failed(null);
	}

	/**
	 * Accepts only relative names that stay inside avatarDir. Empty names, a leading slash or
	 * backslash, any colon and any '..' segment are refused, so 'a/../b.png' fails and 'u12.png'
	 * passes.
	 */
	private static boolean isWithinDir(String name) {
		if (name.isEmpty() || name.startsWith("/") || name.startsWith("\\")
				|| name.indexOf(':') >= 0) {
			return false;
		}
		for (String part : name.split("[/\\\\]")) {
			if (part.equals("..")) {
				return false;
			}
		}
		return true;
	}
}
