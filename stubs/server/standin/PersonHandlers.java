// Stands in for the app server's personal-centre methods (profile, follows, messages, collections, points, nearby people), over the stand-in's state.
package standin;

import static standin.Handlers.array;
import static standin.Handlers.contains;
import static standin.Handlers.now;
import static standin.Handlers.number;
import static standin.Handlers.object;
import static standin.Handlers.text;
import static standin.StandInServer.LOCAL;
import static standin.StandInServer.WWW;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.StandInServer.Failure;

/**
 * State used: the accounts as MemberHandlers keeps them ("users" [{uid, username, avatar, auth, password,
 * password_status, mobile, sightml, gender, birth, affectivestatus, credits, usergroup}]; written here: the
 * profile's fields, password, mobile, laud_push, and seen_comments/seen_likes/seen_notices, how many of
 * each the user has looked at), the SMS codes through MemberHandlers (type "binding"), threads
 * and biu_posts as ForumHandlers keeps them, "follows" {uid: [followed uid]}, "positions" {uid:
 * {longitude, latitude}}, "notices" [{uid ("" for everyone), note, dateline}], "points" {credits_rule,
 * get_credits_name, url}, "feedback_url" and "live_accounts". The user is the request's auth or uid
 * (the app's headers where the body names neither). Times are unix seconds.
 */
final class PersonHandlers {
    private static final int PAGE_SIZE = 10;

    private PersonHandlers() {
    }

    static void register() {
        StandInServer.on(LOCAL, "getPersonIndexDetail", PersonHandlers::getPersonIndexDetail);
        StandInServer.on(LOCAL, "saveUserDatum", PersonHandlers::saveUserDatum);
        StandInServer.on(LOCAL, "getCodeWithBinding", PersonHandlers::getCodeWithBinding);
        StandInServer.on(LOCAL, "modifyPassword", PersonHandlers::modifyPassword);
        StandInServer.on(LOCAL, "myCollection", PersonHandlers::myCollection);
        StandInServer.on(LOCAL, "getPersonMyComment", PersonHandlers::getPersonMyComment);
        StandInServer.on(LOCAL, "myPonit", PersonHandlers::myPonit);
        StandInServer.on(LOCAL, "getPcMessage", PersonHandlers::getPcMessage);
        StandInServer.on(LOCAL, "getBiuInfoDetail", PersonHandlers::getBiuInfoDetail);   // host 3
        StandInServer.on(LOCAL, "getThreadInfoDetail", PersonHandlers::getThreadInfoDetail);
        StandInServer.on(LOCAL, "getAttentionDetail", PersonHandlers::getAttentionDetail);
        StandInServer.on(LOCAL, "getNearPersonDetail", PersonHandlers::getNearPersonDetail);
        StandInServer.on(LOCAL, "attentionDetail", PersonHandlers::attentionDetail);
        StandInServer.on(LOCAL, "laudPushStateManager", PersonHandlers::laudPushStateManager);
        StandInServer.on(WWW, "getFeedbackQequest", PersonHandlers::getFeedbackQequest);  // host 10
        StandInServer.on(WWW, "LiveLoginOut", PersonHandlers::liveLoginOut);              // host 8
    }

    // ------------------------------------------------------------------ the dashboard and the profile

    /** {auth}: counts, level, and the newest comment, like and notice (the counts: those not looked at yet). */
    static Object getPersonIndexDetail(JsonObject state, JsonObject request) throws Failure {
        JsonObject me = me(state, request);
        String uid = text(me, "uid");
        JsonObject info = new JsonObject();
        info.addProperty("sightml", text(me, "sightml"));
        info.addProperty("credits", credits(me));
        info.add("usergroup", usergroup(me));
        JsonObject data = new JsonObject();
        data.add("member_info", info);
        data.addProperty("fans", String.valueOf(fans(state, uid).size()));
        data.addProperty("follow", String.valueOf(array(object(state, "follows"), uid).size()));
        data.addProperty("space_threads", String.valueOf(threadsOf(state, uid).size()));
        data.addProperty("topic_posts", String.valueOf(biuPostsOf(state, uid).size()));
        List<JsonObject> comments = received(state, uid, false);
        List<JsonObject> likes = received(state, uid, true);
        List<JsonObject> notices = notices(state, uid);
        data.addProperty("comment_count", String.valueOf(Math.max(0, comments.size() - number(me, "seen_comments", 0))));
        data.addProperty("like_count", String.valueOf(Math.max(0, likes.size() - number(me, "seen_likes", 0))));
        data.add("comment_message", newest(comments));
        data.add("like_message", newest(likes));
        JsonObject pc = new JsonObject();
        pc.addProperty("pc_message_count", String.valueOf(Math.max(0, notices.size() - number(me, "seen_notices", 0))));
        pc.addProperty("createtime", notices.isEmpty() ? "" : text(notices.get(0), "dateline"));
        data.add("pc_message", pc);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** {ac:"profile", profilesubmit:"yes", sightml, gender, affectivestatus, birthyear, birthmonth, birthday} */
    static Object saveUserDatum(JsonObject state, JsonObject request) throws Failure {
        JsonObject me = me(state, request);
        if (!"profile".equals(text(request, "ac")) || !"yes".equals(text(request, "profilesubmit"))) {
            throw new Failure("参数错误");
        }
        for (String key : new String[]{"sightml", "gender", "affectivestatus"}) {
            me.addProperty(key, text(request, key));
        }
        String year = text(request, "birthyear");
        me.addProperty("birth", year.isEmpty() ? "" : year + "-" + text(request, "birthmonth") + "-" + text(request, "birthday"));
        return done("资料保存成功");
    }

    /** {uid, auth, mobile, type:"code"}: sends a code to the phone; {uid, auth, mobile, code, type:"bind"}: binds it. */
    static Object getCodeWithBinding(JsonObject state, JsonObject request) throws Failure {
        JsonObject me = me(state, request);
        String mobile = text(request, "mobile").trim();
        for (JsonElement u : users(state)) {
            if (!mobile.isEmpty() && mobile.equals(text(u.getAsJsonObject(), "mobile")) && u.getAsJsonObject() != me) {
                throw new Failure("该手机号已被其他帐号绑定");
            }
        }
        if ("code".equals(text(request, "type"))) {
            MemberHandlers.sendCode(state, mobile, "binding");
            return done("验证码已发送");
        }
        MemberHandlers.useCode(state, mobile, "binding", text(request, "code").trim());
        me.addProperty("mobile", mobile);
        return done("绑定成功");
    }

    /** {uid, auth, oldpassword (none when the account has no password), newpassword} */
    static Object modifyPassword(JsonObject state, JsonObject request) throws Failure {
        JsonObject me = me(state, request);
        String password = text(me, "password");
        if (!password.isEmpty() && !password.equals(text(request, "oldpassword"))) {
            throw new Failure("原密码错误");
        }
        if (text(request, "newpassword").isEmpty()) {
            throw new Failure("请输入新密码");
        }
        me.addProperty("password", text(request, "newpassword"));
        me.addProperty("password_status", "0");
        return done(password.isEmpty() ? "密码设置成功" : "密码修改成功");
    }

    /** {uid, auth, status:"1"|"0"} sets the like-push state; without status reads it ("1" unless turned off). */
    static Object laudPushStateManager(JsonObject state, JsonObject request) throws Failure {
        JsonObject me = me(state, request);
        String status = text(request, "status");
        if (status.equals("1") || status.equals("0")) {
            me.addProperty("laud_push", status);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", 0);
        answer.addProperty("status", text(me, "laud_push").isEmpty() ? "1" : text(me, "laud_push"));
        return answer;
    }

    // ------------------------------------------------------------------ lists of my own

    /** {page, type:"favorite"}: the threads the user collected, newest first; total is the number of pages. */
    static Object myCollection(JsonObject state, JsonObject request) throws Failure {
        String uid = text(me(state, request), "uid");
        List<JsonObject> threads = new ArrayList<>();
        for (JsonElement t : array(state, "threads")) {
            if (contains(array(t.getAsJsonObject(), "favorites"), uid)) {
                threads.add(t.getAsJsonObject());
            }
        }
        threads.sort(byNumber("dateline").reversed());
        JsonArray list = new JsonArray();
        for (JsonObject t : page(threads, number(request, "page", 1))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"tid", "avatar", "author", "subject", "views"}) {
                row.addProperty(key, text(t, key));
            }
            row.addProperty("template", "7");
            row.addProperty("time", date(text(t, "dateline")));
            row.add("pics", array(t, "pics").deepCopy());
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", String.valueOf(pages(threads.size())));
        answer.add("threadlist", list);
        return answer;
    }

    /** {page, auth, type:"like" or none}: the likes or comments the user's posts received; page 1 marks them seen. */
    static Object getPersonMyComment(JsonObject state, JsonObject request) throws Failure {
        JsonObject me = me(state, request);
        boolean likes = "like".equals(text(request, "type"));
        List<JsonObject> items = received(state, text(me, "uid"), likes);
        int page = number(request, "page", 1);
        if (page == 1) {
            me.addProperty(likes ? "seen_likes" : "seen_comments", items.size());
        }
        JsonObject data = new JsonObject();
        data.addProperty("pages", String.valueOf(pages(items.size())));
        data.add("list", toArray(page(items, page)));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** {auth, type:"total"}: the user's points, the rule and the page that tells how to earn more. */
    static Object myPonit(JsonObject state, JsonObject request) throws Failure {
        JsonObject me = me(state, request);
        String uid = text(me, "uid");
        JsonObject points = object(state, "points");
        int replies = 0;
        for (JsonElement t : array(state, "threads")) {
            for (JsonElement p : array(t.getAsJsonObject(), "posts")) {
                replies += uid.equals(text(p.getAsJsonObject(), "uid")) ? 1 : 0;
            }
        }
        JsonArray kinds = new JsonArray();
        kinds.add(credit("积分", credits(me)));
        kinds.add(credit("帖子", String.valueOf(threadsOf(state, uid).size())));
        kinds.add(credit("回复", String.valueOf(replies)));
        kinds.add(credit("分享", String.valueOf(biuPostsOf(state, uid).size())));
        JsonObject earn = new JsonObject();
        earn.addProperty("get_credits_name", text(points, "get_credits_name"));
        earn.addProperty("url", text(points, "url"));
        JsonObject answer = new JsonObject();
        answer.addProperty("total_credits", credits(me));
        answer.addProperty("credits_rule", text(points, "credits_rule"));
        answer.add("get_credits", earn);
        answer.add("user_credits", kinds);
        return answer;
    }

    /** {page, pagesize, auth}: the user's system notices, newest first; page 1 marks them seen. */
    static Object getPcMessage(JsonObject state, JsonObject request) throws Failure {
        JsonObject me = me(state, request);
        List<JsonObject> notices = notices(state, text(me, "uid"));
        int size = Math.max(1, number(request, "pagesize", PAGE_SIZE));
        int page = Math.max(1, number(request, "page", 1));
        if (page == 1) {
            me.addProperty("seen_notices", notices.size());
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(notices.size(), page * size); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("dateline", date(text(notices.get(i), "dateline")));
            row.addProperty("note", text(notices.get(i), "note"));
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page_count", String.valueOf(Math.max(1, (notices.size() + size - 1) / size)));
        answer.add("list", list);
        return answer;
    }

    // ------------------------------------------------------------------ a user's page

    /** {uid, page}: the user's share-circle posts, newest first (create_time: the day the stand-in first listed one without a time). */
    static Object getBiuInfoDetail(JsonObject state, JsonObject request) {
        List<JsonObject> posts = biuPostsOf(state, text(request, "uid"));
        posts.sort(byNumber("id").reversed());
        JsonArray list = new JsonArray();
        for (JsonObject post : page(posts, number(request, "page", 1))) {
            if (text(post, "create_time").isEmpty()) {
                post.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "author", "avatar", "message", "showtime", "create_time"}) {
                row.addProperty(key, text(post, key));
            }
            row.add("sortlist", array(post, "sortlist").deepCopy());
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("posts_totalpage", String.valueOf(pages(posts.size())));
        answer.add("posts", list);
        return answer;
    }

    /** {uid, page, type:"thread"}: the user's forum threads, newest first, and the user's name. */
    static Object getThreadInfoDetail(JsonObject state, JsonObject request) {
        String uid = text(request, "uid");
        List<JsonObject> threads = threadsOf(state, uid);
        threads.sort(byNumber("dateline").reversed());
        JsonArray list = new JsonArray();
        for (JsonObject t : page(threads, number(request, "page", 1))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"tid", "avatar", "author", "subject"}) {
                row.addProperty(key, text(t, key));
            }
            JsonArray pics = array(t, "pics");
            JsonArray three = new JsonArray();
            for (int i = 0; i < Math.min(3, pics.size()); i++) {
                three.add(pics.get(i));
            }
            row.add("pics", three);
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pagecount", String.valueOf(pages(threads.size())));
        answer.addProperty("username", text(person(state, uid), "username"));
        answer.add("threadlist", list);
        return answer;
    }

    // ------------------------------------------------------------------ people

    /** {uid, auth, type:"fans"|"follow"}: who follows the user, or whom the user follows. */
    static Object getAttentionDetail(JsonObject state, JsonObject request) throws Failure {
        String uid = text(me(state, request), "uid");
        List<String> uids = new ArrayList<>();
        if ("follow".equals(text(request, "type"))) {
            for (JsonElement e : array(object(state, "follows"), uid)) {
                uids.add(e.getAsString());
            }
        } else {
            uids = fans(state, uid);
        }
        JsonArray list = new JsonArray();
        for (String other : uids) {
            list.add(personRow(state, uid, other));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** {uid, auth, longitude, latitude}: keeps the user's place; answers the others with a place, nearest first. */
    static Object getNearPersonDetail(JsonObject state, JsonObject request) throws Failure {
        String uid = text(me(state, request), "uid");
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(text(request, "longitude"));
            lat = Double.parseDouble(text(request, "latitude"));
        } catch (NumberFormatException e) {
            throw new Failure("无法获取位置信息");
        }
        JsonObject positions = object(state, "positions");
        JsonObject mine = new JsonObject();
        mine.addProperty("longitude", lng);
        mine.addProperty("latitude", lat);
        positions.add(uid, mine);
        List<JsonObject> rows = new ArrayList<>();
        for (String other : positions.keySet()) {
            if (!other.equals(uid)) {
                JsonObject p = positions.getAsJsonObject(other);
                JsonObject row = personRow(state, uid, other);
                row.addProperty("distance", String.valueOf(metres(lat, lng,
                        p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble())));
                rows.add(row);
            }
        }
        rows.sort(byNumber("distance"));
        JsonObject answer = new JsonObject();
        answer.add("list", toArray(rows));
        return answer;
    }

    /** {uid, auth, followuid}: follows that user, or stops following when already following. */
    static Object attentionDetail(JsonObject state, JsonObject request) throws Failure {
        String uid = text(me(state, request), "uid");
        String other = text(request, "followuid");
        if (other.isEmpty() || other.equals(uid)) {
            throw new Failure("不能关注自己");
        }
        JsonArray follows = array(object(state, "follows"), uid);
        for (int i = 0; i < follows.size(); i++) {
            if (other.equals(follows.get(i).getAsString())) {
                follows.remove(i);
                return done("已取消关注");
            }
        }
        follows.add(other);
        return done("关注成功");
    }

    // ------------------------------------------------------------------ other hosts

    /** "": the feedback page's address (Pages serves the page). */
    static Object getFeedbackQequest(JsonObject state, JsonObject request) {
        JsonObject page = new JsonObject();
        page.addProperty("url", text(state, "feedback_url"));
        JsonObject answer = new JsonObject();
        answer.add("data", page);
        return answer;
    }

    /** {access_token, uid}: ends the user's live session (LiveLogin made it). */
    static Object liveLoginOut(JsonObject state, JsonObject request) throws Failure {
        if (!text(state, "access_token").equals(text(request, "access_token"))) {
            throw new Failure("access_token无效");
        }
        JsonObject account = object(state, "live_accounts").getAsJsonObject(text(request, "uid"));
        if (account != null) {
            account.remove("session_id");
        }
        return done("");
    }

    // ------------------------------------------------------------------ helpers

    /** The accounts the stand-in keeps (MemberHandlers makes them and their auth tokens). */
    private static JsonArray users(JsonObject state) {
        return array(state, "users");
    }

    /** The requesting account: by auth, else by uid. */
    private static JsonObject me(JsonObject state, JsonObject request) throws Failure {
        String key = !text(request, "auth").isEmpty() ? "auth" : "uid";
        String value = text(request, key);
        for (JsonElement u : users(state)) {
            if (!value.isEmpty() && value.equals(text(u.getAsJsonObject(), key))) {
                return u.getAsJsonObject();
            }
        }
        throw new Failure("auth".equals(key) ? "登录已失效，请重新登录" : "请先登录");
    }

    /** The user's public face; a name made of the uid when the stand-in has no such account. */
    private static JsonObject person(JsonObject state, String uid) {
        for (JsonElement u : users(state)) {
            if (uid.equals(text(u.getAsJsonObject(), "uid"))) {
                return u.getAsJsonObject();
            }
        }
        JsonObject person = new JsonObject();
        person.addProperty("uid", uid);
        person.addProperty("username", "用户" + uid);
        return person;
    }

    /** A row of a people list, seen by viewer: isfollow "1" when the viewer follows that user. */
    private static JsonObject personRow(JsonObject state, String viewer, String uid) {
        JsonObject person = person(state, uid);
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("username", text(person, "username"));
        row.addProperty("avatar", text(person, "avatar"));
        row.addProperty("sightml", text(person, "sightml"));
        row.addProperty("isfollow", contains(array(object(state, "follows"), viewer), uid) ? "1" : "0");
        return row;
    }

    private static List<String> fans(JsonObject state, String uid) {
        List<String> fans = new ArrayList<>();
        JsonObject follows = object(state, "follows");
        for (String other : follows.keySet()) {
            if (contains(array(follows, other), uid)) {
                fans.add(other);
            }
        }
        return fans;
    }

    private static List<JsonObject> threadsOf(JsonObject state, String uid) {
        return objects(array(state, "threads"), "authorid", uid);
    }

    private static List<JsonObject> biuPostsOf(JsonObject state, String uid) {
        return objects(array(state, "biu_posts"), "uid", uid);
    }

    /**
     * What others did on the user's threads and share-circle posts, newest first: their replies and
     * comments, or their likes (taxonomy "1" forum, "2" share circle; img is the post's first picture).
     */
    private static List<JsonObject> received(JsonObject state, String uid, boolean likes) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : threadsOf(state, uid)) {
            JsonArray pics = array(t, "pics");
            String img = pics.size() > 0 ? pics.get(0).getAsString() : "";
            if (likes) {
                for (JsonElement liker : array(t, "likes")) {
                    addReceived(state, items, uid, liker.getAsString(), text(t, "subject"), "", img, "", "1", text(t, "tid"), "0", 1);
                }
            } else {
                JsonArray posts = array(t, "posts");
                for (int i = 0; i < posts.size(); i++) {
                    JsonObject p = posts.get(i).getAsJsonObject();
                    addReceived(state, items, uid, text(p, "uid"), text(p, "message"), text(p, "dateline"), img,
                            text(t, "subject"), "1", text(t, "tid"), text(p, "pid"), i / PAGE_SIZE + 1);
                }
            }
        }
        for (JsonObject post : biuPostsOf(state, uid)) {
            JsonArray sorts = array(post, "sortlist");
            String img = sorts.size() > 0 ? text(sorts.get(0).getAsJsonObject(), "thumb") : "";
            if (likes) {
                for (JsonElement liker : array(post, "likes")) {
                    addReceived(state, items, uid, liker.getAsString(), text(post, "message"), "", img, "", "2", text(post, "id"), "0", 1);
                }
            } else {
                for (JsonElement c : array(post, "commentlist")) {
                    JsonObject comment = c.getAsJsonObject();
                    addReceived(state, items, uid, text(comment, "uid"), text(comment, "comment"), text(comment, "dateline"),
                            img, text(post, "message"), "2", text(post, "id"), "0", 1);
                }
            }
        }
        Collections.reverse(items);
        items.sort(byNumber("createtime").reversed());
        return items;
    }

    private static void addReceived(JsonObject state, List<JsonObject> items, String owner, String uid, String content,
                                    String time, String img, String postContent, String taxonomy, String lid, String pid, int page) {
        if (uid.isEmpty() || uid.equals(owner)) {
            return;
        }
        JsonObject item = new JsonObject();
        item.addProperty("uid", uid);
        item.addProperty("username", text(person(state, uid), "username"));
        item.addProperty("content", content);
        item.addProperty("createtime", time);
        item.addProperty("img", img);
        item.addProperty("post_content", postContent);
        item.addProperty("taxonomy", taxonomy);
        item.addProperty("lid", lid);
        item.addProperty("pid", pid);
        item.addProperty("page", String.valueOf(page));
        items.add(item);
    }

    private static JsonObject newest(List<JsonObject> items) {
        JsonObject message = new JsonObject();
        message.addProperty("username", items.isEmpty() ? "" : text(items.get(0), "username"));
        message.addProperty("createtime", items.isEmpty() ? "" : text(items.get(0), "createtime"));
        return message;
    }

    /** The user's notices and those to everyone, newest first. */
    private static List<JsonObject> notices(JsonObject state, String uid) {
        List<JsonObject> notices = objects(array(state, "notices"), "uid", uid);
        notices.addAll(objects(array(state, "notices"), "uid", ""));
        notices.sort(byNumber("dateline").reversed());
        return notices;
    }

    private static String credits(JsonObject user) {
        return text(user, "credits").isEmpty() ? "0" : text(user, "credits");
    }

    private static JsonObject usergroup(JsonObject user) {
        if (user.has("usergroup") && user.get("usergroup").isJsonObject()) {
            return user.getAsJsonObject("usergroup");
        }
        JsonObject group = new JsonObject();
        group.addProperty("gender", text(user, "gender"));
        group.addProperty("type", "member");
        group.addProperty("level", "1");
        group.addProperty("grouptitle", "会员");
        return group;
    }

    private static JsonObject credit(String name, String value) {
        JsonObject credit = new JsonObject();
        credit.addProperty("name", name);
        credit.addProperty("value", value);
        return credit;
    }

    /** The great-circle distance, in whole metres. */
    private static long metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    private static List<JsonObject> objects(JsonArray items, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : items) {
            if (value.equals(text(e.getAsJsonObject(), key))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static List<JsonObject> page(List<JsonObject> items, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return items.subList(Math.min(from, items.size()), Math.min(items.size(), from + PAGE_SIZE));
    }

    private static int pages(int count) {
        return Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static Comparator<JsonObject> byNumber(String key) {
        return Comparator.comparingDouble((JsonObject o) -> {
            try {
                return Double.parseDouble(text(o, key));
            } catch (NumberFormatException e) {
                return 0;
            }
        });
    }

    /** A unix time as "yyyy-MM-dd HH:mm" ("" for none). */
    private static String date(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** A success whose data the app reads as a BaseRespose. */
    private static JsonObject done(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", "0");
        answer.addProperty("errmsg", message);
        return answer;
    }
}
