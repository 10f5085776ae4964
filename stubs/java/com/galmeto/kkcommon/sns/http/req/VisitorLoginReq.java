// Stand-in for the KK live SDK's VisitorLoginReq: renews a visitor's session.
package com.galmeto.kkcommon.sns.http.req;

import com.galmeto.kkcommon.sns.data.parser.LoginParser;
import com.galmeto.kkcommon.sns.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorLoginReq extends HttpRequest {
    private final ResponseCallback<LoginParser> callback;

    public VisitorLoginReq(long visitorId, ResponseCallback<LoginParser> callback) {
        super("visitorLogin", params(visitorId));
        this.callback = callback;
    }

    private static JSONObject params(long visitorId) {
        JSONObject p = new JSONObject();
        try {
            p.put("visitorId", visitorId);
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
