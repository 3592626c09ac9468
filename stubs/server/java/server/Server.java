package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, answering what the app's BusinessUtil and its managers send and
 * read. Every BusinessType constant is one route: POST /api/{constantName}. The reply is
 * {"success":bool,"message":string,"result":any}. Uploaded files are served back by GET on their
 * path, the seeded books' page pictures as placeholders (pagePicture). State lives in memory
 * (State) and starts from seed.json.
 */
public class Server {

    public static final int DEFAULT_PORT = 8090;

    /** Handler of one route; the returned value becomes "result", an ApiError becomes a failure. */
    public interface Api {
        Object call(Req req);
    }

    private static final Map<String, Api> routes = new HashMap<>();
    private static final Map<String, Api> pages = new HashMap<>();
    private static HttpServer http;
    private static int port;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    /** Registers the handler of one BusinessType constant. */
    public static void on(String name, Api api) {
        routes.put(name, api);
    }

    /** Registers a web page (GET path, e.g. "/joinGroup"); the handler returns the HTML text. */
    public static void page(String path, Api api) {
        pages.put(path, api);
    }

    /** Base address of this server, used in the URLs of uploaded files. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public static synchronized void start(int p) throws IOException {
        port = p;
        routes.clear();
        pages.clear();
        State.reset();
        QunApi.counters.clear();
        MemberApi.joinListeners.clear();
        Sections.registerAll();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
        http.createContext("/api/", Server::handleApi);
        http.createContext("/", Server::handleFile);
        http.start();
        log("started on " + baseUrl() + " with " + routes.size() + " routes");
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            log("stopped");
        }
    }

    public static void log(String text) {
        System.out.println("[server] " + text);
    }

    private static void handleApi(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        JSONObject reply = new JSONObject();
        try {
            Api api = routes.get(name);
            if (api == null) {
                throw new ApiError("未知的接口: " + name);
            }
            Object result = api.call(new Req(ex));
            reply.put("success", true);
            reply.put("message", "");
            reply.put("result", result);
        } catch (ApiError e) {
            reply.put("success", false);
            reply.put("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("success", false);
            reply.put("message", "服务器错误");
        }
        log(name + " -> " + (reply.getBooleanValue("success") ? "ok" : reply.getString("message")));
        byte[] bytes = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json; charset=utf-8", bytes);
    }

    private static void handleFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Api page = pages.get(path);
        if (page != null) {
            String html;
            try {
                html = String.valueOf(page.call(new Req(ex)));
            } catch (ApiError e) {
                html = "<html><body><p>" + e.getMessage() + "</p></body></html>";
            }
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = State.files.get(path);
        if (data == null && path.endsWith("_thumbnail")) {
            data = State.files.get(path.substring(0, path.length() - "_thumbnail".length()));
        }
        if (data == null) {
            data = pagePicture(path);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(path), data);
    }

    /**
     * The page pictures of the seeded books (/book/{id}/img/{page or cover}.png_original or .png_thumbnail) and
     * forms (/forms/{id}/{page}.png or {page}@low.png): one placeholder each, pages/book.png or pages/form.png
     * beside the seed file; null for any other path.
     */
    private static byte[] pagePicture(String path) throws IOException {
        Matcher m = Pattern.compile("/book/([^/]+)/img/(\\d{1,9}|cover)\\.png_(original|thumbnail)"
                + "|/forms/([^/]+)/(\\d{1,9})(@low)?\\.png").matcher(path);
        if (!m.matches()) {
            return null;
        }
        boolean form = m.group(4) != null;
        JSONObject book = State.find("books", "id", form ? m.group(4) : m.group(1));
        String page = form ? m.group(5) : m.group(2);
        if (book == null || book.getIntValue("bookType") != (form ? 1 : 0) || !page.equals("cover")
                && (Integer.parseInt(page) < 1 || Integer.parseInt(page) > book.getIntValue("pageCount"))) {
            return null;
        }
        return Files.readAllBytes(Paths.get(System.getProperty("server.seed", State.SEED))
                .resolveSibling(form ? "pages/form.png" : "pages/book.png"));
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.contains(".png")) {
            return "image/png";
        }
        if (p.contains(".jpg") || p.contains(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".html") || !p.contains(".")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
