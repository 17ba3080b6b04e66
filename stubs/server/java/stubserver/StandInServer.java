// Stand-in for the app's servers (content, account and health API) on one local port; not the real services.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the content server, the account server and the health API on one port. Each request is
 * matched against a route table by method and path; the query, path and body decide the answer.
 */
public final class StandInServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Resp handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final ContentApi content;
    private final UserApi users;

    private StandInServer(HttpServer http) throws IOException {
        this.http = http;
        JsonObject seed;
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the classpath");
            seed = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        }
        content = new ContentApi(seed);
        users = new UserApi(content, seed);
        content.routes(this);
        users.routes(this);
        route("GET", "/img/([A-Za-z0-9_-]+)\\.png", this::image);
        route("GET", "/video/([0-9]+(?:_[0-9]+)?)\\.mp4", this::video);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static StandInServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StandInServer s = new StandInServer(http);
        http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String lastCode(String phone) {
        synchronized (this) {
            return users.lastCode(phone);
        }
    }

    public static void main(String[] a) throws IOException {
        StandInServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("stand-in server listening on " + s.baseUrl());
    }

    void route(String method, String pathRegex, Handler h) {
        routes.add(new Route(method, Pattern.compile(pathRegex), h));
    }

    // ---------------------------------------------------------------- plumbing

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            // From the raw target: a doubled slash ("//rest/...", as getPageSpeed's URL has) is not an authority here.
            String target = ex.getRequestURI().toString().replaceFirst("^(?i)https?://[^/]*", "").replaceFirst("#.*", "");
            int qm = target.indexOf('?');
            String path = URI.create((qm < 0 ? target : target.substring(0, qm)).replaceAll("/{2,}", "/")).getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null && host.matches("[A-Za-z0-9.:\\[\\]-]+") ? host : "127.0.0.1:" + port());
            Req r = new Req(ex.getRequestMethod(), path, query(qm < 0 ? null : target.substring(qm + 1)),
                    new String(ex.getRequestBody().readAllBytes(), UTF_8), base);
            synchronized (this) {
                resp = dispatch(r);
            }
        } catch (Bad e) {
            resp = json(400, m("code", -1, "msg", e.getMessage(), "resultCode", "99999999", "resultMsg", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            resp = json(500, m("code", -1, "msg", "服务器内部错误", "resultCode", "99999999", "resultMsg", "服务器内部错误"));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + resp.status);
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.bytes.length == 0 ? -1 : resp.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.bytes);
        }
        ex.close();
    }

    private Resp dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            r.m = m;
            try {
                return route.handler.handle(r);
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
                throw new Bad("请求参数格式错误");
            }
        }
        return pathKnown ? json(405, m("code", -1, "msg", "不支持的请求方法"))
                : json(404, m("code", -1, "msg", "接口不存在"));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        try {
            for (String part : raw.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), UTF_8);
                q.put(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), UTF_8));
            }
        } catch (IllegalArgumentException e) {
            throw new Bad("查询参数编码错误");
        }
        return q;
    }

    /** A solid-colour PNG whose colour follows from its name, so each picture is told apart. */
    private Resp image(Req r) throws IOException {
        String name = r.g(1);
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f).getRGB();
            for (int y = 0; y < img.getHeight(); y++)
                for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(name, png);
        }
        return new Resp(200, "image/png", png);
    }

    /** Stream bytes for a seeded video or episode; nothing decodes them. */
    private Resp video(Req r) {
        String name = r.g(1);
        if (!content.hasStream(name)) return json(404, m("code", -1, "msg", "视频不存在"));
        byte[] tag = ("stand-in video " + name).getBytes(UTF_8);
        byte[] bytes = new byte[16 + tag.length];
        bytes[3] = 16; // an MP4 'ftyp' box header, then the tag
        System.arraycopy("ftypisom".getBytes(UTF_8), 0, bytes, 4, 8);
        System.arraycopy(tag, 0, bytes, 16, tag.length);
        return new Resp(200, "video/mp4", bytes);
    }

    // ---------------------------------------------------------------- helpers shared by the APIs

    static final class Req {
        final String method, path, body, base;
        final Map<String, String> query;
        Matcher m;

        Req(String method, String path, Map<String, String> query, String body, String base) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.base = base;
        }

        String q(String k) {
            String v = query.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return !q(k).isEmpty();
        }

        int qi(String k, int def) {
            return (int) ql(k, def);
        }

        long ql(String k, long def) {
            if (!has(k)) return def;
            try {
                return Long.parseLong(q(k));
            } catch (NumberFormatException e) {
                throw new Bad(k + " 必须是整数");
            }
        }

        String g(int i) {
            return m.group(i);
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (JsonParseException ignored) {
                // answered below
            }
            throw new Bad("请求体必须是JSON对象");
        }
    }

    static final class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Bad(String msg) {
            super(msg);
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] bytes;

        Resp(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static Resp json(int status, Object body) {
        return new Resp(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
    }

    static Resp ok(Object body) {
        return json(200, body);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** One page of rows (1-based page) with the paging fields the list beans share. */
    static Map<String, Object> paged(List<?> all, int page, int size, String msg) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        return m("code", 0, "msg", msg, "count", all.size(), "currentPage", page,
                "pages", (all.size() + size - 1) / size, "time", System.currentTimeMillis(),
                "data", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
