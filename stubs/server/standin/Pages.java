// Stands in for the app server's web pages (thread pages, QQ web login, settings texts, games, feedback, articles, links): plain HTML from the state.
package standin;

import static standin.Handlers.number;
import static standin.Handlers.text;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The page registry: "host path" -> page, next to the Api handlers. A GET (or a form POST) whose host
 * and path are registered gets that page, computed from the state; a GET of a link that the state names
 * (an ad's or a channel's typedata url, a game's url, ...) gets a page about the entry that names it.
 * The pages call the app's JavaScript bridge (window.myjs, see x5/X5BbsWebView) and define the functions
 * the app calls in them (odz_quick_reply, get_uids, get_auths, postParameter, closeDashang, Share_success).
 *
 * The state's keys read here (data.json): threads as ForumHandlers keeps them ({tid, fid, subject, message,
 * author, authorid, avatar, dateline, views, pics[], likes[uid], favorites[uid], rewards[], posts[{pid, uid,
 * username, message, dateline}]}, times in unix seconds, 10 posts a page as replyThread counts them);
 * content_lists (a row's cid stands for its tid; type 3 rows are the articles); qq_accounts [{openid,
 * nickname, avatar, uid: the bound account or ""}] with users [{uid, username, auth, ...}]; site {declare,
 * about_us, tech_support}; games [{name, intro, url, image}]; feedback_url and feedbacks [{uid, content,
 * contact, time}]; wallet.accounts [{username, ...}] (an author with a wallet can take cash rewards).
 */
final class Pages {
    static final String ARTICLES = "articles.example";
    static final String PORTAL = "www.portal.example";
    static final String TECH = "common.api.example";

    /** One page: its HTML from the state and the request, or null for none (a 404). */
    interface Page {
        String html(JsonObject state, Request request);
    }

    /** What a page reads of its request. */
    static final class Request {
        String url;
        String rawQuery;
        final Map<String, String> params = new HashMap<>();
        boolean post;
        String uid;

        String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Page> PAGES = new HashMap<>();

    private Pages() {
    }

    private static void register(JsonObject state) {
        on(StandInServer.LOCAL, "/cyvimex/api/index.php", Pages::index);
        on(TECH, "/ios/3.0/tech_support", (s, r) -> site(s, "技术支持", "tech_support"));
        on(ARTICLES, "/index.php", Pages::article);
        on(PORTAL, "/index.php/nikugame/index", Pages::games);
        URI game = URI.create(text(state.getAsJsonObject("adv"), "game_url"));
        on(game.getHost(), game.getPath(), Pages::games);
        URI feedback = URI.create(text(state, "feedback_url"));
        on(feedback.getHost(), feedback.getPath(), Pages::feedback);
    }

    static void on(String host, String path, Page page) {
        PAGES.put(host + " " + path, page);
    }

    /** Answers the exchange with a page if one is registered or the state names its link; false leaves it to the Api. */
    static boolean answer(HttpExchange exchange, String host, JsonObject state) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getRawPath().replaceAll("/+", "/");
        Request request = new Request();
        request.post = "POST".equals(exchange.getRequestMethod());
        String html;
        synchronized (StandInServer.class) {
            if (PAGES.isEmpty()) {
                register(state);
            }
            Page page = PAGES.get(host + " " + path);
            if (!"GET".equals(exchange.getRequestMethod()) && !(request.post && page != null)) {
                return false;
            }
            request.url = "http://" + exchange.getRequestHeaders().getFirst("Host") + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            request.rawQuery = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            params(request.rawQuery, request.params);
            if (request.post) {
                params(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
            }
            String headerUid = exchange.getRequestHeaders().getFirst("uid");
            request.uid = !request.param("uid").isEmpty() ? request.param("uid") : headerUid == null ? "" : headerUid;
            html = page != null ? page.html(state, request) : link(state, request.url);
        }
        if (html == null) {
            return false;
        }
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    // ---------------------------------------------------------------- the pages

    /** index.php?mod=viewthread (thread pages), mod=connect (QQ web login), mod=system_setting (declare / about_us). */
    private static String index(JsonObject state, Request request) {
        switch (request.param("mod")) {
            case "viewthread":
                return thread(state, request);
            case "connect":
                return "qq_callback".equals(request.param("op")) ? qqCallback(state, request) : qqLogin(state, request);
            case "system_setting":
                return "1".equals(request.param("declare")) ? site(state, "免责声明", "declare")
                        : "1".equals(request.param("about_us")) ? site(state, "关于我们", "about_us") : null;
            default:
                return null;
        }
    }

    /**
     * One page of a thread (tid, page, ordertype 1 oldest first / 2 newest first; item_view=1 for the replies
     * alone): on load it tells the app the page count, the viewer's like and collection and the share data.
     */
    private static String thread(JsonObject state, Request request) {
        JsonObject thread = find(state, "threads", "tid", request.param("tid"));
        JsonObject row = find(state, "content_lists", "cid", request.param("tid"));
        if (thread == null && row != null) {
            thread = find(state, "threads", "tid", text(row, "tid"));
        }
        if (thread == null) {
            return page("帖子不存在", "<p>帖子不存在或已被删除</p>");
        }
        String tid = text(thread, "tid");
        List<JsonObject> replies = objects(array(thread, "posts"));
        if ("2".equals(request.param("ordertype"))) {
            Collections.reverse(replies);
        }
        int size = 10;
        int pages = Math.max(1, (replies.size() + size - 1) / size);
        int page = Math.min(pages, Math.max(1, request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page"))));
        String link = request.url.replaceAll("[?].*", "") + "?mod=viewthread&ishtml=1&tid=" + tid;
        String order = link + "&uid=" + request.uid + "&client=1&ordertype=";

        StringBuilder b = new StringBuilder();
        if (!"1".equals(request.param("item_view"))) {
            b.append("<h1>").append(esc(text(thread, "subject"))).append("</h1>\n<p class=\"meta\">")
                    .append(user(text(thread, "authorid"), text(thread, "author"))).append(" · ").append(time(thread))
                    .append(" · ").append(esc(text(thread, "views"))).append("次浏览</p>\n<div class=\"message\">")
                    .append(esc(text(thread, "message"))).append("</div>\n");
            JsonArray pics = array(thread, "pics");
            JsonObject imglist = new JsonObject();
            imglist.add("imglist", pics);
            for (JsonElement pic : pics) {
                b.append("<img src=\"").append(esc(pic.getAsString())).append("\" width=\"100%\" onclick=\"myjs.openImage(")
                        .append(js(pic.getAsString())).append(",").append(js(imglist.toString())).append(")\">\n");
            }
            JsonArray rewards = array(thread, "rewards");
            b.append("<p><a href=\"javascript:void(0)\" onclick=\"myjs.community_like_users(").append(js(tid)).append(")\">")
                    .append(array(thread, "likes").size()).append("人赞过</a> · <a href=\"javascript:void(0)\" onclick=\"myjs.reward_list(")
                    .append(js(tid)).append(")\">").append(rewards.size()).append("人打赏</a></p>\n")
                    .append("<div id=\"reward\"><button onclick=\"myjs.click_reward('10',").append(js(tid)).append(")\">打赏10积分</button> ")
                    .append("<button onclick=\"myjs.dashangnew(").append(js(text(thread, "author"))).append(",'',")
                    .append(js("打赏：" + text(thread, "subject"))).append(",").append(js(tid)).append(",'1',")
                    .append(js(text(thread, "authorid"))).append(",").append(js(text(thread, "avatar"))).append(",")
                    .append(js(find(state.getAsJsonObject("wallet"), "accounts", "username", text(thread, "author")) != null ? "0" : "-3"))
                    .append(",'1')\">打赏</button></div>\n")
                    .append("<p><button onclick=\"odz_quick_reply()\">回复</button> <button onclick=\"myjs.shareMore()\">分享</button> ")
                    .append("<span id=\"shared\"></span></p>\n");
        }
        b.append("<h2>回复（").append(replies.size()).append("）</h2>\n<p><a href=\"").append(esc(order + "1")).append("\">正序</a> · <a href=\"")
                .append(esc(order + "2")).append("\">倒序</a></p>\n");
        for (JsonObject reply : replies.subList((page - 1) * size, Math.min(replies.size(), page * size))) {
            b.append("<div class=\"reply\" id=\"").append(esc(text(reply, "pid"))).append("\">").append(user(text(reply, "uid"), text(reply, "username")))
                    .append("：").append(esc(text(reply, "message"))).append(" <span class=\"meta\">").append(time(reply))
                    .append("</span> <a href=\"javascript:void(0)\" onclick=\"myjs.huifu(").append(js(tid)).append(",")
                    .append(js(text(reply, "pid"))).append(",'')\">回复</a></div>\n");
        }
        b.append("<p>第").append(page).append("/").append(pages).append("页</p>\n");

        JsonObject share = new JsonObject();
        share.addProperty("sharelink", encode(link));
        share.addProperty("sharesubject", text(thread, "subject"));
        String message = text(thread, "message");
        share.addProperty("sharetext", message.length() > 40 ? message.substring(0, 40) : message);
        share.addProperty("shareIcon", encode(array(thread, "pics").size() > 0 ? array(thread, "pics").get(0).getAsString() : ""));
        JsonObject info = new JsonObject();
        info.addProperty("replies_pagecount", String.valueOf(pages));
        info.addProperty("shoucang", contains(array(thread, "favorites"), request.uid) ? "1" : "0");
        info.addProperty("praise", contains(array(thread, "likes"), request.uid) ? "1" : "0");
        info.addProperty("fid", text(thread, "fid"));
        info.add("shareSNS", share);
        b.append("<script>\nvar TID = ").append(GSON.toJson(tid)).append(", AUTHORID = ").append(GSON.toJson(text(thread, "authorid")))
                .append(", uid = '', auth = '';\n")
                .append("function odz_quick_reply() { myjs.changePage(TID, '', AUTHORID); }\n")
                .append("function get_uids(u) { uid = u; }\nfunction get_auths(a) { auth = a; }\n")
                .append("function postParameter() { location.reload(); }\n")
                .append("function closeDashang() { var r = document.getElementById('reward'); if (r) { r.style.display = 'none'; } }\n")
                .append("function Share_success() { var s = document.getElementById('shared'); if (s) { s.textContent = '已分享'; } }\n")
                .append("if (window.myjs) { myjs.jiaohu(JSON.stringify(").append(GSON.toJson(info)).append(")); }\n</script>\n");
        return page(text(thread, "subject"), b.toString());
    }

    /** The QQ web login: one link per QQ account (the QQ side's sign-in), to the callback with its openid. */
    private static String qqLogin(JsonObject state, Request request) {
        StringBuilder b = new StringBuilder("<h1>QQ登录</h1>\n<p>选择要授权登录的QQ账号</p>\n");
        String callback = request.url.replaceAll("[?].*", "") + "?mod=connect&op=qq_callback&openid=";
        for (JsonObject qq : objects(array(state, "qq_accounts"))) {
            b.append("<p><a href=\"").append(esc(callback + encode(text(qq, "openid")))).append("\">").append(esc(text(qq, "nickname")))
                    .append("</a></p>\n");
        }
        return page("QQ登录", b.append("<p><a href=\"javascript:void(0)\" onclick=\"myjs.closemine()\">取消</a></p>\n").toString());
    }

    /**
     * The QQ login's callback: a QQ account bound to a user logs that user in (a new auth, as the login
     * method gives) and hands the app the user (code 0); an unbound one hands its QQ data (code 1) to bind.
     */
    private static String qqCallback(JsonObject state, Request request) {
        JsonObject qq = find(state, "qq_accounts", "openid", request.param("openid"));
        if (qq == null) {
            return page("QQ登录", "<p>QQ授权失败</p>\n");
        }
        JsonObject user = find(state, "users", "uid", text(qq, "uid"));
        JsonObject result;
        if (user != null) {
            user.addProperty("auth", UUID.randomUUID().toString().replace("-", ""));
            result = user.deepCopy();
            for (String secret : new String[]{"password", "questionid", "answer", "wx_openid", "avatar_version"}) {
                result.remove(secret);
            }
            result.addProperty("code", "0");
        } else {
            result = new JsonObject();
            result.addProperty("code", "1");
            result.addProperty("openid", text(qq, "openid"));
            result.addProperty("nickname", text(qq, "nickname"));
            result.addProperty("avatar", text(qq, "avatar"));
        }
        return page("QQ登录", "<p>" + esc(text(qq, "nickname")) + (user != null ? "，正在登录…" : "，该QQ尚未绑定账号") + "</p>\n"
                + "<p><button onclick=\"myjs.qqconnect(RESULT)\">继续</button></p>\n<script>\nvar RESULT = JSON.stringify("
                + GSON.toJson(result) + ");\nif (window.myjs) { myjs.qqconnect(RESULT); }\n</script>\n");
    }

    /** A settings text (site.key), with the app's name from the settings. */
    private static String site(JsonObject state, String title, String key) {
        String name = text(state.getAsJsonObject("setting"), "index_top_text");
        return page(title, "<h1>" + esc(title) + "</h1>\n<p>" + esc(text(state.getAsJsonObject("site"), key).replace("{name}", name)) + "</p>\n");
    }

    /** The games page: the state's games, each a link (the games screen opens links in a thread screen). */
    private static String games(JsonObject state, Request request) {
        StringBuilder b = new StringBuilder("<h1>梦游</h1>\n");
        for (JsonObject game : objects(array(state, "games"))) {
            b.append("<p><a href=\"").append(esc(text(game, "url"))).append("\"><img src=\"").append(esc(text(game, "image")))
                    .append("\" width=\"48\" height=\"48\"> ").append(esc(text(game, "name"))).append("</a> ")
                    .append(esc(text(game, "intro"))).append("</p>\n");
        }
        return page("梦游", b.toString());
    }

    /** The feedback page: a form; its POST (content, contact) is kept in the state's feedbacks. */
    private static String feedback(JsonObject state, Request request) {
        StringBuilder b = new StringBuilder("<h1>用户反馈</h1>\n");
        if (request.post) {
            if (request.param("content").trim().isEmpty()) {
                b.append("<p>请填写反馈内容</p>\n");
            } else {
                if (!state.has("feedbacks")) {
                    state.add("feedbacks", new JsonArray());
                }
                JsonObject item = new JsonObject();
                item.addProperty("uid", request.uid);
                item.addProperty("content", request.param("content").trim());
                item.addProperty("contact", request.param("contact").trim());
                item.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                state.getAsJsonArray("feedbacks").add(item);
                b.append("<p>感谢您的反馈，我们会尽快处理</p>\n");
            }
        }
        b.append("<form method=\"post\"><p><textarea name=\"content\" rows=\"5\" style=\"width:100%\" placeholder=\"请描述您遇到的问题或建议\"></textarea></p>\n")
                .append("<p><input name=\"contact\" placeholder=\"联系方式（选填）\"></p>\n<p><button type=\"submit\">提交</button></p></form>\n")
                .append("<p class=\"meta\">已收到").append(array(state, "feedbacks").size()).append("条反馈</p>\n");
        return page("用户反馈", b.toString());
    }

    /** An aggregated article (?/api/article/view2/<id> or flipview/<id>): a content row of the home list. */
    private static String article(JsonObject state, Request request) {
        String[] parts = request.rawQuery.split("/");
        if (parts.length < 5 || !"article".equals(parts[2]) || !("view2".equals(parts[3]) || "flipview".equals(parts[3]))) {
            return null;
        }
        JsonObject row = find(state, "content_lists", "cid", parts[4]);
        if (row == null) {
            return page("文章不存在", "<p>文章不存在或已被删除</p>");
        }
        String id = text(row, "cid");
        StringBuilder b = new StringBuilder("<h1>").append(esc(text(row, "title"))).append("</h1>\n<p class=\"meta\">")
                .append(esc(text(row, "author"))).append(" · ").append(esc(text(row, "showtime"))).append("</p>\n");
        JsonObject imglist = new JsonObject();
        imglist.add("imglist", array(row, "pics"));
        for (JsonElement pic : array(row, "pics")) {
            b.append("<img src=\"").append(esc(pic.getAsString())).append("\" width=\"100%\" onclick=\"myjs.openImage(")
                    .append(js(pic.getAsString())).append(",").append(js(imglist.toString())).append(")\">\n");
        }
        b.append("<p><a href=\"javascript:void(0)\" onclick=\"myjs.juhe_like_users(").append(js(id)).append(")\">点赞的人</a> · ")
                .append("<a href=\"javascript:void(0)\" onclick=\"myjs.ydjhpl('',").append(js(text(row, "author"))).append(",").append(js(id))
                .append(")\">写评论</a> · <a href=\"javascript:void(0)\" onclick=\"myjs.shareMore()\">分享</a></p>\n");
        JsonObject info = new JsonObject();
        info.addProperty("replies_pagecount", "1");
        b.append("<script>\nfunction Share_success() {}\nfunction postParameter() { location.reload(); }\n")
                .append("if (window.myjs) { myjs.jiaohu(JSON.stringify(").append(GSON.toJson(info)).append(")); }\n</script>\n");
        return page(text(row, "title"), b.toString());
    }

    /** A link that an entry of the state names (as a value, or inside a typedata JSON text): a page about that entry. */
    private static String link(JsonObject state, String url) {
        JsonObject entry = named(state, url);
        if (entry == null) {
            return null;
        }
        String title = !text(entry, "title").isEmpty() ? text(entry, "title") : !text(entry, "name").isEmpty() ? text(entry, "name") : text(entry, "ad_name");
        StringBuilder b = new StringBuilder("<h1>").append(esc(title)).append("</h1>\n");
        if (!text(entry, "image").isEmpty()) {
            b.append("<img src=\"").append(esc(text(entry, "image"))).append("\" width=\"100%\">\n");
        }
        if (!text(entry, "intro").isEmpty()) {
            b.append("<p>").append(esc(text(entry, "intro"))).append("</p>\n");
        }
        return page(title, b.toString());
    }

    private static JsonObject named(JsonElement element, String url) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                JsonObject found = named(e, url);
                if (found != null) {
                    return found;
                }
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonElement value = e.getValue();
                if (value.isJsonPrimitive() && ((JsonPrimitive) value).isString()
                        && (value.getAsString().equals(url) || value.getAsString().contains("\"" + url + "\""))
                        && !e.getKey().equals("image")) {
                    return element.getAsJsonObject();
                }
                JsonObject found = named(value, url);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">\n<title>"
                + esc(title) + "</title>\n<style>body{font-family:sans-serif;margin:12px;color:#212121}.meta{color:#757575;font-size:small}"
                + ".reply{border-top:1px solid #e0e0e0;padding:8px 0}</style></head>\n<body>\n" + body + "</body></html>\n";
    }

    private static String user(String uid, String name) {
        JsonObject id = new JsonObject();
        id.addProperty("user_id", uid);
        return "<a href=\"javascript:void(0)\" onclick=\"myjs.lbsPerson(" + js(id.toString()) + ")\">" + esc(name) + "</a>";
    }

    private static String time(JsonObject o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(number(o, "dateline", 0) * 1000L));
    }

    /** A JavaScript string literal for an HTML attribute. */
    private static String js(String s) {
        return esc(GSON.toJson(s));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject find(JsonObject state, String list, String key, String value) {
        for (JsonObject o : objects(array(state, list))) {
            if (!value.isEmpty() && value.equals(text(o, key))) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean contains(JsonArray array, String value) {
        return !value.isEmpty() && array.contains(new JsonPrimitive(value));
    }

    private static void params(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    into.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }
}
