package pw.mirivia.core;

import pw.mirivia.g.GameTexture;

/**
 * AppConfig.getTextureManager(): reloads the textures whose mipmaps follow the mipmap option.
 */
public class TextureManager {
    public void reload() {
        GameTexture.reloadMipmapped();
    }
}
