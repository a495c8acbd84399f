package pw.mirivia.imagecache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

import pw.mirivia.core.AppConfig;
import pw.mirivia.core.ImageSharing;

final class AvatarDownloadCallback implements com.badlogic.gdx.w {
	private String url;
	private String avatarKey;
	private ImageCache cache;

	AvatarDownloadCallback(ImageCache cache, String url, String avatarKey) {
		this.cache = cache;
		this.url = url;
		this.avatarKey = avatarKey;
	}

	public final void a(com.badlogic.gdx.f.f response) {
		try {
			Gdx.app.c("downloadAvatar",
					String.valueOf(this.url) + " (" + response.c().a() + ")");

			// Any value other than 200 reports the avatar as failed.
			if (response.c().a() != 200) {
				ImageCache.onAvatarFailed(this.cache,
						this.avatarKey);
				return;
			}

			byte[] imageBytes = response.a();
			// Decoded directly here, while logos and stickers go through ImageCache.decodeImage.
			Pixmap pixmap = new Pixmap(imageBytes, 0, imageBytes.length);

			if (AppConfig.current().getImageSharing() == ImageSharing.ALL
					&& this.cache.avatarDir != null) {

				// The raw downloaded bytes are stored, not a re-encoded PNG. For example,
				// "sites/default/files/pictures/a/b.jpg" is stored as "a/b.jpg".
				String filename = this.avatarKey.replace("sites/default/files/pictures/", "");
				if (isWithinDir(filename)) {
					this.cache.avatarDir.a(filename).a(imageBytes, false);
				}
			}

			ImageCache.onAvatarDecoded(this.cache, this.avatarKey, pixmap);
		} catch (Exception exception) {
			if ("Couldn't load pixmap from image data".equalsIgnoreCase(
					exception.getMessage())) {
				Gdx.app.b("PNG decoding failed", this.avatarKey + " is a 16bit PNG");
			} else { 
				Gdx.app.b("SkinService", "avatar " + this.avatarKey + " handleHttpResponse",
						exception);
			}
			ImageCache.onAvatarFailed(this.cache, this.avatarKey);
		}
	}

	public final void a(Throwable throwable) {
		ImageCache.onAvatarFailed(this.cache,
				this.avatarKey);
	}

	/**
	 * Rejects empty names, names starting with / or \, any colon, and any ".." segment split on
	 * either slash. "a/b.png" passes; "x/../y" and "C:x" do not.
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
