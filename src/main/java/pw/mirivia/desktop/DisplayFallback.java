/*
 * Edits and returns the same object it receives, clearing q and k, which the launcher fills from
 * the vsync and msaa settings.
 */
package pw.mirivia.desktop;

import com.badlogic.gdx.c.a.j;
import com.badlogic.gdx.c.a.s;

final class DisplayFallback implements s {

    @Override
    public j a(j def_config) {
        System.err.println("Failed to set default display configuration");
        def_config.q = false; // no vsync
        def_config.k = 0; // no antialiasing
        return def_config;
    }
}
