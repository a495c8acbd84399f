package pw.mirivia.core;

/**
 * Which downloaded images are kept in the disk cache: none, stickers shared with players only, or
 * all.
 */
public enum ImageSharing {
    NONE,
    PLAYERS_ONLY,
    ALL
}
