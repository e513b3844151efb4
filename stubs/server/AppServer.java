// Stand-in for the app's server: the /xgtv.php/v2/... API the app calls, a parse API, pictures, media
// playlists, the upgrade apk and the advert detail page, on 127.0.0.1 over catalogue.json. Every answer
// is computed from the request and the catalogue; heat, users, used activation codes and tokens change
// in memory. Paths in the catalogue are answered prefixed with this server's base URL.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the app's API from the parsed catalogue. Heat bumps, new users, used codes and tokens
 * change only memory, so they last until stop, and each start re-reads catalogue.json.
 */
public final class AppServer {
    private static final String API = "/xgtv.php/v2/";
    private static final int PAGE = 30;
    /**
     * Uses find(), not matches(), so any prefix before /share is accepted. Group 1 is a vod id and
     * group 2 an episode number: ".../share/12/3.html" leads to /media/12/3.m3u8.
     */
    private static final Pattern SHARE = Pattern.compile("/share/(\\d+)/(\\d+)\\.html$");
    private static final Pattern MEDIA = Pattern.compile("^/media/(\\d+)/(\\d+)\\.(m3u8|vtt)$");
    private static final Pattern PIC = Pattern.compile("^/pic/[\\w-]+\\.png$");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final JsonObject catalogue;
    /**
     * Maps a token to the live user object in the catalogue. Tokens never expire, and stop()
     * forgets them all.
     */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();

    private AppServer(HttpServer http, JsonObject catalogue) {
        this.http = http;
        this.catalogue = catalogue;
    }

    /** Starts on 127.0.0.1:port (0: a free port) with a fresh copy of the catalogue. */
    public static AppServer start(int port) {
        // A missing catalogue.json gives a null stream, and the reader then throws
        // NullPointerException, not UncheckedIOException.
        try (Reader in = new InputStreamReader(AppServer.class.getResourceAsStream("catalogue.json"), UTF_8)) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            AppServer server = new AppServer(http, JsonParser.parseReader(in).getAsJsonObject());
            // No executor is set, so exchanges are handled one at a time on the server's own
            // thread. The plain HashMap and HashSet fields rely on that.
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(Integer.parseInt(args[0])).baseUrl());
        // Joining its own thread never returns, which keeps main from returning while the server
        // runs.
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = params(ex);
        Matcher media = MEDIA.matcher(path);
        // Must be tested before the general API prefix, which it also starts with, because it
        // answers HTML rather than JSON.
        if (path.equals(API + "advert_detail_view")) {
            JsonObject ad = find("adverts", "id", num(q.get("id")));
            if (ad == null) send(ex, 404, "text/plain", "no such advert");
            else send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + str(ad, "name")
                    + "</title></head><body><h1>" + str(ad, "name") + "</h1><img src=\"" + abs(str(ad, "content"))
                    + "\"><p>" + str(ad, "detail") + "</p></body></html>");
        } else if (path.startsWith(API)) {
            // The token comes from a header named "token". An unknown or absent token means an
            // anonymous request.
            JsonObject answer = api(path.substring(API.length()), q, ex.getRequestHeaders().getFirst("token"));
            if (answer == null) send(ex, 404, "text/plain", "no such endpoint");
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer));
        } else if (path.equals("/parse")) {
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(parse(q.get("url"))));
        } else if (media.matches() && find("videos", "vod_id", num(media.group(1))) != null) {
            String name = str(find("videos", "vod_id", num(media.group(1))), "vod_name") + " " + media.group(2);
            if (media.group(3).equals("m3u8")) send(ex, 200, "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0," + name + "\n" + media.group(2) + "-0.ts\n#EXT-X-ENDLIST\n");
            else send(ex, 200, "text/vtt", "WEBVTT\n\n00:00:00.000 --> 00:00:05.000\n" + name + "\n");
        } else if (PIC.matcher(path).matches()) {
            send(ex, 200, "image/png", png(path));
        } else if (downloads().contains(path)) {
            send(ex, 200, "application/vnd.android.package-archive", apk(path));
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    private JsonObject api(String name, Map<String, String> q, String token) {
        JsonObject user = token == null ? null : tokens.get(token);
        switch (name) {
            case "actuator_info": {
                JsonObject status = new JsonObject();
                status.addProperty("status", "UP");
                status.addProperty("videos", catalogue.getAsJsonArray("videos").size());
                return ok(status);
            }
            case "version": {
                String type = q.getOrDefault("type", "android");
                JsonObject v = catalogue.getAsJsonObject("versions").getAsJsonObject(type);
                if (v == null) return fail(0, "没有 " + type + " 的版本");
                // The copy matters: rewriting the catalogue's own download_url to an absolute URL
                // would stop downloads() from matching the request path.
                v = v.deepCopy();
                v.addProperty("download_url", abs(str(v, "download_url")));
                return ok(v);
            }
            case "app_config": {
                // Copied for the same reason as in version: downloads() reads app_config's
                // download_url as a relative path.
                JsonObject c = catalogue.getAsJsonObject("app_config").deepCopy();
                JsonObject img = c.getAsJsonObject("img_config"), app = c.getAsJsonObject("app_config");
                img.addProperty("splash_img", abs(str(img, "splash_img")));
                app.addProperty("download_url", abs(str(app, "download_url")));
                return ok(c);
            }
            case "nav":
                return ok(catalogue.getAsJsonArray("types"));
            case "video": {
                // A missing or non-numeric type_id becomes -1.
                int type = num(q.get("type_id"));
                if (find("types", "type_id", type) == null) return fail(0, "分类不存在");
                return page(videos(v -> num(v, "type_id") == type), q);
            }
            case "index_video": {
                JsonArray rows = new JsonArray();
                for (JsonElement t : catalogue.getAsJsonArray("types")) {
                    // Copied so that vod_list is never added to the catalogue's types, which nav
                    // returns as they are.
                    JsonObject row = t.getAsJsonObject().deepCopy();
                    List<JsonObject> top = videos(v -> num(v, "type_id") == num(row, "type_id"));
                    top.sort(BY_HEAT);
                    row.add("vod_list", summaries(top.subList(0, Math.min(10, top.size()))));
                    rows.add(row);
                }
                return ok(rows);
            }
            case "advert": {
                JsonArray ads = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("adverts")) {
                    JsonObject ad = e.getAsJsonObject();
                    // Without a position parameter this compares against -1. An advert lacking
                    // "position" makes num() throw.
                    if (num(ad, "position") != num(q.get("position"))) continue;
                    JsonObject a = new JsonObject();
                    for (String f : new String[]{"id", "name", "req_type", "req_content", "time", "skip_time"}) a.add(f, ad.get(f));
                    a.addProperty("content", abs(str(ad, "content")));
                    // Only req_type 7 has its req_content rewritten as a URL.
                    if (num(ad, "req_type") == 7) a.addProperty("req_content", abs(str(ad, "req_content")));
                    ads.add(a);
                }
                return ok(ads);
            }
            case "search_hot": {
                List<String> keys = new ArrayList<>();
                catalogue.getAsJsonArray("hot_keys").forEach(k -> keys.add(k.getAsString()));
                JsonObject hot = new JsonObject();
                hot.addProperty("keys", String.join(",", keys));
                return ok(hot);
            }
            case "search_key":
            case "search_en": {
                // Both the query and vod_name are lowercased. vod_en is compared as stored.
                String text = q.getOrDefault("text", "").trim().toLowerCase();
                if (text.isEmpty()) return fail(0, "请输入关键词");
                // search_key matches names; search_en also the pinyin name (vod_en)
                boolean en = name.equals("search_en");
                return page(videos(v -> str(v, "vod_name").toLowerCase().contains(text)
                        || en && str(v, "vod_en").contains(text)), q);
            }
            case "video_detail": {
                JsonObject v = find("videos", "vod_id", num(q.get("id")));
                return v == null ? fail(0, "视频不存在") : ok(detail(v, user));
            }
            case "video_prefer": {
                int id = num(q.get("vid"));
                JsonObject v = find("videos", "vod_id", id);
                // An unknown vid falls back to the tid parameter. The requested id is always
                // excluded.
                int type = v != null ? num(v, "type_id") : num(q.get("tid"));
                List<JsonObject> same = videos(o -> num(o, "type_id") == type && num(o, "vod_id") != id);
                same.sort(BY_HEAT);
                return ok(summaries(same.subList(0, Math.min(12, same.size()))));
            }
            case "vod_heat_add": {
                JsonObject v = find("videos", "vod_id", num(q.get("id")));
                if (v == null) return fail(0, "视频不存在");
                // Changes the catalogue entry in place. The answer is the new heat as a JSON
                // string, for example "6", not a number.
                v.addProperty("vod_heat", num(v, "vod_heat") + 1);
                return ok(gson.toJsonTree(String.valueOf(num(v, "vod_heat"))));
            }
            case "secret_parse_vod_url": {
                // s_url: the stand-in encoding (Base64 URL-safe, no padding) of "time;;;url"
                String plain;
                try {
                    // The URL-safe decoder accepts input with or without padding and rejects '+'
                    // and '/'. A missing s_url decodes to "", which then fails the ";;;" check.
                    plain = new String(Base64.getUrlDecoder().decode(q.getOrDefault("s_url", "")), UTF_8);
                } catch (IllegalArgumentException e) {
                    return fail(0, "s_url 无法解码");
                }
                int at = plain.indexOf(";;;");
                // Returns the text after the first ";;;": "t;;;u" gives "u".
                return at < 0 ? fail(0, "s_url 格式错误") : ok(gson.toJsonTree(plain.substring(at + 3)));
            }
            case "reg_username": {
                String username = q.getOrDefault("username", ""), password = q.getOrDefault("password", "");
                String code = q.getOrDefault("active_code", "");
                if (username.isEmpty() || password.isEmpty()) return fail(0, "用户名和密码不能为空");
                if (find("users", "username", username) != null) return fail(0, "用户名已存在");
                // str() reads the value with getAsString, so both "1" and the number 1 turn codes
                // on.
                boolean needCode = "1".equals(str(catalogue.getAsJsonObject("app_config").getAsJsonObject("reg_config"), "active_reg_status"));
                if (needCode) {
                    if (!catalogue.getAsJsonArray("active_codes").contains(gson.toJsonTree(code))) return fail(0, "激活码无效");
                    // Only a listed code reaches the set, so an invalid code is never marked used.
                    // A valid code is used once.
                    if (!usedCodes.add(code)) return fail(0, "激活码已被使用");
                }
                JsonArray users = catalogue.getAsJsonArray("users");
                JsonObject u = new JsonObject();
                // The next id is the last entry's id plus one, which assumes ascending order. An
                // empty users array makes get() throw.
                u.addProperty("user_id", num(users.get(users.size() - 1).getAsJsonObject(), "user_id") + 1);
                u.addProperty("username", username);
                u.addProperty("password", password);
                u.addProperty("vip", false);
                users.add(u);
                return answer(1, "注册成功", false, gson.toJsonTree(username));
            }
            case "login": {
                // A missing password gives null, which never equals the stored one, so the answer
                // is the wrong-password failure.
                JsonObject u = find("users", "username", q.getOrDefault("account", ""));
                if (u == null) return fail(0, "账号不存在");
                if (!str(u, "password").equals(q.get("password"))) return fail(0, "密码错误");
                // Each login adds a new 32-hex token. Earlier tokens for the same user stay valid.
                String issued = UUID.randomUUID().toString().replace("-", "");
                tokens.put(issued, u);
                return ok(userInfo(u, issued));
            }
            case "user_info":
                // 401 is only the JSON code. The HTTP status is still 200.
                return user == null ? fail(401, "登录已失效，请重新登录") : ok(userInfo(user, token));
            default:
                // handle() turns null into an HTTP 404.
                return null;
        }
    }

    /**
     * Highest heat first, with ties broken by lower vod_id. Heats 5 (id 3), 9 (id 7) and 5 (id 1)
     * sort as ids 7, 1, 3.
     */
    private static final Comparator<JsonObject> BY_HEAT =
            Comparator.comparingInt((JsonObject v) -> -num(v, "vod_heat")).thenComparingInt(v -> num(v, "vod_id"));

    private JsonObject detail(JsonObject v, JsonObject user) {
        JsonObject info = summary(v);
        info.add("type_id", v.get("type_id"));
        info.add("vod_content", v.get("vod_content"));
        JsonArray players = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.add("code", p.get("code"));
            // Every player code on a video needs an entry in the catalogue's players object, or
            // getAsJsonObject gives null and this throws.
            catalogue.getAsJsonObject("players").getAsJsonObject(str(p, "code")).entrySet()
                    .forEach(f -> line.add(f.getKey(), f.getValue()));
            // Relative episode URLs follow "$". "Ep1$/x" becomes "Ep1$<base>/x".
            line.addProperty("url", str(p, "url").replace("$/", "$" + baseUrl() + "/"));
            for (String f : new String[]{"parse_api", "extra_parse_api"}) {
                if (!line.has(f)) continue;
                List<String> apis = new ArrayList<>();
                // These fields hold newline-separated API lists, and each relative entry is made
                // absolute.
                for (String api : str(line, f).split("\n")) apis.add(abs(api));
                line.addProperty(f, String.join("\n", apis));
            }
            players.add(line);
        }
        info.add("vod_url_with_player", players);
        // paid videos play for VIP users; others get the trial when the video has one
        boolean pay = v.has("pay") && v.get("pay").getAsBoolean();
        boolean vip = user != null && user.get("vip").getAsBoolean();
        int trysee = v.has("trysee") ? num(v, "trysee") : 0;
        JsonObject permission = new JsonObject();
        permission.addProperty("play_permission", !pay || vip ? 1 : 0);
        permission.addProperty("trysee_permission", pay && !vip && trysee > 0 ? 1 : 0);
        permission.addProperty("trysee", trysee);
        JsonObject data = new JsonObject();
        data.add("vod_info", info);
        data.add("permission_info", permission);
        return data;
    }

    private JsonObject parse(String url) {
        JsonObject o = new JsonObject();
        Matcher m = SHARE.matcher(url == null ? "" : url);
        // Fails for an unknown vod id with code -1 in the body and HTTP 200. The episode is not
        // checked.
        if (!m.find() || find("videos", "vod_id", num(m.group(1))) == null) {
            o.addProperty("code", -1);
            o.addProperty("msg", "无法解析");
            return o;
        }
        String media = baseUrl() + "/media/" + m.group(1) + "/" + m.group(2);
        o.addProperty("code", 200);
        o.addProperty("msg", "ok");
        o.addProperty("url", media + ".m3u8");
        o.addProperty("subtitle_url", media + ".vtt");
        return o;
    }

    private JsonObject userInfo(JsonObject u, String token) {
        JsonObject info = new JsonObject();
        info.add("user_id", u.get("user_id"));
        info.add("username", u.get("username"));
        info.addProperty("token", token);
        return info;
    }

    private List<JsonObject> videos(Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("videos")) {
            if (filter.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        return found;
    }

    private JsonObject find(String list, String key, Object value) {
        for (JsonElement e : catalogue.getAsJsonArray(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            // Compares as strings, so the number 12 matches "12". The first match wins.
            // getAsString throws on nested objects or arrays.
            if (v != null && v.getAsString().equals(String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject summary(JsonObject v) {
        JsonObject s = new JsonObject();
        s.add("vod_id", v.get("vod_id"));
        s.add("vod_name", v.get("vod_name"));
        s.addProperty("vod_pic", abs(str(v, "vod_pic")));
        s.add("vod_remarks", v.get("vod_remarks"));
        return s;
    }

    private JsonArray summaries(List<JsonObject> videos) {
        JsonArray a = new JsonArray();
        for (JsonObject v : videos) a.add(summary(v));
        return a;
    }

    private JsonObject page(List<JsonObject> all, Map<String, String> q) {
        // A missing page becomes -1 and then 1. With 65 items, page 2 is 30 to 60 with has_more
        // true, page 3 is 60 to 65 with has_more false, and page 4 is empty.
        int pg = Math.max(1, num(q.get("pg")));
        int from = Math.min(all.size(), (pg - 1) * PAGE), to = Math.min(all.size(), from + PAGE);
        return answer(1, "ok", to < all.size(), summaries(all.subList(from, to)));
    }

    private Set<String> downloads() {
        Set<String> paths = new HashSet<>();
        for (Map.Entry<String, JsonElement> e : catalogue.getAsJsonObject("versions").entrySet()) {
            paths.add(str(e.getValue().getAsJsonObject(), "download_url"));
        }
        paths.add(str(catalogue.getAsJsonObject("app_config").getAsJsonObject("app_config"), "download_url"));
        return paths;
    }

    private String abs(String path) {
        // Only paths starting with "/" are prefixed. Full URLs and "" stay unchanged.
        return path.startsWith("/") ? baseUrl() + path : path;
    }

    private static JsonObject ok(JsonElement data) {
        return answer(1, "ok", false, data);
    }

    private static JsonObject fail(int code, String msg) {
        return answer(code, msg, false, null);
    }

    private static JsonObject answer(int code, String msg, boolean hasMore, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("has_more", hasMore);
        o.add("data", data);
        return o;
    }

    private static String str(JsonObject o, String key) {
        // An absent key gives "". A JSON null value makes getAsString throw.
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        // Throws when the key is absent or the value isn't numeric.
        return o.get(key).getAsInt();
    }

    /** The number in a parameter; -1 when missing or not a number. */
    private static int num(String s) {
        try {
            // A null string throws in trim(), and that is caught too. " 7 " gives 7.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        // The query is decoded first, so a form-body key overrides a query key with the same name.
        decode(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(ex.getRequestBody().readAllBytes(), UTF_8), params);
        }
        return params;
    }

    private static void decode(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=' maps to "". A repeated key keeps its last value. URLDecoder turns
            // '+' into a space.
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** A small picture whose colour comes from its path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        // The low 24 bits of the path's hash set the colour, so a path always gets the same
        // colour.
        int rgb = new Color(path.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 32; x++) for (int y = 0; y < 18; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A small zip standing for the upgrade apk, naming the file it was asked for. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(path.getBytes(UTF_8));
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A zero-length body is sent chunked, since HttpServer reads 0 as unknown length and -1 as
        // no body.
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
