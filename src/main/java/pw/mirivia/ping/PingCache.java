/*
 * Persists ping results in the libGDX Preferences store "pingtest.json". The serialized PingMatrix
 * goes under matrix_v2, its save time under matrix_v2_ts, and the network tag under
 * matrix_v2_nettag. loadMatrix returns null for a missing, expired or unparsable matrix, so
 * callers can treat null as having no usable cache. The save methods, loadNetTag and
 * cacheAgeMillis catch Throwable and fall back to a logged no-op, null or -1.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class PingCache {

    public static CachedMatrix loadMatrix() {
        Preferences prefs;
        try {
            prefs = Gdx.app.getPreferences("pingtest.json");
        } catch (Throwable t) {
            Gdx.app.error("PingCache", "getPreferences failed", t);
            return null;
        }

        String json = prefs.getString("matrix_v2", null);
        long ts = prefs.getLong("matrix_v2_ts", 0L);
        // A zero or negative timestamp counts as no cache even when JSON is present.
        if (json == null || json.length() == 0 || ts <= 0L) {
            return null;
        }

        long ageMs = System.currentTimeMillis() - ts;
        // An age of 3600001 ms is discarded, while exactly 3600000 is still returned.
        // PingTickScheduler already treats the cache as stale at 50 minutes, ten minutes before
        // this check drops it.
        if (ageMs > 3600000L) {
            Gdx.app.log("PingCache", "cache expired (age " + ageMs + " ms), discarding");
            return null;
        }

        PingMatrix matrix = PingMatrix.parse2(json);
        if (matrix == null) {
            Gdx.app.error("PingCache", "failed to parse cached matrix");
            return null;
        }

        return new CachedMatrix(matrix, ts);
    }

    /**
     * Stores the matrix as PingMatrix.toJson writes it, stamped with the current time.
     */
    public static void saveMatrix(PingMatrix matrix) {
        try {
            Preferences prefs = Gdx.app.getPreferences("pingtest.json");
            prefs.putString("matrix_v2", matrix.toJson());
            prefs.putLong("matrix_v2_ts", System.currentTimeMillis());
            // flush writes both keys to storage; until then they exist only in the Preferences
            // object.
            prefs.flush();
        } catch (Throwable t) {
            Gdx.app.error("PingCache", "saveMatrix failed", t);
        }
    }

    public static void saveNetTag(String tag) {
        // A null tag is ignored and the stored tag stays.
        if (tag == null) return;
        try {
            Preferences prefs = Gdx.app.getPreferences("pingtest.json");
            prefs.putString("matrix_v2_nettag", tag);
            prefs.flush();
        } catch (Throwable t) {
            Gdx.app.error("PingCache", "saveNetTag failed", t);
        }
    }

    public static String loadNetTag() {
        try {
            Preferences prefs = Gdx.app.getPreferences("pingtest.json");
            String tag = prefs.getString("matrix_v2_nettag", null);
            // An empty stored tag is reported as null, the same as no tag, so NetTagChecker treats
            // the next fetched tag as first seen.
            if (tag == null || tag.length() == 0) return null;
            return tag;
        } catch (Throwable t) {
            return null;
        }
    }

    public static long cacheAgeMillis() {
        try {
            Preferences prefs = Gdx.app.getPreferences("pingtest.json");
            long ts = prefs.getLong("matrix_v2_ts", 0L);
            // -1 means there is no timestamp or the read failed, and PingTickScheduler treats any
            // negative age as stale.
            if (ts <= 0L) return -1L;
            return System.currentTimeMillis() - ts;
        } catch (Throwable t) {
            return -1L;
        }
    }
}
