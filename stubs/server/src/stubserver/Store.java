package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in server: its data. Each table is a tab-separated file in the data folder (a header line of
 * field names, then one row a line), loaded into memory; what the app sends is added here, so the next
 * read returns it. Uploaded files are kept by path. The server runs one API call at a time; a table is
 * copy-on-write, as tests read its live rows (StubServer.rows) while a call adds to them.
 */
final class Store {
    private static final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    /** Files the app uploaded, by the path they are served under. */
    static final Map<String, byte[]> uploads = new HashMap<>();

    private Store() {
    }

    static void load(File dir) throws IOException {
        tables.clear();
        uploads.clear();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".tsv"));
        if (files == null) throw new IOException("no data folder: " + dir.getAbsolutePath());
        for (File f : files) {
            List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
            String[] header = lines.get(0).split("\t", -1);
            List<Map<String, String>> rows = all(f.getName().replace(".tsv", ""));
            for (String line : lines.subList(1, lines.size())) {
                if (line.isEmpty()) continue;
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) row.put(header[i], i < cells.length ? cells[i] : "");
                rows.add(row);
            }
        }
    }

    static List<Map<String, String>> all(String table) {
        return tables.computeIfAbsent(table, t -> new CopyOnWriteArrayList<>());
    }

    static Map<String, String> find(String table, String key, Object value) {
        for (Map<String, String> row : all(table)) {
            if (String.valueOf(value).equals(row.get(key))) return row;
        }
        return null;
    }

    static List<Map<String, String>> where(String table, String key, Object value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : all(table)) {
            if (String.valueOf(value).equals(row.get(key))) found.add(row);
        }
        return found;
    }

    /** Adds a row of the given fields; a table whose rows have an "id" gets the next free number. */
    static Map<String, String> add(String table, Object... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        List<Map<String, String>> rows = all(table);
        long next = 1;
        for (Map<String, String> r : rows) {
            try {
                next = Math.max(next, Long.parseLong(r.get("id")) + 1);
            } catch (NumberFormatException e) {
                // a row without a numeric id does not count
            }
        }
        row.put("id", String.valueOf(next));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        }
        rows.add(row);
        return row;
    }

    static int num(Map<String, String> row, String key) {
        try {
            return Integer.parseInt(row.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds delta to a numeric field and returns the new value. */
    static int bump(Map<String, String> row, String key, int delta) {
        int value = num(row, key) + delta;
        row.put(key, String.valueOf(value));
        return value;
    }
}
