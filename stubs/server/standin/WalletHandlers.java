// Stands in for the wallet server (https://wallet.vendor-portal.example/wallet/): tokens, signed requests, wallets, SMS checks, orders, transactions; answers 3DES-sealed.
package standin;

import static standin.Handlers.array;
import static standin.Handlers.now;
import static standin.Handlers.number;
import static standin.Handlers.text;
import static standin.StandInServer.WALLET;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.StandInServer.Failure;

/**
 * State used: "wallet" {channel {code, sdk_password, client_id, client_secret}, token_seconds, tokens
 * [{access_token, expires_at}], accounts [{username, phone, balance}], checked [{username, phone, time}],
 * orders [{orderno, username, busitype, paytype, money, tousername, touserphone, status, createtime}],
 * records [{username, orderno, title, money ("+"/"-"), status, createtime}]}; SMS codes go to the
 * member handlers' "sms" texts. Every call but getToken needs the token ("authorization": "bearer <token>",
 * else the message "401") and a request signed as the app's SignUtil signs ("sign").
 * The answers are sealed (see sealed/seal): the data's fields with errcode "0" (the app reads them whole), or
 * errcode "1" and errmsg, as JSON encrypted with DESede/ECB/PKCS5 under 24 zero bytes (the key that
 * DES.decrypt3DesNOIps(text, "") makes), in Base64.
 */
final class WalletHandlers {
    static final String PAID = "交易成功";
    static final String UNPAID = "待支付";

    private WalletHandlers() {
    }

    static void register() {
        StandInServer.on(WALLET, "getToken", WalletHandlers::getToken);
        StandInServer.on(WALLET, "getWalletinfo", WalletHandlers::getWalletinfo);
        StandInServer.on(WALLET, "getWallVcode", WalletHandlers::getWallVcode);
        StandInServer.on(WALLET, "checkWallVcode", WalletHandlers::checkWallVcode);
        StandInServer.on(WALLET, "openWallet", WalletHandlers::openWallet);
        StandInServer.on(WALLET, "wallerGetorder", WalletHandlers::wallerGetorder);
        StandInServer.on(WALLET, "getTransaction", WalletHandlers::getTransaction);
    }

    /** For the service: whether a method's answers are sealed: the wallet's, and the live platform's getRoomInfo (both reached through Api.getWallDefault). */
    static boolean sealed(String host, String method) {
        return WALLET.equals(host) || (LiveHandlers.KK.equals(host) && "getRoomInfo".equals(method));
    }

    /** For the service: a sealed method's request: the form body's fields (else the JSON body's), and the Authorization header as "authorization". */
    static JsonObject request(String body, String authorization) throws Failure {
        JsonObject request = new JsonObject();
        if (body.trim().startsWith("{")) {
            try {
                request = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Failure("请求不是JSON对象");
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        if (authorization != null) {
            request.addProperty("authorization", authorization);
        }
        return request;
    }

    /** For the service: a sealed success: the data's fields (a list or value under "data") with errcode "0". */
    static byte[] seal(Object data) {
        JsonElement tree = new com.google.gson.Gson().toJsonTree(data);
        JsonObject answer = tree.isJsonObject() ? tree.getAsJsonObject().deepCopy() : new JsonObject();
        if (!tree.isJsonObject()) {
            answer.add("data", tree);
        }
        answer.addProperty("errcode", "0");
        answer.addProperty("errmsg", "");
        return encrypt(answer.toString());
    }

    /** For the service: a sealed refusal: errcode "1" and the message. */
    static byte[] sealFailure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", "1");
        answer.addProperty("errmsg", message);
        return encrypt(answer.toString());
    }

    static byte[] encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[24], "DESede"));
            return Base64.getEncoder().encode(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {username, password, grant_type "password", client_id, client_secret}: a token for the channel's SDK account. */
    static Object getToken(JsonObject state, JsonObject request) throws Failure {
        JsonObject channel = wallet(state).getAsJsonObject("channel");
        if (!"password".equals(text(request, "grant_type")) || !text(channel, "client_id").equals(text(request, "client_id"))
                || !text(channel, "client_secret").equals(text(request, "client_secret"))) {
            throw new Failure("客户端未授权");
        }
        if (!("sdk_" + text(channel, "code")).equals(text(request, "username")) || !text(channel, "sdk_password").equals(text(request, "password"))) {
            throw new Failure("用户名或密码错误");
        }
        int seconds = number(wallet(state), "token_seconds", 7200);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("expires_at", System.currentTimeMillis() + seconds * 1000L);
        array(wallet(state), "tokens").add(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", text(token, "access_token"));
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", String.valueOf(seconds));
        return answer;
    }

    /** {channelcode, username, sign}: the user's wallet; no phone while none is opened. */
    static Object getWalletinfo(JsonObject state, JsonObject request) throws Failure {
        check(state, request);
        JsonObject account = account(state, "username", text(request, "username"));
        JsonObject answer = new JsonObject();
        if (account != null) {
            answer.addProperty("phone", text(account, "phone"));
        }
        answer.addProperty("balance", account == null ? "0.00" : text(account, "balance"));
        return answer;
    }

    /** {channelcode, username, phone, sign}: texts a code to the phone. */
    static Object getWallVcode(JsonObject state, JsonObject request) throws Failure {
        check(state, request);
        MemberHandlers.sendCode(state, text(request, "phone"), "wallet");
        return new JsonObject();
    }

    /** {channelcode, username, phone, vcode, sign}: the phone is checked for the user (for openWallet). */
    static Object checkWallVcode(JsonObject state, JsonObject request) throws Failure {
        check(state, request);
        MemberHandlers.useCode(state, text(request, "phone"), "wallet", text(request, "vcode"));
        JsonObject checked = new JsonObject();
        checked.addProperty("username", text(request, "username"));
        checked.addProperty("phone", text(request, "phone"));
        checked.addProperty("time", now());
        array(wallet(state), "checked").add(checked);
        return new JsonObject();
    }

    /** {channelcode, username, phone, sign}: opens the user's wallet on the checked phone, or moves it there. */
    static Object openWallet(JsonObject state, JsonObject request) throws Failure {
        check(state, request);
        String username = text(request, "username");
        String phone = text(request, "phone");
        JsonArray checked = array(wallet(state), "checked");
        boolean ok = false;
        for (int i = checked.size() - 1; i >= 0; i--) {
            JsonObject c = checked.get(i).getAsJsonObject();
            if (username.equals(text(c, "username")) && phone.equals(text(c, "phone"))) {
                ok = now() - c.get("time").getAsLong() <= MemberHandlers.CODE_SECONDS;
                checked.remove(i);
                break;
            }
        }
        if (!ok) {
            throw new Failure("请先验证手机号");
        }
        JsonObject other = account(state, "phone", phone);
        if (other != null && !username.equals(text(other, "username"))) {
            throw new Failure("该手机号已开通钱包");
        }
        JsonObject account = account(state, "username", username);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("username", username);
            account.addProperty("balance", "0.00");
            array(wallet(state), "accounts").add(account);
        }
        account.addProperty("phone", phone);
        JsonObject answer = new JsonObject();
        answer.addProperty("phone", phone);
        answer.addProperty("balance", text(account, "balance"));
        return answer;
    }

    /**
     * {channelcode, phone, username, busitype ("1" recharge, "2" an order, "3" a reward to touserphone), paytype
     * "alipay", money, ..., sign}: an order to pay through Alipay (payType "1", signstr the Alipay order text).
     */
    static Object wallerGetorder(JsonObject state, JsonObject request) throws Failure {
        check(state, request);
        BigDecimal money;
        try {
            money = new BigDecimal(text(request, "money").trim());
        } catch (NumberFormatException e) {
            money = BigDecimal.ZERO;
        }
        if (money.signum() <= 0 || money.scale() > 2) {
            throw new Failure("金额不正确");
        }
        String busitype = text(request, "busitype");
        if (!"1".equals(busitype) && !"2".equals(busitype) && !"3".equals(busitype)) {
            throw new Failure("不支持的业务类型");
        }
        if ("3".equals(busitype) && account(state, "phone", text(request, "touserphone")) == null) {
            throw new Failure("对方尚未开通钱包");
        }
        if (!"alipay".equals(text(request, "paytype"))) {
            throw new Failure("不支持的支付方式");
        }
        JsonArray orders = array(wallet(state), "orders");
        String orderno = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orders.size() + 1);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        String amount = money.setScale(2).toPlainString();
        JsonObject order = new JsonObject();
        order.addProperty("orderno", orderno);
        for (String key : new String[]{"username", "busitype", "paytype", "tousername", "touserphone", "outtradeno", "remark"}) {
            order.addProperty(key, text(request, key));
        }
        order.addProperty("money", amount);
        order.addProperty("status", UNPAID);
        order.addProperty("createtime", time);
        orders.add(order);
        JsonObject record = new JsonObject();
        record.addProperty("username", text(request, "username"));
        record.addProperty("orderno", orderno);
        record.addProperty("title", "1".equals(busitype) ? "充值" : "3".equals(busitype) ? "打赏 " + text(request, "tousername") : "支付订单");
        record.addProperty("money", ("1".equals(busitype) ? "+" : "-") + amount);
        record.addProperty("status", UNPAID);
        record.addProperty("createtime", time);
        array(wallet(state), "records").add(record);
        String alipay = "out_trade_no=" + orderno + "&total_amount=" + amount + "&subject=" + text(record, "title");
        JsonObject answer = new JsonObject();
        answer.addProperty("payType", "1");
        answer.addProperty("signstr", alipay + "&sign=" + md5(alipay + "&key=" + text(wallet(state).getAsJsonObject("channel"), "sdk_password")));
        return answer;
    }

    /** {channelcode, username, month (yyyy-MM), pageNum, pagesize, sign}: that month (the answer's fields): its records (newest first, maybe none) and its totals of paid ones. */
    static Object getTransaction(JsonObject state, JsonObject request) throws Failure {
        check(state, request);
        String month = text(request, "month");
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : array(wallet(state), "records")) {
            JsonObject r = e.getAsJsonObject();
            if (text(r, "username").equals(text(request, "username")) && text(r, "createtime").startsWith(month + "-")) {
                records.add(r);
            }
        }
        Collections.reverse(records);
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal cost = BigDecimal.ZERO;
        for (JsonObject r : records) {
            if (PAID.equals(text(r, "status"))) {
                BigDecimal money = new BigDecimal(text(r, "money"));
                income = money.signum() > 0 ? income.add(money) : income;
                cost = money.signum() < 0 ? cost.subtract(money) : cost;
            }
        }
        int size = Math.max(1, number(request, "pagesize", 20));
        int from = (Math.max(1, number(request, "pageNum", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(records.size(), from + size); i++) {
            JsonObject r = records.get(i).deepCopy();
            r.remove("username");
            page.add(r);
        }
        JsonObject info = new JsonObject();
        info.addProperty("month", month);
        info.addProperty("totalincome", income.setScale(2).toPlainString());
        info.addProperty("totalcost", cost.setScale(2).toPlainString());
        info.add("record", page);
        return info;
    }

    /** The token ("401" when missing or expired), the channel and the signature. */
    private static void check(JsonObject state, JsonObject request) throws Failure {
        String authorization = text(request, "authorization");
        boolean valid = false;
        for (JsonElement e : array(wallet(state), "tokens")) {
            JsonObject token = e.getAsJsonObject();
            if (("bearer " + text(token, "access_token")).equalsIgnoreCase(authorization)) {
                valid = System.currentTimeMillis() < token.get("expires_at").getAsLong();
            }
        }
        if (!valid) {
            throw new Failure("401");
        }
        JsonObject channel = wallet(state).getAsJsonObject("channel");
        if (!text(channel, "code").equals(text(request, "channelcode"))) {
            throw new Failure("渠道号错误");
        }
        if (!sign(request, text(channel, "sdk_password")).equals(text(request, "sign"))) {
            throw new Failure("签名错误");
        }
    }

    /** As SignUtil: MD5 (upper-case hex) of the non-empty fields but sign, sorted, "k=v&...&key=" + the SDK password. */
    static String sign(JsonObject request, String key) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : request.entrySet()) {
            if (!"sign".equals(e.getKey()) && !"authorization".equals(e.getKey()) && !text(request, e.getKey()).isEmpty()) {
                names.add(e.getKey());
            }
        }
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(name).append('=').append(text(request, name)).append('&');
        }
        return md5(text.append("key=").append(key).toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject account(JsonObject state, String key, String value) {
        for (JsonElement e : array(wallet(state), "accounts")) {
            if (!value.isEmpty() && value.equals(text(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject wallet(JsonObject state) {
        return state.getAsJsonObject("wallet");
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
