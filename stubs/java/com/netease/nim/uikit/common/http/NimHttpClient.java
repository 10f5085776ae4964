// Stand-in for NetEase NIM UIKit's NimHttpClient: posts a form to the IM server API off the main thread and answers on it.
package com.netease.nim.uikit.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NimHttpClient {
    private static final NimHttpClient INSTANCE = new NimHttpClient();
    private OkHttpClient client;

    public interface NimHttpCallback {
        void onResponse(String response, int code, Throwable exception);
    }

    public static NimHttpClient getInstance() {
        return INSTANCE;
    }

    /** The client is made at the first request, with the trust and proxy then in force. */
    public void init(Context context) {
    }

    /** Posts the body with the headers; the answer's text and HTTP code (or the failure) go to the callback on the main thread. */
    public void execute(String url, Map<String, String> headers, String body, final NimHttpCallback callback) {
        if (client == null) {
            client = new OkHttpClient();
        }
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        String type = headers.containsKey("Content-Type") ? headers.get("Content-Type") : "application/x-www-form-urlencoded";
        request.post(RequestBody.create(MediaType.parse(type), body == null ? "" : body));
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                main.post(() -> callback.onResponse(null, 0, e));
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body() == null ? null : response.body().string();
                main.post(() -> callback.onResponse(text, code, null));
            }
        });
    }
}
