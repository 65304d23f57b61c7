package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's tables: each top-level array of seed.json is a table of JSON rows with a string
 * "id". Routes read and change them in place.
 */
public final class Data {

    private final Map<String, JSONArray> tables = new LinkedHashMap<>();

    Data() {
        load();
    }

    void load() {
        tables.clear();
        try (InputStream in = Data.class.getResourceAsStream("/seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONObject seed = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            Iterator<String> keys = seed.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                tables.put(key, seed.getJSONArray(key));
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** The rows of a table; an unknown table is created empty. */
    public JSONArray table(String name) {
        JSONArray t = tables.get(name);
        if (t == null) {
            t = new JSONArray();
            tables.put(name, t);
        }
        return t;
    }

    /** The rows whose key holds the value, compared as strings. */
    public List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            JSONObject row = t.optJSONObject(i);
            if (row != null && row.optString(key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** All rows of a table. */
    public List<JSONObject> rows(String table) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            rows.add(t.optJSONObject(i));
        }
        return rows;
    }

    /** The first row whose key holds the value, or null. */
    public JSONObject find(String table, String key, String value) {
        List<JSONObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row with the next free numeric id and gives it back. */
    public JSONObject insert(String table, JSONObject row) throws Exception {
        int max = 0;
        for (JSONObject r : rows(table)) {
            try {
                max = Math.max(max, Integer.parseInt(r.optString("id")));
            } catch (NumberFormatException ignored) {
            }
        }
        row.put("id", String.valueOf(max + 1));
        table(table).put(row);
        return row;
    }

    /** Removes the rows whose key holds the value; gives how many went. */
    public int delete(String table, String key, String value) {
        JSONArray t = table(table);
        int removed = 0;
        for (int i = t.length() - 1; i >= 0; i--) {
            JSONObject row = t.optJSONObject(i);
            if (row != null && row.optString(key).equals(value)) {
                t.remove(i);
                removed++;
            }
        }
        return removed;
    }
}
