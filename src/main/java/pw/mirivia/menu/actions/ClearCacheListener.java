package pw.mirivia.menu.actions;

import com.badlogic.gdx.files.FileHandle;

import pw.mirivia.core.AppConfig;
import pw.mirivia.core.GameContext;

final class ClearCacheListener implements Runnable {
    private SettingsWindow screen;

    ClearCacheListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // The skin cache deletes the skins, stickers and animations it wrote; the avatars and server
        // logos the image cache writes are deleted here. The fetched lists under engine/ stay.
        GameContext.skins().clearDiskCache();
        FileHandle root = AppConfig.getSettings().getCacheRoot();
        root.child("avatars/").deleteDirectory();
        root.child("engine/serverlogos/").deleteDirectory();
    }
}
