// Stands in for the IM cloud's server API (https api.netease.im/nimserver): form requests signed with the app's checksum, on the in-memory IM cloud.
package standin;

import com.netease.nimlib.sdk.NimCloud;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Each request names the app (appkey) and signs itself: CheckSum = SHA-1 hex of the app's secret, Nonce and
 * CurTime. The answer is the API's own JSON, {"code":200,...} or {"code":<error>,"desc":...}; the accounts
 * live in the IM cloud (NimCloud), where the SDK logs in.
 */
final class NimHandlers {
    static final String HOST = "api.netease.im";
    /** The app's IM app as the IM console registered it: appkey -> secret. */
    private static final Map<String, String> APPS = new HashMap<>();

    static {
        APPS.put("YOUR_APP_KEY", "YOUR_APP_SECRET");
    }

    private NimHandlers() {
    }

    static byte[] answer(String path, Headers headers, String body) {
        String secret = APPS.get(headers.getFirst("appkey"));
        String text;
        if (secret == null) {
            text = "{\"code\":403,\"desc\":\"appkey error\"}";
        } else if (!sha1(secret + headers.getFirst("Nonce") + headers.getFirst("CurTime")).equalsIgnoreCase(String.valueOf(headers.getFirst("CheckSum")))) {
            text = "{\"code\":414,\"desc\":\"checksum error\"}";
        } else if (path.endsWith("/nimserver/user/create.action")) {
            Map<String, String> form = form(body);
            text = NimCloud.get().createAccount(form.get("accid"), form.get("name"), form.get("token"));
        } else {
            text = "{\"code\":404,\"desc\":\"no such API\"}";
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                    form.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return form;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
