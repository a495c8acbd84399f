package pw.mirivia.nicklists;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pw.mirivia.core.GameContext;

/**
 * A clan of the clan lists: its name (the nick prefix) and its clan skin id.
 */
public class Clan {
    private final String name;
    private final int skinId;
    private final String password;
    private final boolean favourite;

    public Clan(String name, int skinId, String password, boolean favourite) {
        this.name = name;
        this.skinId = skinId;
        this.password = password;
        this.favourite = favourite;
    }

    public final String getName() {
        return name;
    }

    /** Nicks starting with this prefix (lower case) wear the clan skin. */
    public final String getPrefix() {
        return name.toLowerCase();
    }

    public final int getSkinId() {
        return skinId;
    }

    public final String getPassword() {
        return password;
    }

    public final boolean hasPassword() {
        return password != null && password.length() > 0;
    }

    public final boolean isFavourite() {
        return favourite;
    }

    /** The clan skin as a round icon, or null while it is still loading. */
    public final TextureRegion getIcon() {
        return GameContext.skins().getSkin(skinId, true);
    }
}
