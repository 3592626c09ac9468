package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The server's whole state, in memory: named tables of JSONObject rows (the seed file fills some
 * of them), the login tokens and the uploaded files. Requests are handled one at a time (the
 * HttpServer's single dispatcher thread), so nothing here is locked.
 */
public class State {

    /** Seed file; a system property "server.seed" may name another one. */
    public static final String SEED = "stubs/server/seed.json";

    private static final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** token -> userId */
    public static final Map<String, String> tokens = new HashMap<>();
    /** URL path -> bytes, served back by GET */
    public static final Map<String, byte[]> files = new HashMap<>();
    private static long nextId = 1000;

    static void reset() throws IOException {
        tables.clear();
        tokens.clear();
        files.clear();
        nextId = 1000;
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("server.seed", SEED))),
                StandardCharsets.UTF_8);
        JSONObject seed = JSON.parseObject(text);
        for (String name : seed.keySet()) {
            List<JSONObject> rows = table(name);
            for (Object o : seed.getJSONArray(name)) {
                rows.add((JSONObject) o);
            }
        }
    }

    /** The rows of a table; an unknown name gives a new empty table. */
    public static List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A new unique id (as text). */
    public static String newId() {
        return String.valueOf(nextId++);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** The first row whose key equals value (compared as text), or null. */
    public static JSONObject find(String table, String key, Object value) {
        for (JSONObject row : table(table)) {
            if (Objects.equals(row.getString(key), value == null ? null : String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** Like find, but an absent row is a failure with that message. */
    public static JSONObject get(String table, String key, Object value, String message) {
        JSONObject row = find(table, key, value);
        if (row == null) {
            throw new ApiError(message);
        }
        return row;
    }

    /** All rows whose key equals value (compared as text), in table order. */
    public static List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (Objects.equals(row.getString(key), value == null ? null : String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Appends a row and returns it. */
    public static JSONObject add(String table, JSONObject row) {
        table(table).add(row);
        return row;
    }

    /** Removes every row whose key equals value; returns how many. */
    public static int remove(String table, String key, Object value) {
        List<JSONObject> rows = where(table, key, value);
        table(table).removeAll(rows);
        return rows.size();
    }

    /** A new object holding only these keys of row (missing keys stay absent). */
    public static JSONObject pick(JSONObject row, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) {
            if (row.containsKey(k)) {
                out.put(k, row.get(k));
            }
        }
        return out;
    }

    /** Turns a list of rows into a JSON array. */
    public static JSONArray array(List<JSONObject> rows) {
        return new JSONArray(new ArrayList<Object>(rows));
    }

    /**
     * A PageListModel {listValue, pageNum, pageSize, total}: page pageNum (from 1) of pageSize rows;
     * pageSize 0 means the whole list.
     */
    public static JSONObject page(List<?> all, int pageNum, int pageSize) {
        JSONArray list = new JSONArray();
        int from = pageSize <= 0 ? 0 : Math.max(0, pageNum - 1) * pageSize;
        int to = pageSize <= 0 ? all.size() : Math.min(all.size(), from + pageSize);
        for (int i = from; i < to; i++) {
            list.add(all.get(i));
        }
        JSONObject page = new JSONObject(true);
        page.put("listValue", list);
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("total", all.size());
        return page;
    }

    /** Stores an uploaded file under this path (e.g. "/user/head/7.png") and returns its full URL. */
    public static String putFile(String path, byte[] data) {
        files.put(path, data);
        return Server.baseUrl() + path;
    }

    /**
     * Stores an uploaded attachment under dir (e.g. "/notice/") and returns its FileModel
     * {fileId, fileName, fileType, fileSize, fileUrl}.
     */
    public static JSONObject upload(Req.Part part, String dir) {
        String id = newId();
        String name = part.fileName;
        int dot = name.lastIndexOf('.');
        JSONObject file = new JSONObject(true);
        file.put("fileId", id);
        file.put("fileName", name);
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        file.put("fileType", ext);
        file.put("fileSize", part.data.length < 1024 * 1024
                ? String.format("%.1fKB", part.data.length / 1024.0)
                : String.format("%.1fMB", part.data.length / 1024.0 / 1024.0));
        file.put("fileUrl", putFile(dir + id + (ext.isEmpty() ? "" : "." + ext), part.data));
        return file;
    }
}
