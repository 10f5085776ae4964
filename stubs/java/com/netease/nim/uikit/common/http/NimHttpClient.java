// Stand-in for NetEase NIM UIKit's NimHttpClient: answers the NIM server API's user/create.action from the in-memory IM cloud.
package com.netease.nim.uikit.common.http;

import android.content.Context;

import com.netease.nimlib.sdk.NimCloud;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class NimHttpClient {
    private static final NimHttpClient INSTANCE = new NimHttpClient();
    private static final int HTTP_OK = 200, HTTP_NOT_FOUND = 404;

    public interface NimHttpCallback {
        void onResponse(String response, int code, Throwable exception);
    }

    public static NimHttpClient getInstance() {
        return INSTANCE;
    }

    /** The cloud runs in this process: there is no connection to open. */
    public void init(Context context) {
    }

    /** Posts the form body; the answer's HTTP code and JSON text go to the callback. */
    public void execute(String url, Map<String, String> headers, String body, NimHttpCallback callback) {
        if (url == null || !url.endsWith("/user/create.action")) {
            callback.onResponse(null, HTTP_NOT_FOUND, null);
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        callback.onResponse(NimCloud.get().createAccount(form.get("accid"), form.get("name"), form.get("token")),
                HTTP_OK, null);
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
