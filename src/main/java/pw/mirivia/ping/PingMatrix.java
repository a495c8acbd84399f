/*
 * Two-level map from a host to named long values, used as the ping result table that PingCache
 * stores. setValue never leaves a host mapped to an empty inner map, so isEmpty means there are no
 * values at all, and size counts values rather than hosts. toJson writes a nested JSON object by
 * hand, and parse2 reads it back with libGDX's JsonReader, skipping anything that is not an object
 * of numbers. hasAllRequiredKeys checks coverage of HostTable.requiredKeys across all hosts
 * combined.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class PingMatrix {

    private final HashMap<String, HashMap<String, Long>> entries;

    public PingMatrix() {
        this.entries = new HashMap<String, HashMap<String, Long>>();
    }

    private PingMatrix(HashMap<String, HashMap<String, Long>> entries) {
        this.entries = entries;
    }

    public void setValue(String host, String key, Long value) {
        // A null value deletes the key and drops the host when its last key goes; removing an
        // absent key does nothing.
        if (value == null) {
            HashMap<String, Long> inner = entries.get(host);
            if (inner != null) {
                inner.remove(key);
                if (inner.isEmpty()) entries.remove(host);
            }
            return;
        }
        HashMap<String, Long> inner = entries.get(host);
        if (inner == null) {
            inner = new HashMap<String, Long>();
            entries.put(host, inner);
        }
        inner.put(key, value);
    }

    public Long getValue(String host, String key) {
        HashMap<String, Long> inner = entries.get(host);
        // Returns null both for an unknown host and for a missing key.
        if (inner == null) return null;
        return inner.get(key);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public int size() {
        int count = 0;
        for (HashMap<String, Long> inner : entries.values()) {
            count += inner.size();
        }
        return count;
    }

    /**
     * Keys are pooled across hosts, so each required key only has to appear under some host. With
     * host A holding k1, host B holding k2 and required keys {k1, k2}, the result is true.
     */
    public boolean hasAllRequiredKeys() {
        HashSet<String> seen = new HashSet<String>();
        for (HashMap<String, Long> inner : entries.values()) {
            seen.addAll(inner.keySet());
        }
        return seen.containsAll(HostTable.requiredKeys);
    }

    public String toJson() {
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        boolean firstOuter = true;
        for (Map.Entry<String, HashMap<String, Long>> outer : entries.entrySet()) {
            if (!firstOuter) sb.append(',');
            firstOuter = false;
            // Output looks like {"h":{"k":42}}; the order follows HashMap iteration, so it can
            // differ between runs for the same contents.
            sb.append('"').append(escapeJson(outer.getKey())).append("\":{");
            boolean firstInner = true;
            for (Map.Entry<String, Long> inner : outer.getValue().entrySet()) {
                if (!firstInner) sb.append(',');
                firstInner = false;
                // Values are never null here, because setValue removes a key instead of storing
                // null.
                sb.append('"').append(escapeJson(inner.getKey())).append("\":")
                  .append(inner.getValue().longValue());
            }
            sb.append('}');
        }
        sb.append('}');
        return sb.toString();
    }

    public static PingMatrix parse2(String json) {
        if (json == null || json.length() == 0) return null;
        HashMap<String, HashMap<String, Long>> out = new HashMap<String, HashMap<String, Long>>();

        JsonReader reader = new JsonReader();
        JsonValue root = reader.parse(json);
        // The top level must be a JSON object; anything else yields null.
        if (root == null || !root.isObject()) return null;

        for (JsonValue outer = root.child; outer != null; outer = outer.next) {
            // Non-object host entries and non-number values are skipped, and hosts left with no
            // numbers are dropped, which keeps the no-empty-inner-map rule for parsed data too.
            if (!outer.isObject()) continue;
            HashMap<String, Long> inner = new HashMap<String, Long>();
            for (JsonValue entry = outer.child; entry != null; entry = entry.next) {
                if (!entry.isNumber()) continue;
                // A fractional number is cast down, so 12.7 becomes 12; a repeated key keeps its
                // last value.
                inner.put(entry.name, Long.valueOf(entry.asLong()));
            }
            if (inner.isEmpty()) continue;
            out.put(outer.name, inner);
        }
        return new PingMatrix(out);
    }

    private static String escapeJson(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "PingMatrix{" + size() + " values across " + entries.size() + " entries}";
    }
}
