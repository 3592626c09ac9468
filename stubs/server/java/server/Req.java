package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as the handlers see it: URL params (query string), body params (a JSON object, or
 * the fields of a multipart form), a raw JSON body (ZBParams.addBody), file parts, and the user
 * the "token" header belongs to.
 */
public class Req {

    /** One uploaded file part. */
    public static class Part {
        public final String fileName;
        public final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    public final String token;
    private final Map<String, String> query = new HashMap<>();
    private final JSONObject body = new JSONObject();
    private final Map<String, List<Part>> files = new HashMap<>();
    private String raw = "";

    Req(HttpExchange ex) throws IOException {
        token = ex.getRequestHeaders().getFirst("token");
        parseQuery(ex.getRequestURI().getRawQuery());
        byte[] data = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(data, type.substring(type.indexOf("boundary=") + "boundary=".length()));
        } else if (data.length > 0) {
            raw = new String(data, StandardCharsets.UTF_8);
            Object parsed = JSON.parse(raw);
            if (parsed instanceof JSONObject) {
                body.putAll((JSONObject) parsed);
            }
        }
    }

    /** A URL param, else a body param, as text; null when absent. */
    public String str(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        Object v = body.get(name);
        if (v == null) {
            return null;
        }
        return v instanceof String ? (String) v : JSON.toJSONString(v);
    }

    /** Like str, but an absent or empty param is a failure with a message. */
    public String need(String name) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError("缺少参数: " + name);
        }
        return v;
    }

    /** An int param (sent as a number or as text); 0 when absent. */
    public int intv(String name) {
        String v = str(name);
        return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    /** A long param (sent as a number or as text); 0 when absent. */
    public long lng(String name) {
        String v = str(name);
        return v == null || v.trim().isEmpty() ? 0 : Long.parseLong(v.trim());
    }

    /** A list param: a JSON array, or a comma string ("7,3," - blanks dropped). Never null. */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>();
        Object v = query.containsKey(name) ? query.get(name) : body.get(name);
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) {
                out.add(String.valueOf(o));
            }
        } else if (v != null) {
            String s = v.toString().trim();
            if (s.startsWith("[")) {
                for (Object o : JSON.parseArray(s)) {
                    out.add(String.valueOf(o));
                }
            } else {
                for (String p : s.split(",")) {
                    if (!p.trim().isEmpty()) {
                        out.add(p.trim());
                    }
                }
            }
        }
        return out;
    }

    /** A body param that is a JSON array of objects (e.g. strokeList); never null. */
    public JSONArray array(String name) {
        Object v = body.get(name);
        if (v instanceof JSONArray) {
            return (JSONArray) v;
        }
        return v == null ? new JSONArray() : JSON.parseArray(v.toString());
    }

    /** The whole body params object. */
    public JSONObject body() {
        return body;
    }

    /** The raw body text (ZBParams.addBody), "" when none. */
    public String raw() {
        return raw;
    }

    /** The first file part of that name, or null. */
    public Part file(String name) {
        List<Part> list = files.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** All file parts of that name, in the order sent; never null. */
    public List<Part> files(String name) {
        List<Part> list = files.get(name);
        return list == null ? Collections.<Part>emptyList() : list;
    }

    /** The user of the token, or null when the token is missing or unknown. */
    public JSONObject userOrNull() {
        String userId = token == null ? null : State.tokens.get(token);
        return userId == null ? null : State.find("users", "userId", userId);
    }

    /** The user of the token; a failure "请先登录" when there is none. */
    public JSONObject user() {
        JSONObject u = userOrNull();
        if (u == null) {
            throw new ApiError("请先登录");
        }
        return u;
    }

    /** The current user's id. */
    public String userId() {
        return user().getString("userId");
    }

    private void parseQuery(String q) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            query.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void parseMultipart(byte[] data, String boundary) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(data, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(data, headEnd + 4, content, 0, content.length);
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (fileName != null) {
                files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Part(fileName, content));
            } else {
                body.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String head, String key) {
        String marker = "; " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) {
            return null;
        }
        int s = i + marker.length();
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
