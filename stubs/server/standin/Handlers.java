// Stands in for the app server's methods: one handler per ApiService method, over the stand-in's state.
package standin;

import static standin.StandInServer.COMMON;
import static standin.StandInServer.LOCAL;
import static standin.StandInServer.WWW;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.StandInServer.Failure;

/**
 * The registry: host and method name -> handler. A new Api method gets one line in register() and
 * one static method here that reads and changes the state (the data file's JSON) and returns the
 * answer's data, or throws Failure for a {"code":"1"} answer.
 */
final class Handlers {
    private Handlers() {
    }

    static void register() {
        StandInServer.on(WWW, "getLoadDetail", Handlers::getLoadDetail);      // host 1
        StandInServer.on(LOCAL, "getbootDetail", Handlers::getbootDetail);    // host 2
        StandInServer.on(LOCAL, "getliveDetail", Handlers::getliveDetail);    // host 2
        StandInServer.on(LOCAL, "getHomeList", Handlers::getHomeList);        // host 2
        StandInServer.on(LOCAL, "getTopicDetail", Handlers::getTopicDetail);  // host 2
        StandInServer.on(COMMON, "firstStart", Handlers::firstStart);         // host 5
        StandInServer.on(WWW, "weather", Handlers::weather);                  // host 8
        StandInServer.on(LOCAL, "sendPush", Handlers::sendPush);              // host 2
        StandInServer.on(LOCAL, "except", Handlers::except);                  // host 2
        StandInServer.on(LOCAL, "pushInbox", Handlers::pushInbox);            // the devices' side: {device_token}
        ForumHandlers.register();                                              // forum, biu, pool
        LiveHandlers.register();                                               // live rooms, live login, the live platform (api.kktv1.com)
        MemberHandlers.register();                                             // accounts, logins, SMS codes, registration, profiles
        WalletHandlers.register();                                             // the wallet (https host 7; sealed answers)
        PersonHandlers.register();                                             // profile, follows, my lists, notices, points, nearby people
        MainHandlers.register();                                               // discover, followed forums, videos, headlines
    }

    /** Every ad (each placed by its type) with the game and live switches. */
    static Object getLoadDetail(JsonObject state, JsonObject request) {
        JsonObject adv = state.getAsJsonObject("adv").deepCopy();
        adv.add("adlist", state.get("ads").deepCopy());
        return adv;
    }

    /** The settings, the home channel grid, the forum blocks and the first page of home rows. */
    static Object getbootDetail(JsonObject state, JsonObject request) {
        JsonObject boot = homePage(state, 1);
        boot.add("setting_Bean", state.get("setting").deepCopy());
        boot.add("home_channel", state.get("home_channel").deepCopy());
        boot.add("blocklist", state.get("blocklist").deepCopy());
        return boot;
    }

    static Object getliveDetail(JsonObject state, JsonObject request) {
        JsonObject live = new JsonObject();
        live.add("data", state.get("live_setting").deepCopy());
        return live;
    }

    /** {page}: that page of the home rows and the number of pages. */
    static Object getHomeList(JsonObject state, JsonObject request) {
        return homePage(state, Math.max(1, number(request, "page", 1)));
    }

    /** {id} (or {tid}) of a topic: how many take part in it. */
    static Object getTopicDetail(JsonObject state, JsonObject request) throws Failure {
        String id = text(request, "id").isEmpty() ? text(request, "tid") : text(request, "id");
        for (JsonElement topic : state.getAsJsonArray("topics")) {
            if (id.equals(text(topic.getAsJsonObject(), "id"))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("count", String.valueOf(topic.getAsJsonObject().getAsJsonArray("participants").size()));
                return answer;
            }
        }
        throw new Failure("话题不存在");
    }

    /** Records one more install. */
    static Object firstStart(JsonObject state, JsonObject request) {
        state.addProperty("installs", number(state, "installs", 0) + 1);
        JsonObject answer = new JsonObject();
        answer.add("installs", state.get("installs"));
        return answer;
    }

    /** {access_token}: today's weather, for the app's token only. */
    static Object weather(JsonObject state, JsonObject request) throws Failure {
        if (!text(state, "access_token").equals(text(request, "access_token"))) {
            throw new Failure("access_token无效");
        }
        JsonObject info = state.getAsJsonObject("weather").deepCopy();
        info.addProperty("time", new SimpleDateFormat("MM月dd日").format(new Date()));
        JsonObject result = new JsonObject();
        result.add("weatherinfo", info);
        JsonObject weather = new JsonObject();
        weather.add("result", result);
        return weather;
    }

    /** A Pushbean {uid, tid, alert, devicelist (comma-separated device tokens), ...}: kept in "pushes"; answers how many devices it went to. */
    static Object sendPush(JsonObject state, JsonObject request) throws Failure {
        if (text(request, "uid").isEmpty() || text(request, "alert").isEmpty()) {
            throw new Failure("推送内容不完整");
        }
        int devices = 0;
        for (String token : text(request, "devicelist").split(",")) {
            if (!token.trim().isEmpty()) {
                devices++;
            }
        }
        if (!state.has("pushes")) {
            state.add("pushes", new JsonArray());
        }
        JsonObject push = request.deepCopy();
        push.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        state.getAsJsonArray("pushes").add(push);
        JsonObject answer = new JsonObject();
        answer.addProperty("devices", devices);
        return answer;
    }

    /** {device_token}: the notices pushed to the device, newest first (the devices' side of sendPush, as smsInbox is the phones'). */
    static Object pushInbox(JsonObject state, JsonObject request) {
        JsonArray inbox = new JsonArray();
        JsonArray pushes = state.has("pushes") ? state.getAsJsonArray("pushes") : new JsonArray();
        for (int i = pushes.size() - 1; i >= 0; i--) {
            JsonObject push = pushes.get(i).getAsJsonObject();
            if (java.util.Arrays.asList(text(push, "devicelist").split(",")).contains(text(request, "device_token"))) {
                inbox.add(text(push, "alert"));
            }
        }
        return inbox;
    }

    /** {tid, score, uid (the giver, from the app's headers)}: a points reward for the thread's author, kept in its rewards. */
    static Object except(JsonObject state, JsonObject request) throws Failure {
        int score = number(request, "score", 0);
        if (score <= 0) {
            throw new Failure("打赏积分无效");
        }
        for (JsonElement element : state.getAsJsonArray("threads")) {
            JsonObject thread = element.getAsJsonObject();
            if (text(thread, "tid").equals(text(request, "tid"))) {
                if (!thread.has("rewards")) {
                    thread.add("rewards", new JsonArray());
                }
                JsonObject giver = ForumHandlers.person(state, text(request, "uid"));
                JsonObject reward = new JsonObject();
                reward.addProperty("ruid", text(giver, "uid"));
                reward.addProperty("username", text(giver, "username"));
                reward.addProperty("avatar", text(giver, "avatar"));
                reward.addProperty("date", String.valueOf(System.currentTimeMillis() / 1000));
                reward.addProperty("score", String.valueOf(score));
                reward.addProperty("score_name", "积分");
                thread.getAsJsonArray("rewards").add(reward);
                return reward;
            }
        }
        throw new Failure("帖子不存在");
    }

    private static JsonObject homePage(JsonObject state, int page) {
        JsonArray rows = state.getAsJsonArray("content_lists");
        int size = number(state, "home_page_size", 10);
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            pageRows.add(rows.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_page", (rows.size() + size - 1) / size);
        answer.add("content_lists", pageRows);
        return answer;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int number(JsonObject o, String key, int otherwise) {
        try {
            return Integer.parseInt(text(o, key).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The array under key, made (empty) when missing. */
    static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static JsonObject object(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.isJsonPrimitive() && value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
