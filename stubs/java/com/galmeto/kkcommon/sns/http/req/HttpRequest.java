// Stand-in for the KK live SDK's HTTP request base: one call to the live platform's API host.
package com.galmeto.kkcommon.sns.http.req;

import org.json.JSONObject;

public abstract class HttpRequest {
    private final String method;
    private final JSONObject params;

    /** method: the API's method name (the URL path); params: the JSON body. */
    protected HttpRequest(String method, JSONObject params) {
        this.method = method;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public JSONObject getParams() {
        return params;
    }

    /** On the main thread: rc is the platform's result code (0 success, -1 no answer); data the answer (null without one). */
    public abstract void onResult(int rc, JSONObject data);
}
