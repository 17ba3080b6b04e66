// Stand-in for the app's content server (CONTENT_DOMAIN): start-up addresses, columns, articles, videos, search.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StandInServer.Req;
import stubserver.StandInServer.Resp;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.StandInServer.i;
import static stubserver.StandInServer.json;
import static stubserver.StandInServer.m;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.paged;
import static stubserver.StandInServer.s;

/**
 * Content kinds follow the app: "12" article, "11" single video, "0" video series. An item is
 * addressed by its kind, its catalogConId (conId) and its conArgsId, as the lists hand them out.
 */
final class ContentApi {
    private static final class Word {
        final int id;
        final String name;
        final boolean seeded;
        int count;
        long time = System.currentTimeMillis();

        Word(int id, String name, int count, boolean seeded) {
            this.id = id;
            this.name = name;
            this.count = count;
            this.seeded = seeded;
        }
    }

    private final String org;
    final int cpId;
    private final List<JsonObject> index = new ArrayList<>();
    private final List<JsonObject> catalogs = new ArrayList<>();
    private final List<JsonObject> items = new ArrayList<>();
    private final Map<JsonObject, Integer> orderNum = new HashMap<>();
    private final List<Word> words = new ArrayList<>();
    private final Random random = new Random();

    ContentApi(JsonObject seed) {
        org = s(seed, "publishOrg");
        cpId = i(seed, "cpId");
        for (JsonElement e : seed.getAsJsonArray("index")) index.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("catalogs")) catalogs.add(e.getAsJsonObject());
        Map<String, Integer> perCatalog = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            items.add(it);
            orderNum.put(it, perCatalog.merge(s(it, "catalogId"), 1, Integer::sum));
        }
        for (JsonElement e : seed.getAsJsonArray("hotWords")) {
            JsonObject w = e.getAsJsonObject();
            words.add(new Word(words.size() + 1, s(w, "name"), i(w, "count"), true));
        }
    }

    void routes(StandInServer srv) {
        srv.route("GET", "/rest/2\\.0/init/ip/?", this::baseUrl);
        srv.route("GET", "/rest/2\\.0/home/index", this::recommend);
        srv.route("GET", "/rest/2\\.0/home/catalog/([^/]+)", this::catalog);
        srv.route("GET", "/rest/2\\.0/search", this::search);
        srv.route("GET", "/rest/2\\.0/detail/([^/]+)/([^/]+)/([^/]+)", this::detail);
        srv.route("GET", "/rest/2\\.0/home/random", this::random);
        srv.route("GET", "/health/search/selectHotAll", this::hotWords);
        srv.route("GET", "/news/([0-9]+)\\.html", this::newsPage);
    }

    // ---------------------------------------------------------------- lookups used by UserApi too

    JsonObject find(String contentProper, String conArgsId) {
        for (JsonObject it : items)
            if (s(it, "contentProper").equals(contentProper) && s(it, "id").equals(conArgsId)) return it;
        return null;
    }

    String catalogName(JsonObject item) {
        JsonObject c = catalogOf(s(item, "catalogId"));
        return c == null ? "" : s(c, "name");
    }

    boolean hasStream(String name) {
        Matcher mt = Pattern.compile("([0-9]+)(?:_([0-9]+))?").matcher(name);
        if (!mt.matches()) return false;
        if (mt.group(2) == null) return find("11", mt.group(1)) != null;
        JsonObject series = find("0", mt.group(1));
        int n = Integer.parseInt(mt.group(2));
        return series != null && n >= 1 && n <= series.getAsJsonArray("chapters").size();
    }

    private JsonObject catalogOf(String id) {
        for (JsonObject c : catalogs) if (s(c, "id").equals(id)) return c;
        return null;
    }

    // ---------------------------------------------------------------- endpoints

    /** The "health" and "image" addresses are this server itself, as the client reached it. */
    private Resp baseUrl(Req r) {
        List<Object> data = List.of(
                m("id", 1, "ipAderss", r.base, "ipName", "健康数据服务", "keyCode", "health"),
                m("id", 2, "ipAderss", r.base, "ipName", "图片服务", "keyCode", "image"));
        return ok(m("code", 0, "count", data.size(), "data", data, "msg", "获取成功", "time", System.currentTimeMillis()));
    }

    private Resp recommend(Req r) {
        List<Object> data = new ArrayList<>();
        for (JsonObject e : index) {
            if (!s(e, "keyCode").equals(r.q("keyCode"))) continue;
            JsonObject pushed = find(s(e, "contentProper"), s(e, "conArgsId"));
            data.add(m("boxId", s(e, "keyCode"), "boxName", "首页推荐", "conArgsId", s(e, "conArgsId"),
                    "contentProper", s(e, "contentProper"), "cpId", String.valueOf(cpId), "expand", "",
                    "imgBlur", s(e, "img"), "imgFocus", s(e, "img"),
                    "indexAttr", s(e, "linkUrl").isEmpty() ? "content" : "catalog", "indexDesc", s(e, "indexDesc"),
                    "indexId", i(e, "indexId"), "indexKey", s(e, "indexKey"), "indexName", s(e, "indexName"),
                    "linkUrl", s(e, "linkUrl"), "orderNum", data.size() + 1,
                    "pushConId", pushed == null ? 0 : i(pushed, "conId"), "tjurl", ""));
        }
        return ok(m("code", 0, "count", data.size(), "data", data, "msg", data.isEmpty() ? "暂无数据" : "获取成功",
                "time", System.currentTimeMillis()));
    }

    /** The columns under a catalog. */
    private Resp catalog(Req r) {
        String id = r.g(1);
        if (catalogOf(id) == null)
            return json(404, m("code", -1, "count", 0, "data", List.of(), "msg", "栏目不存在", "time", System.currentTimeMillis()));
        List<Object> data = new ArrayList<>();
        for (JsonObject c : catalogs) {
            if (!s(c, "pId").equals(id)) continue;
            data.add(m("dataApiUrl", "rest/2.0/search?catalogId=" + s(c, "id"), "dataSource", "seed", "id", i(c, "id"),
                    "imgBlur", s(c, "img"), "imgEnter", s(c, "img"), "imgFocus", s(c, "img"), "introd", s(c, "introd"),
                    "name", s(c, "name"), "orderNum", data.size() + 1, "pId", i(c, "pId"), "tjurl", ""));
        }
        return ok(m("code", 0, "count", data.size(), "data", data, "msg", "获取成功", "time", System.currentTimeMillis()));
    }

    /** By catalogId (the catalog and its columns) or by name (conName); each new name search counts as a hot word. */
    private Resp search(Req r) {
        int page = r.qi("page", 1), size = r.qi("pageCount", 10);
        List<Object> rows = new ArrayList<>();
        if (r.has("catalogId")) {
            String cid = r.q("catalogId");
            if (catalogOf(cid) == null) {
                Map<String, Object> empty = paged(rows, page, size, "栏目不存在");
                empty.put("code", -1);
                return json(404, empty);
            }
            for (JsonObject it : items) {
                JsonObject c = catalogOf(s(it, "catalogId"));
                if (c != null && (s(c, "id").equals(cid) || s(c, "pId").equals(cid))) rows.add(row(it));
            }
        } else {
            String kw = r.q("conName");
            for (JsonObject it : items)
                if (s(it, "name").toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT))) rows.add(row(it));
            if (!kw.isEmpty() && page == 1) bump(kw);
        }
        return ok(paged(rows, page, size, rows.isEmpty() ? "暂无数据" : "获取成功"));
    }

    private void bump(String kw) {
        for (Word w : words) {
            if (w.name.equals(kw)) {
                w.count++;
                w.time = System.currentTimeMillis();
                return;
            }
        }
        words.add(new Word(words.size() + 1, kw, 1, false));
    }

    private Map<String, Object> row(JsonObject it) {
        return m("author", s(it, "author"), "catalogConId", i(it, "conId"), "catalogId", i(it, "catalogId"),
                "catalogName", catalogName(it), "conArgsId", s(it, "id"), "conImg", s(it, "img"),
                "conName", s(it, "name"), "conTitle", s(it, "name"), "contentProper", s(it, "contentProper"),
                "cpId", cpId, "firstLetter", s(it, "letter"), "introd", s(it, "introd"), "isFree", "1",
                "isNormal", "1", "orderNum", orderNum.get(it), "tjurl", "");
    }

    private Resp detail(Req r) {
        String kind = r.g(1);
        JsonObject it = find(kind, r.g(3));
        long now = System.currentTimeMillis();
        if (it == null || !s(it, "conId").equals(r.g(2)))
            return json(404, m("code", -1, "count", 0, "data", List.of(), "msg", "内容不存在", "time", now));
        String base = r.base + "/video/";
        Object data;
        if (kind.equals("12")) {
            data = m("author", s(it, "author"), "newsContent", String.join("\n", paragraphs(it)), "newsHtml", html(it),
                    "newsId", i(it, "id"), "newsImg", s(it, "img"), "newsOutline", s(it, "introd"),
                    "newsUrl", "news/" + s(it, "id") + ".html", "publishOrg", org, "publishTime", published(it),
                    "subTitle", catalogName(it), "title", s(it, "name"), "titleFirstLetter", s(it, "letter"));
        } else if (kind.equals("11")) {
            String url = base + s(it, "id") + ".mp4";
            data = m("author", s(it, "author"), "catalogConName", catalogName(it), "conDetailImg", s(it, "img"),
                    "conImg", s(it, "img"), "conName", s(it, "name"), "conSingleId", i(it, "id"), "contentProper", kind,
                    "cpId", cpId, "firstLetter", s(it, "letter"), "introd", s(it, "introd"), "isComment", "1",
                    "isFree", "1", "nikeName", s(it, "author"), "rtspBd", url, "rtspDvb", url, "rtspHh5", url,
                    "rtspMob", url, "rtspOtt", url);
        } else {
            List<Object> chapts = new ArrayList<>();
            List<String> names = paragraphsOf(it, "chapters");
            for (int n = 1; n <= names.size(); n++) {
                String url = base + s(it, "id") + "_" + n + ".mp4";
                chapts.add(m("argsChapterId", i(it, "id") * 100 + n, "chaptName", names.get(n - 1),
                        "nikeName", s(it, "author"), "orderCode", n, "orderNum", n, "rtspBd", url, "rtspDvb", url,
                        "rtspHh5", url, "rtspMob", url, "rtspOtt", url));
            }
            data = m("argsChaptFreeId", String.valueOf(i(it, "id") * 100 + 1), "argsSize", String.valueOf(names.size()),
                    "catalogConName", catalogName(it), "chapts", chapts, "conArgsId", i(it, "id"),
                    "conDetailImg", s(it, "img"), "conImg", s(it, "img"), "conName", s(it, "name"),
                    "contentProper", kind, "cpId", cpId, "firstLetter", s(it, "letter"), "headArt", s(it, "img"),
                    "introduce", s(it, "introd"), "isComment", "1", "isFree", "1", "nikeName", s(it, "author"),
                    "publishOrg", org, "type", kind, "typeName", "专题");
        }
        return ok(m("code", 0, "count", 1, "data", List.of(data), "msg", "获取成功", "time", now));
    }

    /** count random items of one kind, for the "recommended" strips. */
    private Resp random(Req r) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject it : items)
            if (!r.has("contentProper") || s(it, "contentProper").equals(r.q("contentProper"))) pool.add(it);
        Collections.shuffle(pool, random);
        List<Object> data = new ArrayList<>();
        for (JsonObject it : pool.subList(0, Math.max(0, Math.min(r.qi("count", 5), pool.size()))))
            data.add(m("catalogConId", i(it, "conId"), "catalogId", i(it, "catalogId"), "catalogName", catalogName(it),
                    "conArgsId", s(it, "id"), "conImg", s(it, "img"), "conName", s(it, "name"),
                    "contentProper", s(it, "contentProper"), "cpId", cpId, "id", i(it, "conId"), "tjurl", ""));
        return ok(m("code", 0, "count", data.size(), "data", data, "msg", data.isEmpty() ? "暂无数据" : "获取成功",
                "time", System.currentTimeMillis()));
    }

    /** Hot words, most searched first. */
    private Resp hotWords(Req r) {
        List<Word> sorted = new ArrayList<>(words);
        sorted.sort(Comparator.comparingInt((Word w) -> -w.count).thenComparingInt(w -> w.id));
        List<Object> rows = new ArrayList<>();
        for (Word w : sorted)
            rows.add(m("munOrder", w.count, "updateTime", w.time, "wordId", w.id, "wordName", w.name,
                    "wordType", w.seeded ? "seed" : "search"));
        return ok(paged(rows, r.qi("page", 1), r.qi("rows", 10), "获取成功"));
    }

    /** The page an article's share link (newsUrl) points at. */
    private Resp newsPage(Req r) {
        JsonObject it = find("12", r.g(1));
        if (it == null) return json(404, m("code", -1, "msg", "内容不存在"));
        return new Resp(200, "text/html; charset=utf-8", html(it).getBytes(UTF_8));
    }

    // ---------------------------------------------------------------- article text

    private List<String> paragraphs(JsonObject it) {
        return paragraphsOf(it, "body");
    }

    private static List<String> paragraphsOf(JsonObject it, String key) {
        List<String> out = new ArrayList<>();
        if (it.has(key)) for (JsonElement e : it.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    private long published(JsonObject it) {
        return LocalDate.parse(s(it, "date")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private String html(JsonObject it) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>")
                .append(esc(s(it, "name"))).append("</title></head><body><h2>").append(esc(s(it, "name")))
                .append("</h2><p>").append(esc(s(it, "author") + " · " + org + " · " + s(it, "date"))).append("</p>");
        for (String p : paragraphs(it)) b.append("<p>").append(esc(p)).append("</p>");
        return b.append("</body></html>").toString();
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
