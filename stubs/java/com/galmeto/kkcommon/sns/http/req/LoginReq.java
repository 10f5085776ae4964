// Stand-in for the KK live SDK's LoginReq: logs in again with the stored credentials for a new token.
package com.galmeto.kkcommon.sns.http.req;

import com.galmeto.kkcommon.sns.data.parser.LoginParser;
import com.galmeto.kkcommon.sns.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginReq extends HttpRequest {
    private final ResponseCallback<LoginParser> callback;

    public LoginReq(int loginType, String upLoginKey, String uuid, String token, ResponseCallback<LoginParser> callback) {
        super("login", params(loginType, upLoginKey, uuid, token));
        this.callback = callback;
    }

    private static JSONObject params(int loginType, String upLoginKey, String uuid, String token) {
        JSONObject p = new JSONObject();
        try {
            p.put("loginType", loginType);
            p.put("upLoginKey", upLoginKey == null ? "" : upLoginKey);
            p.put("uuid", uuid == null ? "" : uuid);
            p.put("token", token == null ? "" : token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    @Override
    public void onResult(int rc, JSONObject data) {
        if (callback != null) {
            callback.onResponse(rc == 0 && data != null ? new LoginParser(data.optString("token")) : null);
        }
    }
}
