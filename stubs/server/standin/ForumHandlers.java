// Stands in for the app server's forum, biu (short post) and content-pool methods, over the stand-in's state.
package standin;

import static standin.Handlers.array;
import static standin.Handlers.contains;
import static standin.Handlers.now;
import static standin.Handlers.number;
import static standin.Handlers.object;
import static standin.Handlers.text;
import static standin.StandInServer.JUHE;
import static standin.StandInServer.LOCAL;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer.Failure;

/**
 * State used: "forums" [{fid, name, icon, description, followers[], types[]}], "threads" [{tid, fid,
 * subject, message, author, authorid, avatar, dateline, lastpost, views, digest, pics[], likes[],
 * favorites[], rewards[], posts[]}], "biu_posts" [{id, uid, author, avatar, message, showtime, video,
 * sortlist[], likes[], commentlist[], readcount}], "topics" [{id, title, image, participants[]}],
 * "article_likes" {aid: [user]}, "attachments" [], "pool" []. Times are unix seconds.
 */
final class ForumHandlers {
    private static final int PAGE_SIZE = 10;

    private ForumHandlers() {
    }

    static void register() {
        StandInServer.on(LOCAL, "communityThread", ForumHandlers::communityThread);
        StandInServer.on(LOCAL, "searchThread", ForumHandlers::searchThread);
        StandInServer.on(LOCAL, "sectionList", ForumHandlers::sectionList);
        StandInServer.on(LOCAL, "moduleList", ForumHandlers::moduleList);
        StandInServer.on(LOCAL, "followModule", ForumHandlers::followModule);
        StandInServer.on(LOCAL, "moveThread", ForumHandlers::moveThread);
        StandInServer.on(LOCAL, "deleteThread", ForumHandlers::deleteThread);
        StandInServer.on(LOCAL, "collectThread", ForumHandlers::collectThread);
        StandInServer.on(LOCAL, "likeThread", ForumHandlers::likeThread);
        StandInServer.on(LOCAL, "likeUsers", ForumHandlers::threadLikeUsers);
        StandInServer.on(JUHE, "likeUsers", ForumHandlers::articleLikeUsers);
        StandInServer.on(JUHE, "videoLike", ForumHandlers::videoLike);
        StandInServer.on(LOCAL, "poolOption", ForumHandlers::poolOption);
        StandInServer.on(LOCAL, "postType", ForumHandlers::postType);
        StandInServer.on(LOCAL, "editPostInfo", ForumHandlers::editPostInfo);
        StandInServer.on(LOCAL, "uploadPhoto", ForumHandlers::uploadPhoto);
        StandInServer.on(LOCAL, "postThread", ForumHandlers::postThread);
        StandInServer.on(LOCAL, "replyThread", ForumHandlers::replyThread);
        StandInServer.on(LOCAL, "rewardList", ForumHandlers::rewardList);
        StandInServer.on(LOCAL, "biuList", ForumHandlers::biuList);
        StandInServer.on(LOCAL, "topicInfo", ForumHandlers::topicInfo);
        StandInServer.on(LOCAL, "biuInfo", ForumHandlers::biuInfo);
        StandInServer.on(LOCAL, "biuReply", ForumHandlers::biuReply);
        StandInServer.on(LOCAL, "biuLike", ForumHandlers::biuLike);
        StandInServer.on(LOCAL, "biuPublish", ForumHandlers::biuPublish);
        StandInServer.on(LOCAL, "biuHotpost", ForumHandlers::biuHotpost);
        StandInServer.on(LOCAL, "biuHot", ForumHandlers::biuHot);
    }

    // ------------------------------------------------------------------ forum

    /** {order: "dateline"|"lastpost"|"digest", page} */
    static Object communityThread(JsonObject state, JsonObject request) {
        String order = text(request, "order");
        List<JsonObject> threads = new ArrayList<>();
        for (JsonElement t : array(state, "threads")) {
            if (!"digest".equals(order) || "1".equals(text(t.getAsJsonObject(), "digest"))) {
                threads.add(t.getAsJsonObject());
            }
        }
        threads.sort(newest("lastpost".equals(order) ? "lastpost" : "dateline"));
        return threadPage(state, threads, number(request, "page", 1));
    }

    /** {keyword, page}: threads whose title holds the keyword. */
    static Object searchThread(JsonObject state, JsonObject request) throws Failure {
        String keyword = text(request, "keyword").trim();
        if (keyword.isEmpty()) {
            throw new Failure("请输入搜索内容");
        }
        List<JsonObject> threads = new ArrayList<>();
        for (JsonElement t : array(state, "threads")) {
            if (text(t.getAsJsonObject(), "subject").contains(keyword)) {
                threads.add(t.getAsJsonObject());
            }
        }
        threads.sort(newest("dateline"));
        return threadPage(state, threads, number(request, "page", 1));
    }

    /** {fid, uid, page}: the section's head and its threads, last answered first. */
    static Object sectionList(JsonObject state, JsonObject request) throws Failure {
        JsonObject forum = forum(state, text(request, "fid"));
        List<JsonObject> threads = new ArrayList<>();
        for (JsonElement t : array(state, "threads")) {
            if (text(t.getAsJsonObject(), "fid").equals(text(forum, "fid"))) {
                threads.add(t.getAsJsonObject());
            }
        }
        threads.sort(newest("lastpost"));
        JsonObject answer = threadPage(state, threads, number(request, "page", 1));
        for (String key : new String[]{"fid", "name", "description", "icon"}) {
            answer.addProperty(key, text(forum, key));
        }
        answer.addProperty("threads", String.valueOf(threads.size()));
        answer.addProperty("isfollow", contains(array(forum, "followers"), text(request, "uid")) ? "1" : "0");
        return answer;
    }

    /** {module_type, uid}: every section, with whether the user follows it. */
    static Object moduleList(JsonObject state, JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonElement f : array(state, "forums")) {
            JsonObject forum = f.getAsJsonObject();
            JsonObject module = new JsonObject();
            for (String key : new String[]{"fid", "name", "icon", "description"}) {
                module.addProperty(key, text(forum, key));
            }
            module.addProperty("isfollow", contains(array(forum, "followers"), text(request, "uid")) ? "1" : "0");
            list.add(module);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** {fid, uid}: follows the section, or stops following it. */
    static Object followModule(JsonObject state, JsonObject request) throws Failure {
        String uid = user(request);
        JsonObject forum = forum(state, text(request, "fid"));
        boolean follow = !toggle(array(forum, "followers"), uid);
        JsonObject answer = new JsonObject();
        answer.addProperty("fid", text(forum, "fid"));
        answer.addProperty("isfollow", follow ? "1" : "0");
        answer.addProperty("msg", follow ? "关注成功" : "已取消关注");
        return answer;
    }

    /** {tid, fid, uid}: moves the thread into the section fid. */
    static Object moveThread(JsonObject state, JsonObject request) throws Failure {
        user(request);
        JsonObject forum = forum(state, text(request, "fid"));
        JsonObject thread = thread(state, text(request, "tid"));
        if (text(thread, "fid").equals(text(forum, "fid"))) {
            throw new Failure("帖子已在该版块");
        }
        thread.addProperty("fid", text(forum, "fid"));
        JsonObject answer = new JsonObject();
        answer.addProperty("fid", text(forum, "fid"));
        answer.addProperty("isfollow", "0");
        answer.addProperty("msg", "移动成功");
        return answer;
    }

    /** {tid} */
    static Object deleteThread(JsonObject state, JsonObject request) throws Failure {
        JsonObject thread = thread(state, text(request, "tid"));
        array(state, "threads").remove(thread);
        return done();
    }

    /** {ac:"favorite", op:"delete", tid, uid} or {ac:"favorite", type:"thread", favoritesubmit:"yes", id, uid?} */
    static Object collectThread(JsonObject state, JsonObject request) throws Failure {
        boolean delete = "delete".equals(text(request, "op"));
        JsonObject thread = thread(state, delete ? text(request, "tid") : text(request, "id"));
        JsonArray favorites = array(thread, "favorites");
        String uid = text(request, "uid");
        mark(favorites, uid, !delete);
        return done();
    }

    /** {id, idtype:"tid", uid, type:"click"|"delete"} */
    static Object likeThread(JsonObject state, JsonObject request) throws Failure {
        String uid = user(request);
        mark(array(thread(state, text(request, "id")), "likes"), uid, !"delete".equals(text(request, "type")));
        return done();
    }

    /** {idtype:"tid", id}: who likes the thread. */
    static Object threadLikeUsers(JsonObject state, JsonObject request) throws Failure {
        JsonArray users = new JsonArray();
        for (JsonElement uid : array(thread(state, text(request, "id")), "likes")) {
            users.add(person(state, uid.getAsString()));
        }
        return users;
    }

    /** {idtype:"aid", id}: who likes the article. */
    static Object articleLikeUsers(JsonObject state, JsonObject request) {
        return array(object(state, "article_likes"), text(request, "id")).deepCopy();
    }

    /** {id, idtype:"aid"|"cid", uid, username, avatar, operate_type:"add"|"delete"}: likes an article or a comment. */
    static Object videoLike(JsonObject state, JsonObject request) throws Failure {
        String uid = user(request);
        JsonArray likes = array(object(state, "aid".equals(text(request, "idtype")) ? "article_likes" : "comment_likes"),
                text(request, "id"));
        for (int i = likes.size() - 1; i >= 0; i--) {
            if (uid.equals(text(likes.get(i).getAsJsonObject(), "uid"))) {
                likes.remove(i);
            }
        }
        if (!"delete".equals(text(request, "operate_type"))) {
            JsonObject person = new JsonObject();
            person.addProperty("uid", uid);
            person.addProperty("username", text(request, "username"));
            person.addProperty("avatar", text(request, "avatar"));
            person.addProperty("signature", "");
            likes.add(person);
        }
        return done();
    }

    /** {type: "1" thread|"2" biu|"3" article|"4" video, tid, title, uid}: pushes the post into the content pool. */
    static Object poolOption(JsonObject state, JsonObject request) throws Failure {
        String uid = user(request);
        if (!text(request, "type").matches("[1-4]") || text(request, "tid").isEmpty()) {
            throw new Failure("内容不存在");
        }
        if (text(request, "title").trim().isEmpty()) {
            throw new Failure("请输入标题");
        }
        JsonArray pool = array(state, "pool");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(pool.size() + 1));
        entry.addProperty("type", text(request, "type"));
        entry.addProperty("tid", text(request, "tid"));
        entry.addProperty("title", text(request, "title").trim());
        entry.addProperty("uid", uid);
        entry.addProperty("time", String.valueOf(now()));
        pool.add(entry);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", text(entry, "id"));
        answer.addProperty("msg", "推送成功");
        return answer;
    }

    /** {fid}: the section's thread types. */
    static Object postType(JsonObject state, JsonObject request) throws Failure {
        JsonObject answer = new JsonObject();
        answer.add("types", array(forum(state, text(request, "fid")), "types").deepCopy());
        return answer;
    }

    /** {tid, uid}: the thread's title and text, for its author. */
    static Object editPostInfo(JsonObject state, JsonObject request) throws Failure {
        JsonObject thread = thread(state, text(request, "tid"));
        if (!text(thread, "authorid").equals(user(request))) {
            throw new Failure("只能编辑自己的帖子");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("subject", text(thread, "subject"));
        answer.addProperty("message", text(thread, "message"));
        return answer;
    }

    /** multipart {uid, auth, file}: keeps the picture, answers its attachment id and address. */
    static Object uploadPhoto(JsonObject state, JsonObject request) throws Failure {
        String uid = user(request);
        if (array(request, "file").size() == 0) {
            throw new Failure("请选择图片");
        }
        JsonArray attachments = array(state, "attachments");
        JsonObject attachment = new JsonObject();
        attachment.addProperty("aid", String.valueOf(attachments.size() + 1));
        attachment.addProperty("uid", uid);
        attachment.addProperty("name", array(request, "file").get(0).getAsString());
        attachment.addProperty("url", "http://img.vendor-portal.example/attachment" + (attachments.size() + 1) + ".png");
        attachments.add(attachment);
        JsonObject answer = new JsonObject();
        answer.addProperty("aid", text(attachment, "aid"));
        answer.addProperty("url", text(attachment, "url"));
        return answer;
    }

    /** multipart {fid, typeid, subject, message, uid, aids ("1,2"), tid (when edited)}: answers the thread's tid. */
    static Object postThread(JsonObject state, JsonObject request) throws Failure {
        String uid = user(request);
        if (text(request, "subject").trim().isEmpty() || text(request, "message").trim().isEmpty()) {
            throw new Failure("标题和内容不能为空");
        }
        JsonObject forum = forum(state, text(request, "fid"));
        JsonArray pics = new JsonArray();
        for (String aid : text(request, "aids").split(",")) {
            for (JsonElement a : array(state, "attachments")) {
                if (aid.equals(text(a.getAsJsonObject(), "aid")) && uid.equals(text(a.getAsJsonObject(), "uid"))) {
                    pics.add(text(a.getAsJsonObject(), "url"));
                }
            }
        }
        JsonObject thread;
        if (!text(request, "tid").isEmpty()) {
            thread = thread(state, text(request, "tid"));
            if (!uid.equals(text(thread, "authorid"))) {
                throw new Failure("只能编辑自己的帖子");
            }
        } else {
            thread = new JsonObject();
            thread.addProperty("tid", String.valueOf(nextId(array(state, "threads"), "tid")));
            JsonObject person = person(state, uid);
            thread.addProperty("author", text(person, "username"));
            thread.addProperty("authorid", uid);
            thread.addProperty("avatar", text(person, "avatar"));
            thread.addProperty("dateline", String.valueOf(now()));
            thread.addProperty("lastpost", String.valueOf(now()));
            thread.addProperty("views", "0");
            array(state, "threads").add(thread);
        }
        thread.addProperty("fid", text(forum, "fid"));
        thread.addProperty("typeid", text(request, "typeid"));
        thread.addProperty("subject", text(request, "subject").trim());
        thread.addProperty("message", text(request, "message").trim());
        thread.add("pics", pics);
        JsonObject answer = new JsonObject();
        answer.addProperty("tid", text(thread, "tid"));
        return answer;
    }

    /** multipart {tid, pid, uid, username, message, file[]}: answers the new post's pid and page, and whom to notify. */
    static Object replyThread(JsonObject state, JsonObject request) throws Failure {
        String uid = user(request);
        if (text(request, "message").trim().isEmpty()) {
            throw new Failure("回复内容不能为空");
        }
        JsonObject thread = thread(state, text(request, "tid"));
        JsonArray posts = array(thread, "posts");
        JsonObject post = new JsonObject();
        post.addProperty("pid", String.valueOf(nextId(posts, "pid")));
        post.addProperty("uid", uid);
        post.addProperty("username", text(person(state, uid), "username"));
        post.addProperty("message", text(request, "message").trim());
        post.addProperty("reply_to", text(request, "pid"));
        post.add("pics", array(request, "file[]").deepCopy());
        post.addProperty("dateline", String.valueOf(now()));
        posts.add(post);
        thread.addProperty("lastpost", String.valueOf(now()));
        JsonObject answer = new JsonObject();
        answer.addProperty("pid", text(post, "pid"));
        answer.addProperty("page", String.valueOf((posts.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        boolean notify = !uid.equals(text(thread, "authorid"));
        answer.addProperty("pushstatus", notify ? "1" : "0");
        answer.addProperty("devicelist", notify ? text(person(state, text(thread, "authorid")), "device_token") : "");
        return answer;
    }

    /** {tid}: who rewarded the thread. */
    static Object rewardList(JsonObject state, JsonObject request) throws Failure {
        JsonObject answer = new JsonObject();
        answer.add("list", array(thread(state, text(request, "tid")), "rewards").deepCopy());
        return answer;
    }

    // ------------------------------------------------------------------ biu

    /** {page, uid}: the newest posts. */
    static Object biuList(JsonObject state, JsonObject request) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement p : array(state, "biu_posts")) {
            posts.add(p.getAsJsonObject());
        }
        posts.sort(Comparator.comparingInt((JsonObject p) -> number(p, "id", 0)).reversed());
        return biuPage(posts, number(request, "page", 1), text(request, "uid"));
    }

    /** {name | tid, page, uid}: the topic's head and its posts (those naming #topic#). */
    static Object topicInfo(JsonObject state, JsonObject request) throws Failure {
        JsonObject topic = null;
        for (JsonElement t : array(state, "topics")) {
            JsonObject o = t.getAsJsonObject();
            if ((!text(request, "tid").isEmpty() && text(request, "tid").equals(text(o, "id")))
                    || (!text(request, "name").isEmpty() && text(request, "name").equals(text(o, "title")))) {
                topic = o;
            }
        }
        if (topic == null) {
            throw new Failure("话题不存在");
        }
        String tag = "#" + text(topic, "title") + "#";
        List<JsonObject> posts = new ArrayList<>();
        int pictures = 0;
        for (JsonElement p : array(state, "biu_posts")) {
            if (text(p.getAsJsonObject(), "message").contains(tag)) {
                posts.add(p.getAsJsonObject());
                pictures += array(p.getAsJsonObject(), "sortlist").size();
            }
        }
        posts.sort(Comparator.comparingInt((JsonObject p) -> number(p, "id", 0)).reversed());
        JsonObject answer = biuPage(posts, number(request, "page", 1), text(request, "uid"));
        answer.addProperty("name", text(topic, "title"));
        answer.addProperty("image", text(topic, "image"));
        answer.addProperty("actnum", String.valueOf(array(topic, "participants").size()));
        answer.addProperty("picnum", String.valueOf(pictures));
        return answer;
    }

    /** {tid, uid}: the one post, with all its comments. */
    static Object biuInfo(JsonObject state, JsonObject request) throws Failure {
        JsonObject post = biuPost(state, text(request, "tid"));
        post.addProperty("readcount", String.valueOf(number(post, "readcount", 0) + 1));
        List<JsonObject> one = new ArrayList<>();
        one.add(post);
        return biuPage(one, 1, text(request, "uid"));
    }

    /** {postid, to_uid, to_cid, to_username, comment, uid, username}: answers the new comment. */
    static Object biuReply(JsonObject state, JsonObject request) throws Failure {
        String uid = user(request);
        if (text(request, "comment").trim().isEmpty()) {
            throw new Failure("回复内容不能为空");
        }
        JsonObject post = biuPost(state, text(request, "postid"));
        JsonArray comments = array(post, "commentlist");
        JsonObject comment = new JsonObject();
        comment.addProperty("cid", String.valueOf(nextId(comments, "cid")));
        comment.addProperty("uid", uid);
        comment.addProperty("username", text(request, "username").isEmpty() ? text(person(state, uid), "username") : text(request, "username"));
        boolean toComment = !text(request, "to_cid").isEmpty();
        comment.addProperty("to_username", toComment ? text(request, "to_username") : "");
        comment.addProperty("comment", text(request, "comment").trim());
        comments.add(comment);
        return comment;
    }

    /** {postid, uid, type:"click"|"delete"} */
    static Object biuLike(JsonObject state, JsonObject request) throws Failure {
        String uid = user(request);
        mark(array(biuPost(state, text(request, "postid")), "likes"), uid, !"delete".equals(text(request, "type")));
        return done();
    }

    /** multipart {uid, username, message, file[] (pictures), video}: a new post; its #topics# count the user in. */
    static Object biuPublish(JsonObject state, JsonObject request) throws Failure {
        String uid = user(request);
        JsonArray files = array(request, "file[]");
        JsonArray video = array(request, "video");
        if (text(request, "message").trim().isEmpty() && files.size() == 0 && video.size() == 0) {
            throw new Failure("内容不能为空");
        }
        JsonArray posts = array(state, "biu_posts");
        int id = nextId(posts, "id");
        JsonObject person = person(state, uid);
        JsonObject post = new JsonObject();
        post.addProperty("id", String.valueOf(id));
        post.addProperty("uid", uid);
        post.addProperty("author", text(request, "username").isEmpty() ? text(person, "username") : text(request, "username"));
        post.addProperty("avatar", text(person, "avatar"));
        post.addProperty("message", text(request, "message").trim());
        post.addProperty("showtime", "刚刚");
        JsonArray sortlist = new JsonArray();
        for (int i = 0; i < files.size(); i++) {
            JsonObject image = new JsonObject();
            String url = "http://img.vendor-portal.example/biu" + id + "_" + (i + 1) + ".png";
            image.addProperty("thumb", url);
            image.addProperty("thumb_image", url);
            sortlist.add(image);
        }
        post.add("sortlist", sortlist);
        post.addProperty("video", video.size() == 0 ? "" : "http://video.vendor-portal.example/biu" + id + ".mp4");
        posts.add(post);
        Matcher m = Pattern.compile("#([^#]+)#").matcher(text(post, "message"));
        while (m.find()) {
            for (JsonElement t : array(state, "topics")) {
                if (m.group(1).equals(text(t.getAsJsonObject(), "title")) && !contains(array(t.getAsJsonObject(), "participants"), uid)) {
                    array(t.getAsJsonObject(), "participants").add(uid);
                }
            }
        }
        return done();
    }

    /** {}: the ten most liked posts. */
    static Object biuHotpost(JsonObject state, JsonObject request) {
        JsonArray answer = new JsonArray();
        for (JsonObject post : mostLiked(state, false)) {
            JsonObject hot = new JsonObject();
            hot.addProperty("id", text(post, "id"));
            hot.addProperty("username", text(post, "author"));
            JsonArray images = array(post, "sortlist");
            hot.addProperty("img", images.size() > 0 ? text(images.get(0).getAsJsonObject(), "thumb_image") : text(post, "avatar"));
            hot.addProperty("content", text(post, "message"));
            answer.add(hot);
        }
        return answer;
    }

    /** {page}: the most liked posts with a picture, for the two-column wall. */
    static Object biuHot(JsonObject state, JsonObject request) {
        JsonArray answer = new JsonArray();
        for (JsonObject post : mostLiked(state, true)) {
            JsonObject hot = new JsonObject();
            hot.addProperty("content", text(post, "message"));
            hot.addProperty("likes", String.valueOf(array(post, "likes").size()));
            hot.addProperty("readcount", String.valueOf(number(post, "readcount", 0)));
            JsonObject image = array(post, "sortlist").get(0).getAsJsonObject();
            JsonObject sort = new JsonObject();
            sort.addProperty("thumb_image", text(image, "thumb_image"));
            sort.addProperty("height", text(image, "height").isEmpty() ? "64" : text(image, "height"));
            sort.addProperty("weight", text(image, "weight").isEmpty() ? "64" : text(image, "weight"));
            hot.add("sortlist", sort);
            answer.add(hot);
        }
        return answer;
    }

    // ------------------------------------------------------------------ helpers

    private static List<JsonObject> mostLiked(JsonObject state, boolean withPicture) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement p : array(state, "biu_posts")) {
            if (!withPicture || array(p.getAsJsonObject(), "sortlist").size() > 0) {
                posts.add(p.getAsJsonObject());
            }
        }
        posts.sort(Comparator.comparingInt((JsonObject p) -> array(p, "likes").size()).reversed());
        return posts.subList(0, Math.min(PAGE_SIZE, posts.size()));
    }

    private static JsonObject biuPage(List<JsonObject> posts, int page, String uid) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(posts.size(), page * PAGE_SIZE); i++) {
            JsonObject post = posts.get(i).deepCopy();
            JsonArray likes = array(post, "likes");
            post.addProperty("praise", contains(likes, uid) && !uid.isEmpty() ? "1" : "0");
            post.addProperty("likes", String.valueOf(likes.size()));
            post.addProperty("comments", String.valueOf(array(post, "commentlist").size()));
            list.add(post);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", String.valueOf(Math.max(1, (posts.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        answer.add("posts", list);
        return answer;
    }

    private static JsonObject threadPage(JsonObject state, List<JsonObject> threads, int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(threads.size(), page * PAGE_SIZE); i++) {
            JsonObject t = threads.get(i);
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
        answer.addProperty("total", String.valueOf(Math.max(1, (threads.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        answer.add("threadlist", list);
        return answer;
    }

    private static Comparator<JsonObject> newest(String key) {
        return Comparator.comparingLong((JsonObject t) -> Long.parseLong("0" + text(t, key).replaceAll("\\D", ""))).reversed();
    }

    private static String forumName(JsonObject state, String fid) {
        for (JsonElement f : array(state, "forums")) {
            if (fid.equals(text(f.getAsJsonObject(), "fid"))) {
                return text(f.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static JsonObject forum(JsonObject state, String fid) throws Failure {
        for (JsonElement f : array(state, "forums")) {
            if (fid.equals(text(f.getAsJsonObject(), "fid"))) {
                return f.getAsJsonObject();
            }
        }
        throw new Failure("版块不存在");
    }

    private static JsonObject thread(JsonObject state, String tid) throws Failure {
        for (JsonElement t : array(state, "threads")) {
            if (tid.equals(text(t.getAsJsonObject(), "tid"))) {
                return t.getAsJsonObject();
            }
        }
        throw new Failure("帖子不存在");
    }

    private static JsonObject biuPost(JsonObject state, String id) throws Failure {
        for (JsonElement p : array(state, "biu_posts")) {
            if (id.equals(text(p.getAsJsonObject(), "id"))) {
                return p.getAsJsonObject();
            }
        }
        throw new Failure("内容不存在");
    }

    /** The user's public face: from the accounts the stand-in keeps ("users"), else a name made of the uid. */
    static JsonObject person(JsonObject state, String uid) {
        for (String key : new String[]{"users", "accounts"}) {
            if (state.has(key) && state.get(key).isJsonArray()) {
                for (JsonElement u : state.getAsJsonArray(key)) {
                    if (u.isJsonObject() && uid.equals(text(u.getAsJsonObject(), "uid"))) {
                        JsonObject person = new JsonObject();
                        person.addProperty("uid", uid);
                        person.addProperty("username", text(u.getAsJsonObject(), "username"));
                        person.addProperty("avatar", text(u.getAsJsonObject(), "avatar"));
                        person.addProperty("signature", text(u.getAsJsonObject(), "sightml"));
                        person.addProperty("device_token", text(u.getAsJsonObject(), "device_token"));
                        return person;
                    }
                }
            }
        }
        JsonObject person = new JsonObject();
        person.addProperty("uid", uid);
        person.addProperty("username", "用户" + uid);
        person.addProperty("avatar", "");
        person.addProperty("signature", "");
        person.addProperty("device_token", "");
        return person;
    }

    private static String user(JsonObject request) throws Failure {
        String uid = text(request, "uid");
        if (uid.isEmpty()) {
            throw new Failure("请先登录");
        }
        return uid;
    }

    private static JsonObject done() {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", "0");
        answer.addProperty("errmsg", "");
        return answer;
    }

    /** Removes value; answers whether it was there. */
    private static boolean remove(JsonArray values, String value) {
        boolean found = false;
        for (int i = values.size() - 1; i >= 0; i--) {
            if (values.get(i).isJsonPrimitive() && value.equals(values.get(i).getAsString())) {
                values.remove(i);
                found = true;
            }
        }
        return found;
    }

    /** Puts value in values once, or takes it out. */
    private static void mark(JsonArray values, String value, boolean in) {
        if (!in) {
            remove(values, value);
        } else if (!contains(values, value)) {
            values.add(value);
        }
    }

    /** Adds value, or removes it when there; answers whether it was there. */
    private static boolean toggle(JsonArray values, String value) {
        if (remove(values, value)) {
            return true;
        }
        values.add(value);
        return false;
    }

    private static int nextId(JsonArray items, String key) {
        int max = 0;
        for (JsonElement e : items) {
            max = Math.max(max, number(e.getAsJsonObject(), key, 0));
        }
        return max + 1;
    }
}
