// Stands in for the live methods of the app server (rooms, categories, live login) and for the live platform's API host (api.kktv1.com).
package standin;

import static standin.Handlers.number;
import static standin.Handlers.text;
import static standin.StandInServer.LOCAL;
import static standin.StandInServer.WWW;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.StandInServer.Failure;

/**
 * State used: "live_types" [{cataId, cataName, icon}], "live_rooms" [{roomId, roomSource, screenType,
 * cataId, nickname, poster_path_400, liveStatus (1 on air), onlineCount}], "live_accounts" {app uid:
 * {uid, username, avatar, uuid, session_id}} (the app users' live accounts, made by LiveLogin), and "kk"
 * {app_id, next_id, visitors[], accounts[{userId, openUid, token, nickName, avatarUrl, sex,
 * richLevel, followCount}], orders[{orderId, userId, money, paid}]} (the live platform's side). The
 * platform's answers carry its own result code "rc"; a balance is the sum of the account's paid orders.
 */
final class LiveHandlers {
    /** The live platform's API host (ApiConstants.kk_host). */
    static final String KK = "api.kktv1.com";
    /** The platform's result codes. */
    static final int RC_NOT_REGISTERED = 1070103;
    static final int RC_NOT_VOUCHED = 1070104;
    static final int RC_TOKEN_INVALID = 30001005;
    static final int RC_BAD_PARAM = 20000005;
    private static final int RECOMMENDED = 4;

    private LiveHandlers() {
    }

    static void register() {
        StandInServer.on(LOCAL, "getLiveType", LiveHandlers::getLiveType);          // host 3
        StandInServer.on(LOCAL, "getLiveList", LiveHandlers::getLiveList);          // host 3
        StandInServer.on(LOCAL, "getLiverecommend", LiveHandlers::getLiverecommend); // host 3
        StandInServer.on(WWW, "LiveLogin", LiveHandlers::liveLogin);                // host 8
        StandInServer.on(KK, "getRoomInfo", LiveHandlers::getRoomInfo);             // host 9
        StandInServer.on(KK, "guestInfo", LiveHandlers::guestInfo);
        StandInServer.on(KK, "guestLogin", LiveHandlers::guestLogin);
        StandInServer.on(KK, "visitorLogin", LiveHandlers::visitorLogin);
        StandInServer.on(KK, "openPlatformLogin", LiveHandlers::openPlatformLogin);
        StandInServer.on(KK, "register", LiveHandlers::register);
        StandInServer.on(KK, "login", LiveHandlers::login);
        StandInServer.on(KK, "clientInfo", LiveHandlers::clientInfo);
        StandInServer.on(KK, "userInfo", LiveHandlers::userInfo);
        StandInServer.on(KK, "money", LiveHandlers::money);
        StandInServer.on(KK, "orderId", LiveHandlers::orderId);
        StandInServer.on(KK, "updateProfile", LiveHandlers::updateProfile);
        StandInServer.on(KK, "upload", LiveHandlers::upload);
    }

    /** The rooms' categories. */
    static Object getLiveType(JsonObject state, JsonObject request) {
        JsonObject data = new JsonObject();
        data.add("cataList", state.get("live_types").deepCopy());
        return wrap(data);
    }

    /** {cataId}? : the rooms (of the category), those on air first, then by audience. */
    static Object getLiveList(JsonObject state, JsonObject request) {
        String cataId = text(request, "cataId");
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("live_rooms")) {
            if (cataId.isEmpty() || cataId.equals(text(e.getAsJsonObject(), "cataId"))) {
                rooms.add(e.getAsJsonObject());
            }
        }
        return roomList(rooms, rooms.size());
    }

    /** The rooms on air with the largest audience. */
    static Object getLiverecommend(JsonObject state, JsonObject request) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("live_rooms")) {
            if (number(e.getAsJsonObject(), "liveStatus", 0) == 1) {
                rooms.add(e.getAsJsonObject());
            }
        }
        return roomList(rooms, RECOMMENDED);
    }

    /** {access_token, uid, username, avatar}: the user's live account with a new session. */
    static Object liveLogin(JsonObject state, JsonObject request) throws Failure {
        if (!text(state, "access_token").equals(text(request, "access_token"))) {
            throw new Failure("access_token无效");
        }
        String uid = text(request, "uid");
        if (uid.isEmpty()) {
            throw new Failure("请先登录");
        }
        JsonObject accounts = state.getAsJsonObject("live_accounts");
        JsonObject account = accounts.getAsJsonObject(uid);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("uid", uid);
            account.addProperty("uuid", "cyvimex_" + uid);
            accounts.add(uid, account);
        }
        account.addProperty("username", text(request, "username"));
        account.addProperty("avatar", text(request, "avatar"));
        account.addProperty("session_id", UUID.randomUUID().toString());
        JsonObject data = new JsonObject();
        data.addProperty("username", text(account, "username"));
        data.addProperty("uuid", text(account, "uuid"));
        data.addProperty("session_id", text(account, "session_id"));
        return wrap(data);
    }

    /** {roomId, appId}: one room, for the partner app only. */
    static Object getRoomInfo(JsonObject state, JsonObject request) throws Failure {
        if (number(kk(state), "app_id", 0) != number(request, "appId", -1)) {
            throw new Failure("appId无效");
        }
        for (JsonElement e : state.getAsJsonArray("live_rooms")) {
            if (text(e.getAsJsonObject(), "roomId").equals(text(request, "roomId"))) {
                return e.deepCopy();
            }
        }
        throw new Failure("房间不存在");
    }

    /** A new visitor id. */
    static Object guestInfo(JsonObject state, JsonObject request) {
        long id = nextId(state);
        kk(state).getAsJsonArray("visitors").add(id);
        JsonObject answer = rc(0);
        answer.addProperty("userId", String.valueOf(id));
        return answer;
    }

    /** {userId}: a visitor's session. */
    static Object guestLogin(JsonObject state, JsonObject request) {
        return visitorSession(state, text(request, "userId"));
    }

    /** {visitorId}: a visitor's session again. */
    static Object visitorLogin(JsonObject state, JsonObject request) {
        return visitorSession(state, text(request, "visitorId"));
    }

    /** {platform, uid}: the account of the open uid with a new token, or RC_NOT_REGISTERED. */
    static Object openPlatformLogin(JsonObject state, JsonObject request) {
        JsonObject account = accountOf(state, "openUid", text(request, "uid"));
        if (account == null) {
            return rc(RC_NOT_REGISTERED);
        }
        account.addProperty("token", UUID.randomUUID().toString());
        return answer(state, account);
    }

    /**
     * {platform, uid, token, name}: creates the account of the open uid; the app's live session
     * (token) must vouch for it. An account that exists already just signs in.
     */
    static Object register(JsonObject state, JsonObject request) {
        String uid = text(request, "uid");
        JsonObject vouching = null;
        for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("live_accounts").entrySet()) {
            JsonObject live = e.getValue().getAsJsonObject();
            if (text(live, "uuid").equals(uid) && text(live, "session_id").equals(text(request, "token"))) {
                vouching = live;
            }
        }
        if (uid.isEmpty() || vouching == null) {
            return rc(RC_NOT_VOUCHED);
        }
        JsonObject account = accountOf(state, "openUid", uid);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("userId", nextId(state));
            account.addProperty("openUid", uid);
            account.addProperty("nickName", text(request, "name"));
            account.addProperty("avatarUrl", text(vouching, "avatar"));
            account.addProperty("sex", 1);
            account.addProperty("richLevel", 0);
            account.addProperty("followCount", 0);
            kk(state).getAsJsonArray("accounts").add(account);
        }
        account.addProperty("token", UUID.randomUUID().toString());
        return answer(state, account);
    }

    /** {loginType, uuid, token}: a new token for the open uid's account; type 20 also needs its token. */
    static Object login(JsonObject state, JsonObject request) {
        JsonObject account = accountOf(state, "openUid", text(request, "uuid"));
        if (account == null) {
            return rc(RC_NOT_REGISTERED);
        }
        if (number(request, "loginType", 0) == 20 && !text(account, "token").equals(text(request, "token"))) {
            return rc(RC_TOKEN_INVALID);
        }
        account.addProperty("token", UUID.randomUUID().toString());
        JsonObject answer = rc(0);
        answer.addProperty("token", text(account, "token"));
        return answer;
    }

    /** {userId, token, model, sdkVersion, packageName}: the device of the session. */
    static Object clientInfo(JsonObject state, JsonObject request) {
        JsonObject account = session(state, request);
        if (account == null) {
            return rc(RC_TOKEN_INVALID);
        }
        JsonObject client = new JsonObject();
        client.addProperty("model", text(request, "model"));
        client.addProperty("sdkVersion", text(request, "sdkVersion"));
        client.addProperty("packageName", text(request, "packageName"));
        account.add("client", client);
        return rc(0);
    }

    /** {userId, token}: the account. */
    static Object userInfo(JsonObject state, JsonObject request) {
        JsonObject account = session(state, request);
        return account == null ? rc(RC_TOKEN_INVALID) : answer(state, account);
    }

    /** {userId, token}: the balance. */
    static Object money(JsonObject state, JsonObject request) {
        JsonObject account = session(state, request);
        if (account == null) {
            return rc(RC_TOKEN_INVALID);
        }
        JsonObject answer = rc(0);
        answer.addProperty("money", balance(state, text(account, "userId")));
        return answer;
    }

    /** {userId, token, money}: a recharge order, unpaid until the wallet pays it. */
    static Object orderId(JsonObject state, JsonObject request) {
        JsonObject account = session(state, request);
        if (account == null) {
            return rc(RC_TOKEN_INVALID);
        }
        int money = number(request, "money", 0);
        if (money <= 0) {
            return rc(RC_BAD_PARAM);
        }
        JsonArray orders = kk(state).getAsJsonArray("orders");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "KK" + text(account, "userId") + "_" + (orders.size() + 1));
        order.addProperty("userId", text(account, "userId"));
        order.addProperty("money", money);
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject answer = rc(0);
        answer.addProperty("orderId", text(order, "orderId"));
        return answer;
    }

    /** {userId, token, nickName, sex}. */
    static Object updateProfile(JsonObject state, JsonObject request) {
        JsonObject account = session(state, request);
        if (account == null) {
            return rc(RC_TOKEN_INVALID);
        }
        if (text(request, "nickName").trim().isEmpty()) {
            return rc(RC_BAD_PARAM);
        }
        account.addProperty("nickName", text(request, "nickName"));
        account.addProperty("sex", number(request, "sex", 0));
        return rc(0);
    }

    /** {userId, token, type, fileName, size}: where the file now lives; type 0 makes it the avatar. */
    static Object upload(JsonObject state, JsonObject request) {
        JsonObject account = session(state, request);
        if (account == null) {
            return rc(RC_TOKEN_INVALID);
        }
        if (number(request, "size", 0) <= 0 || text(request, "fileName").isEmpty()) {
            return rc(RC_BAD_PARAM);
        }
        String url = "http://" + KK + "/upload/" + text(account, "userId") + "/" + text(request, "fileName");
        if (number(request, "type", 0) == 0) {
            account.addProperty("avatarUrl", url);
        }
        JsonObject answer = rc(0);
        answer.addProperty("url", url);
        return answer;
    }

    private static JsonObject roomList(List<JsonObject> rooms, int max) {
        rooms.sort(Comparator.comparingInt((JsonObject r) -> number(r, "liveStatus", 0) == 1 ? 0 : 1)
                .thenComparing(Comparator.comparingInt((JsonObject r) -> number(r, "onlineCount", 0)).reversed()));
        JsonArray list = new JsonArray();
        for (JsonObject room : rooms.subList(0, Math.min(max, rooms.size()))) {
            list.add(room.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("roomList", list);
        return wrap(data);
    }

    /** The app's live beans hold their content under "data". */
    private static JsonObject wrap(JsonObject data) {
        JsonObject bean = new JsonObject();
        bean.add("data", data);
        return bean;
    }

    private static JsonObject kk(JsonObject state) {
        return state.getAsJsonObject("kk");
    }

    private static long nextId(JsonObject state) {
        long id = kk(state).get("next_id").getAsLong();
        kk(state).addProperty("next_id", id + 1);
        return id;
    }

    private static JsonObject visitorSession(JsonObject state, String visitorId) {
        for (JsonElement v : kk(state).getAsJsonArray("visitors")) {
            if (v.getAsString().equals(visitorId)) {
                JsonObject answer = rc(0);
                answer.addProperty("token", UUID.randomUUID().toString());
                return answer;
            }
        }
        return rc(RC_TOKEN_INVALID);
    }

    private static JsonObject accountOf(JsonObject state, String key, String value) {
        for (JsonElement e : kk(state).getAsJsonArray("accounts")) {
            if (!value.isEmpty() && text(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account of {userId, token}, null when the token is not its current one. */
    private static JsonObject session(JsonObject state, JsonObject request) {
        JsonObject account = accountOf(state, "userId", text(request, "userId"));
        return account != null && text(account, "token").equals(text(request, "token")) ? account : null;
    }

    private static long balance(JsonObject state, String userId) {
        long money = 0;
        for (JsonElement e : kk(state).getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (userId.equals(text(order, "userId")) && order.get("paid").getAsBoolean()) {
                money += number(order, "money", 0);
            }
        }
        return money;
    }

    /** The account as the platform answers it: rc 0 and its fields with its balance. */
    private static JsonObject answer(JsonObject state, JsonObject account) {
        JsonObject answer = account.deepCopy();
        answer.remove("client");
        answer.addProperty("rc", 0);
        answer.addProperty("money", balance(state, text(account, "userId")));
        return answer;
    }

    private static JsonObject rc(int rc) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rc", rc);
        return answer;
    }
}
