// Stands in for the app server's member methods: accounts, logins with their tokens, SMS codes, security questions, registration, profiles.
package standin;

import static standin.Handlers.array;
import static standin.Handlers.now;
import static standin.Handlers.text;
import static standin.StandInServer.LOCAL;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import standin.StandInServer.Failure;

/**
 * State used: "users" [{uid, username, password, avatar, auth, gender, mobile, isperfect, credits, grouptitle,
 * iswechat, questionid, answer, wx_openid, ...the other UserItem fields}], "next_uid", "qq_accounts"
 * [{openid, nickname, avatar, uid}] (the QQ web login's accounts; uid "" while unbound) and "sms" [{mobile,
 * type, code, time (unix seconds), used}]: the codes the stand-in has texted, which a phone reads through smsInbox.
 * A login answers the user (UserItem) with a new auth token.
 */
final class MemberHandlers {
    static final String SECURITY_QUESTION = "请选择安全提问以及填写正确的答案";
    /** An SMS code holds this long, and a phone gets at most one per resend interval. */
    static final long CODE_SECONDS = 10 * 60;
    static final long RESEND_SECONDS = 60;
    private static final Random RANDOM = new Random();

    private MemberHandlers() {
    }

    static void register() {
        StandInServer.on(LOCAL, "getLoginDetail", MemberHandlers::getLoginDetail);       // host 2
        StandInServer.on(LOCAL, "getCodeDetail", MemberHandlers::getCodeDetail);         // host 2
        StandInServer.on(LOCAL, "getRegisterDetail", MemberHandlers::getRegisterDetail); // host 2
        StandInServer.on(LOCAL, "wxLoginData", MemberHandlers::wxLoginData);             // host 2
        StandInServer.on(LOCAL, "wxRegisterData", MemberHandlers::wxRegisterData);       // host 2
        StandInServer.on(LOCAL, "saveUserData", MemberHandlers::saveUserData);           // host 2
        StandInServer.on(LOCAL, "saveUserHead", MemberHandlers::saveUserHead);           // host 2
        StandInServer.on(LOCAL, "smsInbox", MemberHandlers::smsInbox);                   // the phones' side: {mobile}
    }

    /**
     * A login: type 1 {username, password[, questionid, answer]}, type 2 {mobile, code}; with {qqdata} it also
     * binds the QQ account of the QQ web login, with {flag "1", openid} the WeChat account.
     */
    static Object getLoginDetail(JsonObject state, JsonObject request) throws Failure {
        JsonObject user;
        if ("2".equals(text(request, "type"))) {
            useCode(state, text(request, "mobile"), "verify_login", text(request, "code"));
            user = find(state, "mobile", text(request, "mobile"));
            if (user == null) {
                throw new Failure("该手机号尚未绑定账号");
            }
        } else {
            user = find(state, "username", text(request, "username"));
            if (user == null || text(user, "password").isEmpty() || !text(user, "password").equals(text(request, "password"))) {
                throw new Failure("用户名或密码错误");
            }
            if (!text(user, "questionid").isEmpty() && (!text(user, "questionid").equals(text(request, "questionid"))
                    || !text(user, "answer").equals(text(request, "answer").trim()))) {
                throw new Failure(SECURITY_QUESTION);
            }
        }
        if (!text(request, "qqdata").isEmpty()) {
            bindQq(state, user, text(request, "qqdata"));
        }
        if ("1".equals(text(request, "flag"))) {
            bindWx(state, user, text(request, "openid"));
        }
        return login(user);
    }

    /** {mobile, type}: texts a new code to the phone. */
    static Object getCodeDetail(JsonObject state, JsonObject request) throws Failure {
        sendCode(state, text(request, "mobile"), text(request, "type"));
        return new JsonObject();
    }

    /** {type "u", username, password}: a new account; answers its uid. */
    static Object getRegisterDetail(JsonObject state, JsonObject request) throws Failure {
        if (!"u".equals(text(request, "type"))) {
            throw new Failure("不支持的注册方式");
        }
        if (text(request, "password").length() < 6) {
            throw new Failure("密码不能少于6位");
        }
        JsonObject user = newUser(state, text(request, "username"));
        user.addProperty("password", text(request, "password"));
        user.addProperty("password_status", "0");
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", text(user, "uid"));
        return answer;
    }

    /** {openid, nickname, avatar, ...}: the bound user logs in (tag "1"); a WeChat account not yet bound gets tag "0". */
    static Object wxLoginData(JsonObject state, JsonObject request) throws Failure {
        if (text(request, "openid").isEmpty()) {
            throw new Failure("微信授权失败");
        }
        JsonObject user = find(state, "wx_openid", text(request, "openid"));
        if (user == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("tag", "0");
            return answer;
        }
        return login(user);
    }

    /** {username, openid, nickname, avatar, gender}: a new account for a WeChat account, logged in. */
    static Object wxRegisterData(JsonObject state, JsonObject request) throws Failure {
        if (text(request, "openid").isEmpty()) {
            throw new Failure("微信授权失败");
        }
        if (find(state, "wx_openid", text(request, "openid")) != null) {
            throw new Failure("该微信已绑定账号");
        }
        JsonObject user = newUser(state, text(request, "username"));
        user.addProperty("avatar", text(request, "avatar"));
        user.addProperty("iswechat", "1");
        user.addProperty("wx_openid", text(request, "openid"));
        return login(user);
    }

    /** {uid, auth, username, gender, avatar}: the logged-in user's profile, which is then complete. */
    static Object saveUserData(JsonObject state, JsonObject request) throws Failure {
        JsonObject user = loggedIn(state, request);
        String username = text(request, "username").trim();
        JsonObject other = find(state, "username", username);
        if (username.isEmpty() || (other != null && other != user)) {
            throw new Failure(username.isEmpty() ? "用户名不能为空" : "用户名已存在");
        }
        user.addProperty("username", username);
        if (!text(request, "gender").isEmpty()) {
            user.addProperty("gender", text(request, "gender"));
        }
        if (!text(request, "avatar").isEmpty()) {
            user.addProperty("avatar", text(request, "avatar"));
        }
        user.addProperty("isperfect", "1");
        return new JsonObject();
    }

    /** {uid, auth, avatar (Base64 picture)}: the user's new avatar; answers its address. */
    static Object saveUserHead(JsonObject state, JsonObject request) throws Failure {
        JsonObject user = loggedIn(state, request);
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(text(request, "avatar"));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (picture.length == 0) {
            throw new Failure("头像错误");
        }
        int version = Handlers.number(user, "avatar_version", 0) + 1;
        user.addProperty("avatar_version", version);
        user.addProperty("avatar", "http://img.vendor-portal.example/avatar_" + text(user, "uid") + "_" + version + ".png");
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", "0");
        answer.addProperty("avatar", text(user, "avatar"));
        return answer;
    }

    /** {mobile}: the texts sent to the phone, newest first. */
    static Object smsInbox(JsonObject state, JsonObject request) {
        JsonArray inbox = new JsonArray();
        JsonArray sms = array(state, "sms");
        for (int i = sms.size() - 1; i >= 0; i--) {
            JsonObject text = sms.get(i).getAsJsonObject();
            if (text(text, "mobile").equals(text(request, "mobile"))) {
                inbox.add("您的验证码是" + text(text, "code") + "，10分钟内有效。");
            }
        }
        return inbox;
    }

    /** Texts a 6-digit code of the type to the phone (also the wallet's codes). */
    static void sendCode(JsonObject state, String mobile, String type) throws Failure {
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure("手机号码格式不正确");
        }
        JsonArray sms = array(state, "sms");
        long now = now();
        for (JsonElement e : sms) {
            if (mobile.equals(text(e.getAsJsonObject(), "mobile")) && now - Handlers.number(e.getAsJsonObject(), "time", 0) < RESEND_SECONDS) {
                throw new Failure("验证码已发送，请稍后再试");
            }
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        JsonObject text = new JsonObject();
        text.addProperty("mobile", mobile);
        text.addProperty("type", type);
        text.addProperty("code", code);
        text.addProperty("time", String.valueOf(now));
        text.addProperty("used", false);
        sms.add(text);
    }

    /** Uses up the phone's newest code of the type, when it is the one given and still holds. */
    static void useCode(JsonObject state, String mobile, String type, String code) throws Failure {
        JsonArray sms = array(state, "sms");
        for (int i = sms.size() - 1; i >= 0; i--) {
            JsonObject text = sms.get(i).getAsJsonObject();
            if (mobile.equals(text(text, "mobile")) && type.equals(text(text, "type"))) {
                if ((text.has("used") && text.get("used").getAsBoolean()) || now() - Handlers.number(text, "time", 0) > CODE_SECONDS
                        || !text(text, "code").equals(code)) {
                    break;
                }
                text.addProperty("used", true);
                return;
            }
        }
        throw new Failure("验证码错误或已失效");
    }

    /** The logged-in user that {uid, auth} names. */
    static JsonObject loggedIn(JsonObject state, JsonObject request) throws Failure {
        JsonObject user = find(state, "uid", text(request, "uid"));
        if (user == null || text(user, "auth").isEmpty() || !text(user, "auth").equals(text(request, "auth"))) {
            throw new Failure("请先登录");
        }
        return user;
    }

    private static JsonObject newUser(JsonObject state, String username) throws Failure {
        username = username.trim();
        if (username.isEmpty()) {
            throw new Failure("用户名不能为空");
        }
        if (username.length() > 15) {
            throw new Failure("用户名不能超过15个字符");
        }
        if (find(state, "username", username) != null) {
            throw new Failure("用户名已存在");
        }
        int uid = Handlers.number(state, "next_uid", 100);
        state.addProperty("next_uid", uid + 1);
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(uid));
        user.addProperty("username", username);
        user.addProperty("password", "");
        user.addProperty("avatar", "");
        user.addProperty("gender", "0");
        user.addProperty("mobile", "");
        user.addProperty("isperfect", "0");
        user.addProperty("credits", "0");
        user.addProperty("grouptitle", "新手上路");
        user.addProperty("iswechat", "0");
        user.addProperty("password_status", "1");
        array(state, "users").add(user);
        return user;
    }

    /** A new auth token; the answer is the user as the app keeps it (no password, question or bindings). */
    private static JsonObject login(JsonObject user) {
        user.addProperty("auth", UUID.randomUUID().toString().replace("-", ""));
        JsonObject item = user.deepCopy();
        for (String secret : new String[]{"password", "questionid", "answer", "wx_openid", "avatar_version"}) {
            item.remove(secret);
        }
        item.addProperty("tag", "1");
        return item;
    }

    /** qqdata: the QQ web login's answer ({code "1", openid, ...}) for a QQ account not bound yet. */
    private static void bindQq(JsonObject state, JsonObject user, String qqdata) throws Failure {
        String openid;
        try {
            openid = text(JsonParser.parseString(qqdata).getAsJsonObject(), "openid");
        } catch (RuntimeException e) {
            openid = "";
        }
        for (JsonElement e : array(state, "qq_accounts")) {
            JsonObject qq = e.getAsJsonObject();
            if (!openid.isEmpty() && openid.equals(text(qq, "openid"))) {
                if (!text(qq, "uid").isEmpty() && !text(qq, "uid").equals(text(user, "uid"))) {
                    throw new Failure("该QQ已绑定其他账号");
                }
                qq.addProperty("uid", text(user, "uid"));
                return;
            }
        }
        throw new Failure("QQ授权已失效");
    }

    private static void bindWx(JsonObject state, JsonObject user, String openid) throws Failure {
        JsonObject bound = find(state, "wx_openid", openid);
        if (openid.isEmpty() || (bound != null && bound != user)) {
            throw new Failure(openid.isEmpty() ? "微信授权失败" : "该微信已绑定其他账号");
        }
        user.addProperty("wx_openid", openid);
        user.addProperty("iswechat", "1");
    }

    /** The user whose key has the value (never for an empty value). */
    static JsonObject find(JsonObject state, String key, String value) {
        if (value.isEmpty()) {
            return null;
        }
        for (JsonElement e : array(state, "users")) {
            if (value.equals(text(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
