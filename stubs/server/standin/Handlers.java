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
}
