// Stands in for the app server's home-page methods (discover, followed forums, videos, headlines, video comments), over the stand-in's state.
package standin;

import static standin.Handlers.array;
import static standin.Handlers.contains;
import static standin.Handlers.number;
import static standin.Handlers.object;
import static standin.Handlers.text;
import static standin.StandInServer.JUHE;
import static standin.StandInServer.LOCAL;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Failure;

/**
 * State used: "find" {channel [{name, icon, url}], floor_channel [{name, pic, url}]}; "forums" and
 * "threads" as ForumHandlers keeps them; "content_lists" (type "4" rows are the videos, type "3" the
 * articles, both named by their cid, the "aid" of the requests); "article_likes" and "comment_likes"
 * {id: [{uid, ...}]} as ForumHandlers.videoLike keeps them; "article_comments" {aid: [{id, uid, user,
 * avatar, content, time, pid}]} (made here). The user is the request's uid (the app's uid header).
 */
final class MainHandlers {
    private static final int PAGE_SIZE = 10;

    private MainHandlers() {
    }

    static void register() {
        StandInServer.on(LOCAL, "getFindData", MainHandlers::getFindData);   // host 2
        StandInServer.on(LOCAL, "indexFocus", MainHandlers::indexFocus);     // host 2
        StandInServer.on(LOCAL, "videolist", MainHandlers::videolist);       // host 3
        StandInServer.on(JUHE, "videoinfo", MainHandlers::videoinfo);        // host 6
        StandInServer.on(JUHE, "videoComment", MainHandlers::videoComment);  // host 6
        StandInServer.on(JUHE, "indexHead", MainHandlers::indexHead);        // host 6
    }

    /** "": the discover page's circles and floors. */
    static Object getFindData(JsonObject state, JsonObject request) {
        JsonObject find = object(state, "find");
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", "0");
        answer.add("channel", array(find, "channel").deepCopy());
        answer.add("floor_channel", array(find, "floor_channel").deepCopy());
        return answer;
    }

    /** {page}: the threads of the forums the user follows, newest first. */
    static Object indexFocus(JsonObject state, JsonObject request) throws Failure {
        String uid = viewer(state, request);
        if (uid.isEmpty()) {
            throw new Failure("请先登录");
        }
        List<String> fids = new ArrayList<>();
        for (JsonElement f : array(state, "forums")) {
            if (contains(array(f.getAsJsonObject(), "followers"), uid)) {
                fids.add(text(f.getAsJsonObject(), "fid"));
            }
        }
        List<JsonObject> threads = new ArrayList<>();
        for (JsonElement t : array(state, "threads")) {
            if (fids.contains(text(t.getAsJsonObject(), "fid"))) {
                threads.add(t.getAsJsonObject());
            }
        }
        threads.sort((a, b) -> Long.compare(seconds(b), seconds(a)));
        JsonArray list = new JsonArray();
        for (JsonObject t : page(threads, number(request, "page", 1), PAGE_SIZE)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"tid", "fid", "subject", "author", "authorid", "avatar", "dateline", "lastpost", "views"}) {
                row.addProperty(key, text(t, key));
            }
            row.addProperty("forumname", forumName(state, text(t, "fid")));
            row.addProperty("replies", String.valueOf(array(t, "posts").size()));
            row.add("pics", array(t, "pics").deepCopy());
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", String.valueOf(pages(threads.size(), PAGE_SIZE)));
        answer.add("threadlist", list);
        return answer;
    }

    /** {channelid, page (from 2 on)}: a page of the videos; total is the number of pages. */
    static Object videolist(JsonObject state, JsonObject request) {
        List<JsonObject> videos = rows(state, "4");
        JsonArray list = new JsonArray();
        for (JsonObject v : page(videos, number(request, "page", 1), PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"cid", "title", "extra", "popularity", "showtime"}) {
                item.addProperty(key, text(v, key));
            }
            item.add("img", array(v, "img").deepCopy());
            item.addProperty("play_time", text(v, "lengthtime"));
            list.add(item);
        }
        return data(pages(videos.size(), PAGE_SIZE), list);
    }

    /** {aid, page}: the video, its counts, whether the user likes it, and a page of its comments (newest first). */
    static Object videoinfo(JsonObject state, JsonObject request) throws Failure {
        String aid = text(request, "aid");
        JsonObject video = row(state, "4", aid);
        String uid = viewer(state, request);
        JsonArray comments = array(object(state, "article_comments"), aid);
        JsonArray likes = array(object(state, "article_likes"), aid);
        List<JsonObject> newest = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            newest.add(comments.get(i).getAsJsonObject());
        }
        JsonArray commentList = new JsonArray();
        for (JsonObject c : page(newest, number(request, "page", 1), PAGE_SIZE)) {
            JsonArray commentLikes = array(object(state, "comment_likes"), text(c, "id"));
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "uid", "user", "avatar", "content", "time"}) {
                item.addProperty(key, text(c, key));
            }
            item.addProperty("like", String.valueOf(commentLikes.size()));
            item.addProperty("praise", likedBy(commentLikes, uid) ? "1" : "0");
            JsonArray parents = new JsonArray();
            for (JsonElement p : comments) {
                if (!text(c, "pid").isEmpty() && text(c, "pid").equals(text(p.getAsJsonObject(), "id"))) {
                    JsonObject parent = new JsonObject();
                    parent.addProperty("username", text(p.getAsJsonObject(), "user"));
                    parents.add(parent);
                }
            }
            item.add("parentcomment_arr", parents);
            commentList.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("title", text(video, "title"));
        answer.addProperty("description", text(video, "subject"));
        answer.addProperty("replies_pagecount", pages(comments.size(), PAGE_SIZE));
        answer.addProperty("play_url", text(video, "extra"));
        answer.addProperty("play_img", array(video, "img").size() > 0 ? array(video, "img").get(0).getAsString() : "");
        answer.addProperty("comments", String.valueOf(comments.size()));
        answer.addProperty("likes", String.valueOf(likes.size()));
        answer.addProperty("time", text(video, "time"));
        answer.addProperty("praise", likedBy(likes, uid) ? "1" : "0");
        answer.add("comment_list", commentList);
        return answer;
    }

    /** {content, pid ("0" or the comment answered), aid, uid, user_name, avatar, channelid, channelname}: comments on a video. */
    static Object videoComment(JsonObject state, JsonObject request) throws Failure {
        String uid = text(request, "uid");
        if (uid.isEmpty()) {
            throw new Failure("请先登录");
        }
        if (text(request, "content").trim().isEmpty()) {
            throw new Failure("回复内容不能为空");
        }
        String aid = text(request, "aid");
        row(state, "4", aid);
        JsonArray comments = array(object(state, "article_comments"), aid);
        String pid = "0".equals(text(request, "pid")) ? "" : text(request, "pid");
        if (!pid.isEmpty() && !hasId(comments, pid)) {
            throw new Failure("回复的评论不存在");
        }
        int id = 0;
        for (Map.Entry<String, JsonElement> list : object(state, "article_comments").entrySet()) {
            for (JsonElement c : list.getValue().getAsJsonArray()) {
                id = Math.max(id, number(c.getAsJsonObject(), "id", 0));
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(id + 1));
        comment.addProperty("uid", uid);
        comment.addProperty("user", text(request, "user_name"));
        comment.addProperty("avatar", text(request, "avatar"));
        comment.addProperty("content", text(request, "content"));
        comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        comment.addProperty("pid", pid);
        comments.add(comment);
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", "0");
        answer.addProperty("errmsg", "");
        return answer;
    }

    /** {page, pagesize}: a page of the articles; total is the number of pages. */
    static Object indexHead(JsonObject state, JsonObject request) {
        int size = Math.max(1, number(request, "pagesize", PAGE_SIZE));
        List<JsonObject> articles = rows(state, "3");
        JsonArray list = new JsonArray();
        for (JsonObject a : page(articles, number(request, "page", 1), size)) {
            JsonObject item = new JsonObject();
            item.addProperty("aid", text(a, "cid"));
            item.addProperty("title", text(a, "title"));
            item.addProperty("source", text(a, "author"));
            item.addProperty("showtime", text(a, "showtime"));
            item.addProperty("comments", String.valueOf(array(object(state, "article_comments"), text(a, "cid")).size()));
            item.add("img", array(a, "img").deepCopy());
            list.add(item);
        }
        return data(pages(articles.size(), size), list);
    }

    /** The user of the request. */
    private static String viewer(JsonObject state, JsonObject request) {
        return text(request, "uid");
    }

    private static List<JsonObject> rows(JsonObject state, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement r : array(state, "content_lists")) {
            if (type.equals(text(r.getAsJsonObject(), "type"))) {
                rows.add(r.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject row(JsonObject state, String type, String cid) throws Failure {
        for (JsonObject r : rows(state, type)) {
            if (cid.equals(text(r, "cid"))) {
                return r;
            }
        }
        throw new Failure("视频不存在");
    }

    private static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= items.size() ? new ArrayList<T>() : items.subList(from, Math.min(items.size(), from + size));
    }

    private static long seconds(JsonObject thread) {
        return Long.parseLong("0" + text(thread, "dateline").replaceAll("\\D", ""));
    }

    private static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    /** {data: {total, list}} */
    private static JsonObject data(int total, JsonArray list) {
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(total));
        data.add("list", list);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static String forumName(JsonObject state, String fid) {
        for (JsonElement f : array(state, "forums")) {
            if (fid.equals(text(f.getAsJsonObject(), "fid"))) {
                return text(f.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static boolean likedBy(JsonArray likes, String uid) {
        for (JsonElement l : likes) {
            if (!uid.isEmpty() && l.isJsonObject() && uid.equals(text(l.getAsJsonObject(), "uid"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (id.equals(text(e.getAsJsonObject(), "id"))) {
                return true;
            }
        }
        return false;
    }
}
