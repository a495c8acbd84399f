package pw.mirivia.core;

import com.badlogic.gdx.files.FileHandle;

/**
 * The cache folder (~/mirivia_data/cache): the fetched lists and images are read from and written
 * to paths under it.
 */
public final class FileCache {
    private final FileHandle root;

    public FileCache(FileHandle root) {
        this.root = root;
    }

    public FileHandle getRoot() {
        return root;
    }

    /** The cached copy at this path under the root. */
    public FileHandle getFile(String path) {
        return root.child(path);
    }

    /** Same file as getFile, under the name the writers use. */
    public FileHandle file(String path) {
        return getFile(path);
    }
}
