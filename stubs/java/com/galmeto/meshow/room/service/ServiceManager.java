// Stand-in for the KK live SDK's ServiceManager: the live platform's account, order and balance calls; each reply comes back as a MessageCenter event.
package com.galmeto.meshow.room.service;

import com.galmeto.kkcommon.CommonSetting;
import com.galmeto.kkcommon.message.MessageCenter;
import com.galmeto.kkcommon.message.MessageEvent;
import com.galmeto.kkcommon.sns.http.HttpTaskManager;
import com.galmeto.kkcommon.sns.http.req.HttpRequest;
import com.galmeto.kkcommon.struct.ClientInfo;
import com.galmeto.kkcommon.struct.LoginRequest;
import com.galmeto.kkcommon.struct.UserProfile;
import com.galmeto.meshow.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceManager {
    /** Reply events (MessageEvent types); rc 0 on success. */
    public static final int EVENT_GUEST_INFO = 40000016;     // string data: the new visitor's userId
    public static final int EVENT_GUEST_LOGIN = 10007006;
    public static final int EVENT_OPEN_PLATFORM_LOGIN = 10001013; // rc 1070103: no account for the open uid yet
    public static final int EVENT_REGISTER = 10001006;
    public static final int EVENT_UPDATE_PROFILE = 10005002;
    public static final int EVENT_ORDER_ID = 10005901;       // string data: the order id
    public static final int EVENT_MONEY = 10005030;          // string data: the balance

    private static ServiceManager instance;

    public interface Reply {
        void onReply(int rc, JSONObject data);
    }

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /** A new visitor id for this device. */
    public void requestGuestInfo() {
        call("guestInfo", new JSONObject(), (rc, data) -> send(EVENT_GUEST_INFO, rc, data == null ? null : data.optString("userId")));
    }

    /** Opens the visitor session of UserSession's userId. */
    public void guestLogin() {
        final long userId = UserSession.getInstance().getUserId();
        call("guestLogin", params("userId", userId), (rc, data) -> {
            if (rc == 0) {
                CommonSetting.getInstance().setVisitor(userId);
            }
            send(EVENT_GUEST_LOGIN, rc, null);
        });
    }

    /** Signs in the platform account of the open uid (the host app's live account). */
    public void openPlatformLogin(final int platform, String openUid) {
        call("openPlatformLogin", params("platform", platform, "uid", openUid), (rc, data) -> {
            signedIn(rc, platform, data);
            send(EVENT_OPEN_PLATFORM_LOGIN, rc, null);
        });
    }

    /** Creates the platform account of request.uid, vouched for by the host app's session token. */
    public void register(final LoginRequest request) {
        call("register", params("platform", request.getOpenPlatform(), "uid", request.uid, "token", request.token, "name", request.name),
                (rc, data) -> {
                    signedIn(rc, request.getOpenPlatform(), data);
                    send(EVENT_REGISTER, rc, null);
                });
    }

    public void sendClientInfo(ClientInfo info) {
        try {
            JSONObject params = info.toJson();
            call("clientInfo", session(params), (rc, data) -> UserSession.getInstance().setClientInfoSent(rc == 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Refreshes UserSession's profile of the signed-in account. */
    public void fetchUserInfo(long userId) {
        call("userInfo", session(params("userId", userId)), (rc, data) -> {
            if (rc == 0 && data != null) {
                UserSession.getInstance().setAccount(data);
            }
        });
    }

    /** Refreshes UserSession's balance. */
    public void fetchUserAssets() {
        call("money", session(new JSONObject()), (rc, data) -> {
            if (rc == 0 && data != null) {
                UserSession.getInstance().setMoney(data.optLong("money"));
            }
        });
    }

    /** The room settings come with the chat room, which is not rebuilt: nothing to fetch. */
    public void fetchRoomConfig() {
    }

    /** A recharge order of money for the signed-in account. */
    public void requestOrderId(int money) {
        call("orderId", session(params("money", money)), (rc, data) -> send(EVENT_ORDER_ID, rc, data == null ? null : data.optString("orderId")));
    }

    /** The signed-in account's balance (since: unused by the platform, 0). */
    public void requestMoney(long since) {
        call("money", session(new JSONObject()), (rc, data) -> send(EVENT_MONEY, rc, data == null ? null : String.valueOf(data.optLong("money"))));
    }

    public void updateUserProfile(UserProfile profile) {
        call("updateProfile", session(params("nickName", profile.getNickName(), "sex", profile.getSex())), (rc, data) -> send(EVENT_UPDATE_PROFILE, rc, null));
    }

    private static void signedIn(int rc, int platform, JSONObject account) {
        if (rc == 0 && account != null) {
            UserSession.getInstance().setAccount(account);
            CommonSetting.getInstance().setOpenPlatform(platform, account.optString("openUid"), account.optString("token"));
        }
    }

    private static void send(int type, int rc, Object data) {
        MessageCenter.getInstance().sendMessage(new MessageEvent(type, 0, rc, data));
    }

    /** The params with the signed-in account's userId and token. */
    private static JSONObject session(JSONObject params) {
        try {
            return params.put("userId", UserSession.getInstance().getUserId()).put("token", UserSession.getInstance().getToken());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject params(Object... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put((String) keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    private static void call(String method, JSONObject params, final Reply reply) {
        HttpTaskManager.getInstance().addTask(new HttpRequest(method, params) {
            @Override
            public void onResult(int rc, JSONObject data) {
                reply.onReply(rc, data);
            }
        });
    }
}
