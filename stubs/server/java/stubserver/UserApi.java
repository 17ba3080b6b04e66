// Stand-in for the app's account server (LOGIN_DOMAIN) and health API: accounts, profiles, records, collections, comments.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.StandInServer.Bad;
import stubserver.StandInServer.Req;
import stubserver.StandInServer.Resp;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.StandInServer.i;
import static stubserver.StandInServer.json;
import static stubserver.StandInServer.m;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.paged;
import static stubserver.StandInServer.s;

/**
 * Account answers carry resultCode/resultMsg ("00000000"/"SUCCESS" on success); health answers
 * carry code/msg (0 on success). userId everywhere is the accountId held in the login token.
 */
final class UserApi {
    private static final String OK = "00000000", SUCCESS = "SUCCESS", FAIL = "99999999";
    private static final long CODE_TTL = 5 * 60_000L, TOKEN_TTL_S = 30 * 86_400L;
    private static final List<String> TYPES = List.of("血压", "血糖", "运动", "睡眠", "心电", "血氧", "脉搏", "智能药盒");
    /** Normal range per reading name, for the advice on the home tiles. */
    private static final Map<String, double[]> RANGES = Map.of(
            "收缩压", new double[]{90, 139}, "舒张压", new double[]{60, 89}, "心率", new double[]{60, 100},
            "脉搏", new double[]{60, 100}, "脉率", new double[]{60, 100}, "呼吸", new double[]{12, 20},
            "血糖", new double[]{3.9, 6.1}, "血氧浓度", new double[]{95, 100}, "睡眠时长", new double[]{360, 600});

    private static final class Account {
        final String id, phone;
        final String passMd5;
        boolean twoFactor = true;

        Account(String id, String phone, String passMd5) {
            this.id = id;
            this.phone = phone;
            this.passMd5 = passMd5;
        }
    }

    private static final class Record {
        final int id;
        final String userId, name;
        final long time;
        final List<Map<String, Object>> items;

        Record(int id, String userId, String name, long time, List<Map<String, Object>> items) {
            this.id = id;
            this.userId = userId;
            this.name = name;
            this.time = time;
            this.items = items;
        }
    }

    private final ContentApi content;
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private final Map<String, Account> byId = new LinkedHashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, sentAtMillis}
    private final Map<String, Map<String, Object>> profiles = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final List<Map<String, Object>> collects = new ArrayList<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final List<Map<String, Object>> problems = new ArrayList<>();
    private int nextAccount = 100001, nextId = 1;

    UserApi(ContentApi content, JsonObject seed) {
        this.content = content;
        random.nextBytes(secret);
        for (JsonElement e : seed.getAsJsonArray("problems"))
            problems.add(m("id", nextId++, "userId", "", "content", e.getAsString(),
                    "updateTime", System.currentTimeMillis(), "readed", "1"));
    }

    void routes(StandInServer srv) {
        srv.route("PUT", "/userself/v1/account", this::register);
        srv.route("GET", "/userself/v1/account/username/unique-validate/([^/]+)", this::isRegistered);
        srv.route("GET", "/userself/v1/verify-code", this::sendCode);
        srv.route("POST", "/user/v1/login/TWO_FACTOR", this::login);
        srv.route("POST", "/userself/v1/account/need-two-factor", this::twoFactor);
        srv.route("GET", "/user/v1/check", this::check);
        srv.route("GET", "/reap/queryAll", this::problems);
        srv.route("POST", "/userOneself/insertInfo", r -> saveProfile(r, true));
        srv.route("POST", "/userOneself/updateInfo", r -> saveProfile(r, false));
        srv.route("POST", "/userOneself/selectInfo", this::profile);
        srv.route("POST", "/insertUserHealth", this::insertHealth);
        srv.route("POST", "/selectHealthItems", this::healthItems);
        srv.route("POST", "/getUserHealth", this::latestHealth);
        srv.route("GET", "/conllect/select", this::collections);
        srv.route("GET", "/conllect/save", this::collect);
        srv.route("GET", "/conllect/cancel", this::uncollect);
        srv.route("GET", "/conllect/selectOne", this::isCollected);
        srv.route("POST", "/getCommentByTopic", this::comments);
        srv.route("POST", "/createComment", this::addComment);
    }

    String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    // ---------------------------------------------------------------- accounts

    private static Map<String, Object> acct(String code, String msg) {
        return m("resultCode", code, "resultMsg", msg);
    }

    private static boolean validPhone(String p) {
        return p.matches("1[0-9]{10}");
    }

    private Resp register(Req r) {
        JsonObject b = r.json();
        String phone = s(b, "username"), pass = s(b, "password");
        Map<String, Object> res;
        if (!validPhone(phone)) res = acct("UASC-00020025", "无效的用户名");
        else if (byPhone.containsKey(phone)) res = acct("UASC-00020001", "用户名已被使用");
        else if (!useCode(phone, s(b, "verifyCode"))) res = acct("UASC-00020004", "验证码错误");
        else if (pass.isEmpty()) res = acct(FAIL, "密码不能为空");
        else {
            Account a = new Account(String.valueOf(nextAccount++), phone,
                    pass.matches("[0-9a-fA-F]{32}") ? pass.toLowerCase() : md5(pass));
            byId.put(a.id, a);
            byPhone.put(phone, a);
            res = acct(OK, SUCCESS);
            res.put("data", token(a));
            return ok(res);
        }
        res.put("data", "");
        return ok(res);
    }

    private Resp isRegistered(Req r) {
        String phone = r.g(1);
        Map<String, Object> res = validPhone(phone) ? acct(OK, SUCCESS) : acct("UASC-00020025", "无效的用户名");
        res.put("data", byPhone.containsKey(phone) ? 1 : 0);
        return ok(res);
    }

    /** Sends (prints) a 6-digit code to the phone named by username, or by accountId. */
    private Resp sendCode(Req r) {
        String phone = r.q("username");
        Account byAccount = byId.get(r.q("accountId"));
        if (phone.isEmpty() && byAccount != null) phone = byAccount.phone;
        if (!validPhone(phone)) return ok(acct("UASC-00020025", "无效的用户名"));
        boolean registered = byPhone.containsKey(phone);
        if (r.q("purpose").equals("REGISTER") && registered) return ok(acct("UASC-00020001", "用户名已被使用"));
        if (!r.q("purpose").equals("REGISTER") && !registered) return ok(acct(FAIL, "账号不存在"));
        issueCode(phone);
        return ok(acct(OK, SUCCESS));
    }

    private void issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("verification code for " + phone + ": " + code);
    }

    private boolean useCode(String phone, String code) {
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_TTL) return false;
        codes.remove(phone);
        return true;
    }

    /**
     * Password, then the second factor while the account has it on: without captcha_token a code
     * is sent and the token stays empty; with the right code the token is given.
     */
    private Resp login(Req r) {
        JsonObject b = r.json();
        String phone = s(b, "username"), pass = s(b, "password"), captcha = s(b, "captcha_token");
        boolean hashed = !b.has("passMd5ed") || b.get("passMd5ed").getAsBoolean();
        Account a = byPhone.get(phone);
        Map<String, Object> res;
        String sendTo = "", token = "";
        if (a == null || !a.passMd5.equals(hashed ? pass.toLowerCase() : md5(pass))) {
            res = acct(FAIL, "用户名或密码错误");
        } else if (a.twoFactor && captcha.isEmpty()) {
            issueCode(phone);
            res = acct(OK, SUCCESS);
            sendTo = phone.substring(0, 3) + "****" + phone.substring(7);
        } else if (a.twoFactor && !useCode(phone, captcha)) {
            res = acct("UASC-00020004", "验证码错误");
        } else {
            res = acct(OK, SUCCESS);
            token = token(a);
        }
        res.put("data", m("sendTo", sendTo, "normal_login_token", token, "username", phone));
        return ok(res);
    }

    private Resp twoFactor(Req r) {
        JsonObject b = r.json();
        Account a = byId.get(s(b, "accountId"));
        if (!b.has("ntfl")) throw new Bad("缺少ntfl");
        if (a == null) return json(404, acct(FAIL, "账号不存在"));
        a.twoFactor = i(b, "ntfl") != 0;
        return ok(acct(OK, SUCCESS));
    }

    private Resp check(Req r) {
        return accountOf(r.q("token")) != null ? ok(acct(OK, SUCCESS)) : json(401, acct(FAIL, "登录已失效"));
    }

    /** header.payload.signature; the payload is URL-safe Base64 JSON {"accountId":"100001",...}. */
    private String token(Account a) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject p = new JsonObject();
        p.addProperty("accountId", a.id);
        p.addProperty("username", a.phone);
        p.addProperty("iat", now);
        p.addProperty("exp", now + TOKEN_TTL_S);
        String signed = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + b64(p.toString());
        return signed + "." + sign(signed);
    }

    private Account accountOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(UTF_8), parts[2].getBytes(UTF_8)))
            return null;
        JsonObject p = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), UTF_8)).getAsJsonObject();
        return p.get("exp").getAsLong() > System.currentTimeMillis() / 1000 ? byId.get(s(p, "accountId")) : null;
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(UTF_8));
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return hex(mac.doFinal(data.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The same digest the app's MD5Utils.MD5Encode sends: lower-case hex. */
    private static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x));
        return b.toString();
    }

    // ---------------------------------------------------------------- common problems

    /** With userId the content is submitted as a new problem; without, problems are listed. */
    private Resp problems(Req r) {
        if (r.has("userId")) {
            if (!byId.containsKey(r.q("userId")))
                return json(404, m("code", -1, "msg", "用户不存在", "data", m("result", "")));
            if (!r.has("content")) throw new Bad("内容不能为空");
            int id = nextId++;
            problems.add(m("id", id, "userId", r.q("userId"), "content", r.q("content"),
                    "updateTime", System.currentTimeMillis(), "readed", "0"));
            return ok(m("code", 0, "msg", "提交成功", "data", m("result", String.valueOf(id))));
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : problems) if (((String) p.get("content")).contains(r.q("content"))) rows.add(p);
        return ok(paged(rows, r.qi("page", 1), r.qi("rows", 10), "获取成功"));
    }

    // ---------------------------------------------------------------- profiles

    private static final String[] TEXT_FIELDS = {"userName", "sex", "idCard", "cover", "height", "weight", "allergy",
            "medicalHistory", "fetationStatus", "kidney", "liver"};

    private Resp saveProfile(Req r, boolean insert) {
        String uid = r.q("userId");
        if (!byId.containsKey(uid)) return json(404, m("code", -1, "msg", "用户不存在", "data", 0));
        Map<String, Object> p = profiles.get(uid);
        if (insert && p != null) return ok(m("code", -1, "msg", "用户信息已存在", "data", 0));
        if (!insert && p == null) return json(404, m("code", -1, "msg", "用户信息不存在", "data", 0));
        long phone = r.ql("mobilePhone", Long.parseLong(byId.get(uid).phone)), born = r.ql("bornDate", 0);
        if (insert) {
            p = new HashMap<>();
            for (String f : TEXT_FIELDS) p.put(f, "");
            p.put("mobilePhone", phone);
            p.put("bornDate", born);
        }
        for (String f : TEXT_FIELDS) if (r.query.containsKey(f)) p.put(f, r.q(f));
        if (r.has("mobilePhone")) p.put("mobilePhone", phone);
        if (r.has("bornDate")) p.put("bornDate", born);
        profiles.put(uid, p);
        return ok(m("code", 0, "msg", insert ? "添加成功" : "更新成功", "data", 1));
    }

    private Resp profile(Req r) {
        String uid = r.q("userId");
        Map<String, Object> p = profiles.get(uid);
        if (p == null) return json(404, m("code", -1, "msg", "查询失败", "data", List.of()));
        long born = (Long) p.get("bornDate");
        int age = born <= 0 ? 0 : Period.between(LocalDate.ofInstant(Instant.ofEpochMilli(born), ZoneId.systemDefault()),
                LocalDate.now()).getYears();
        Map<String, Object> d = m("fetationStatus", p.get("fetationStatus"), "liver", p.get("liver"),
                "idCard", p.get("idCard"), "sex", p.get("sex"), "weight", p.get("weight"), "allergy", p.get("allergy"),
                "bornDate", born, "userName", p.get("userName"), "userId", uid, "cover", p.get("cover"),
                "kidney", p.get("kidney"), "mobilePhone", p.get("mobilePhone"), "medicalHistory", p.get("medicalHistory"),
                "age", Math.max(age, 0), "height", p.get("height"));
        return ok(m("code", 0, "msg", "获取成功", "data", List.of(d)));
    }

    // ---------------------------------------------------------------- health records

    private Resp insertHealth(Req r) {
        JsonObject b = r.json();
        String uid = s(b, "userId"), name = s(b, "name");
        if (!byId.containsKey(uid)) return json(404, m("code", -1, "msg", "用户不存在", "data", 0));
        if (!TYPES.contains(name)) throw new Bad("未知的健康数据类型");
        List<Map<String, Object>> items = new ArrayList<>();
        if (b.has("items"))
            for (JsonElement e : b.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                if (s(it, "name").isEmpty()) throw new Bad("数据项缺少名称");
                items.add(m("name", s(it, "name"), "units", s(it, "units"), "value", s(it, "value")));
            }
        if (items.isEmpty()) throw new Bad("没有数据项");
        long time = b.has("queryTime") && b.get("queryTime").getAsLong() > 0 ? b.get("queryTime").getAsLong() : System.currentTimeMillis();
        Record rec = new Record(nextId++, uid, name, time, items);
        records.add(rec);
        return ok(m("code", 0, "msg", "添加成功", "data", rec.id));
    }

    /** Latest record of each type, for the home tiles, with advice drawn from its readings. */
    private Resp latestHealth(Req r) {
        List<Object> data = new ArrayList<>();
        for (String type : TYPES) {
            Record last = null;
            for (Record rec : records)
                if (rec.userId.equals(r.q("userId")) && rec.name.equals(type) && (last == null || rec.time >= last.time)) last = rec;
            if (last != null)
                data.add(m("advice", advice(last), "items", last.items, "name", last.name, "time", fmt(last.time)));
        }
        return ok(m("code", 0, "count", data.size(), "currentPage", 1, "data", data,
                "msg", data.isEmpty() ? "暂无数据" : "获取成功", "pages", 1, "time", System.currentTimeMillis()));
    }

    /**
     * Records of one type (items) for the last `dates` days; page `pages` of `rows` counts from the
     * newest, and each page is given oldest first so a chart reads left to right.
     */
    private Resp healthItems(Req r) {
        long since = System.currentTimeMillis() - r.ql("dates", 30) * 86_400_000L;
        List<Record> hits = new ArrayList<>();
        for (Record rec : records)
            if (rec.userId.equals(r.q("userId")) && (!r.has("items") || rec.name.equals(r.q("items"))) && rec.time >= since)
                hits.add(rec);
        hits.sort((x, y) -> Long.compare(y.time, x.time));
        List<Object> rows = new ArrayList<>();
        for (Record rec : hits) rows.add(m("items", rec.items, "name", rec.name, "time", fmt(rec.time)));
        Map<String, Object> res = paged(rows, r.qi("pages", 1), r.qi("rows", 30), rows.isEmpty() ? "暂无数据" : "获取成功");
        Collections.reverse((List<?>) res.get("data"));
        return ok(res);
    }

    private static List<String> advice(Record rec) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> it : rec.items) {
            double[] range = RANGES.get((String) it.get("name"));
            if (range == null) continue;
            double v;
            try {
                v = Double.parseDouble((String) it.get("value"));
            } catch (NumberFormatException e) {
                continue;
            }
            if (v < range[0]) out.add(it.get("name") + "偏低，请注意休息并及时复测");
            else if (v > range[1]) out.add(it.get("name") + "偏高，请注意饮食和作息，必要时就医");
        }
        if (out.isEmpty()) out.add("各项指标在正常范围内，请继续保持");
        return out;
    }

    private static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---------------------------------------------------------------- collections

    private Map<String, Object> collected(String uid, String contentProper, String conArgsId) {
        for (Map<String, Object> c : collects)
            if (c.get("userId").equals(uid) && c.get("contentProper").equals(contentProper) && c.get("conArgsId").equals(conArgsId))
                return c;
        return null;
    }

    private Resp collect(Req r) {
        String uid = r.q("userId");
        if (!byId.containsKey(uid)) return json(404, m("code", -1, "data", "", "msg", "用户不存在"));
        JsonObject item = content.find(r.q("contentProper"), r.q("conArgsId"));
        if (item == null) return json(404, m("code", -1, "data", "", "msg", "内容不存在"));
        Map<String, Object> old = collected(uid, r.q("contentProper"), r.q("conArgsId"));
        if (old != null) return json(409, m("code", -1, "data", String.valueOf(old.get("collectId")), "msg", "已收藏"));
        int id = nextId++;
        collects.add(0, m("collectId", id, "userId", uid, "contentProper", r.q("contentProper"),
                "conName", or(r.q("conName"), s(item, "name")), "cpId", content.cpId, "conId", i(item, "conId"),
                "conArgsId", r.q("conArgsId"), "conImg", or(r.q("conImg"), s(item, "img")),
                "cataName", or(r.q("cataName"), content.catalogName(item)), "updateTime", System.currentTimeMillis(),
                "status", 0, "smart", r.q("smart")));
        return ok(m("code", 0, "data", String.valueOf(id), "msg", "收藏成功"));
    }

    private static String or(String given, String fallback) {
        return given.isEmpty() || given.equals("null") ? fallback : given;
    }

    private Resp uncollect(Req r) {
        Map<String, Object> c = collected(r.q("userId"), r.q("contentProper"), r.q("conArgsId"));
        if (c == null) return json(404, m("code", -1, "data", 0, "msg", "未收藏该内容"));
        collects.remove(c);
        return ok(m("code", 0, "data", 1, "msg", "取消收藏成功"));
    }

    /** status 0 = collected, 1 = not collected (the app treats 0 as collected). */
    private Resp isCollected(Req r) {
        boolean yes = collected(r.q("userId"), r.q("contentProper"), r.q("conArgsId")) != null;
        return ok(m("code", 0, "data", m("msg", yes ? "已收藏" : "未收藏", "status", yes ? 0 : 1), "msg", "查询成功"));
    }

    private Resp collections(Req r) {
        // "" and "0" ask for every kind; the list names single videos (11) and series (0) "video"
        String kind = r.has("contentProper") ? r.q("contentProper") : "";
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : collects)
            if (c.get("userId").equals(r.q("userId")) && (kind.isEmpty() || kind.equals("0") || c.get("contentProper").equals(kind))) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                if (row.get("contentProper").equals("11") || row.get("contentProper").equals("0")) row.put("contentProper", "video");
                rows.add(row);
            }
        return ok(paged(rows, r.qi("page", 1), r.qi("rows", 10), rows.isEmpty() ? "暂无收藏" : "查询成功"));
    }

    // ---------------------------------------------------------------- comments

    private Resp addComment(Req r) {
        String uid = r.q("from_uid");
        if (!byId.containsKey(uid)) return json(404, m("code", -1, "data", 0, "msg", "用户不存在"));
        if (!r.has("content")) throw new Bad("评论内容不能为空");
        if (content.find(r.q("topic_type"), r.q("topic_id")) == null) return json(404, m("code", -1, "data", 0, "msg", "内容不存在"));
        int id = nextId++;
        comments.add(0, m("audit", "1", "content", r.q("content"), "from_uid", uid, "grade", r.q("grade"), "id", id,
                "topic_id", r.qi("topic_id", 0), "topic_type", r.q("topic_type"), "update_time", System.currentTimeMillis()));
        return ok(m("code", 0, "data", id, "msg", "评论成功"));
    }

    /** Newest first; the nickname and avatar follow the author's current profile. */
    private Resp comments(Req r) {
        int topic = r.qi("topicId", 0);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            if (!c.get("topic_id").equals(topic) || !c.get("topic_type").equals(r.q("topicType"))) continue;
            String uid = (String) c.get("from_uid");
            Map<String, Object> p = profiles.get(uid);
            String phone = byId.get(uid).phone;
            String nick = p != null && !((String) p.get("userName")).isEmpty() ? (String) p.get("userName")
                    : phone.substring(0, 3) + "****" + phone.substring(7);
            rows.add(m("audit", c.get("audit"), "content", c.get("content"), "cover", "img/avatar" + uid + ".png",
                    "from_uid", uid, "grade", c.get("grade"), "nickname", nick, "id", c.get("id"),
                    "topic_id", c.get("topic_id"), "topic_type", c.get("topic_type"), "update_time", c.get("update_time")));
        }
        return ok(paged(rows, r.qi("pageNow", 1), r.qi("pageTotal", 10), rows.isEmpty() ? "暂无评论" : "获取成功"));
    }
}
